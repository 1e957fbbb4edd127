/*
 * SQLite helper for version 1 of "messages.db", whose single table keeps one text column per row.
 * It can also check whether a table exists and delete the whole database file.
 */
package com.elsaria.diabetic.yuntangyi.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 系统消息的本地库：表 messages(info)
 */
public class DBHelperForMessage extends SQLiteOpenHelper {
    private static final String DB_NAME = "messages.db";

    public DBHelperForMessage(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement harmless when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS messages(info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 表是否存在 */
    public boolean tabIsExist(String table) {
        Cursor c = null;
        try {
            // Counts sqlite_master rows of type table with the given name, bound as a parameter.
            // The finally closes the cursor even if reading fails.
            c = getReadableDatabase().rawQuery(
                    "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** 删除整个库（退出登录时） */
    public boolean deleteDatabase(Context context) {
        // Deletes the file by name through the given Context; false means it was not deleted.
        return context.deleteDatabase(DB_NAME);
    }
}
