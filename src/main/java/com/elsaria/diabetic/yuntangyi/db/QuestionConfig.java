/*
 * Holds constants for a question-bank SQLite database (its name, version and table) and the
 * folders on external storage for the database file and images.
 */
package com.elsaria.diabetic.yuntangyi.db;

import android.os.Environment;

import java.io.File;

public class QuestionConfig {

    //DB相关
    public static final String DB_NAME = "question_bank.db"; // 保存的数据库文件名
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "web_note";

    //目录相关
    public static String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "questions_bank";
    /**
     * Built once from FILE_PATH when the class is loaded, so reassigning FILE_PATH later leaves
     * this path and PIC_FILE_PATH unchanged.
     */
    public static final String DB_FILE_PATH = FILE_PATH + File.separator + "questions_bank.db";
    public static final String PIC_FILE_PATH = FILE_PATH + File.separator + "images";



}
