/*
 * Opens one writable SQLite database through DBHelperForMessage in the constructor, then passes
 * insert, delete and select straight to it, with table names and conditions supplied by each
 * caller.
 */
package com.elsaria.diabetic.yuntangyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MessageDao {
    private SQLiteDatabase dbMessage;

    public MessageDao(Context context) {
        DBHelperForMessage mDbHelper = new DBHelperForMessage(context);
        dbMessage = mDbHelper.getWritableDatabase();
    }

    public long insert(String table, ContentValues values) {
        return dbMessage.insert(table, null, values);
    }

    public int delete(String table, String deleteCondition, String[] deleteArgs) {
        return dbMessage.delete(table, deleteCondition, deleteArgs);
    }

    public Cursor select(String table, String[] columnName, String query) {
        // The selection has no argument array, so any values must already be written into query;
        // grouping, having, ordering and limit are all left unset.
        return dbMessage.query(table, columnName, query, null, null, null, null, null);
    }
}
