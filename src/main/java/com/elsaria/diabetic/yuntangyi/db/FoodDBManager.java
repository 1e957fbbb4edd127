/*
 * Builds a bundled SQLite database on first use by replaying an SQL script from assets into an
 * empty file in the app's database directory. The constructor records that directory in the shared
 * static DB_PATH. openDatabase builds <name>.db there only when the file is missing, so an
 * existing file is left unchanged. If the build fails it is deleted, and the next call starts
 * over.
 */
package com.elsaria.diabetic.yuntangyi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 自带的食物和药品库 food.db（表 dt_food、dt_medication）：第一次打开时由 assets/food.sql 建好，
 * 使用的页面自己打开 DB_PATH + "/food.db"
 */
public class FoodDBManager {
    /** 库文件所在目录 */
    public static String DB_PATH;
    private final Context context;
    private final String name;

    public FoodDBManager(Context context) {
        this(context, "food");
    }

    FoodDBManager(Context context, String name) {
        this.context = context;
        this.name = name;
        // DB_PATH is static, so the last manager constructed sets it for every reader. The food
        // and hospital files both resolve into the same database directory, so the value is the
        // same either way.
        DB_PATH = context.getDatabasePath(name + ".db").getParent();
    }

    /** 库文件不存在时执行 assets 里的 SQL 建库 */
    public void openDatabase() {
        File file = new File(DB_PATH, name + ".db");
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        // Creating the file here means a crash part-way would leave it existing, and the exists
        // check above would then skip the build. That is why a failed build is deleted below.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        boolean built = false;
        try {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(context.getAssets().open(name + ".sql"), "UTF-8"));
                StringBuilder sql = new StringBuilder();
                // Lines are collected and run when a line ends with ';'. A statement may span
                // several lines, but its final line must end with ';'. Any text after the last ';'
                // is never executed.
                for (String line; (line = in.readLine()) != null; ) {
                    sql.append(line).append('\n');
                    if (line.endsWith(";")) {
                        db.execSQL(sql.toString());
                        sql.setLength(0);
                    }
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // built becomes true only after the whole script ran and the reader closed without
            // error.
            built = true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
            //中途失败时删掉没建完的库，下次重新建
            if (!built) {
                SQLiteDatabase.deleteDatabase(file);
            }
        }
    }
}
