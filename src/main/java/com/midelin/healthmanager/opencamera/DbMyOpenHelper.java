/*
 * Defines and manages a local SQLite database with two tables, blue and sugar, whose columns are
 * all varchar text apart from the autoincrement _id. SQLiteOpenHelper calls onCreate when the
 * database file does not exist yet, and it calls onUpgrade when the stored version is below
 * DATE_BASE_VERSION. Upgrading drops both tables and recreates them, so every stored row is lost.
 */
package com.midelin.healthmanager.opencamera;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbMyOpenHelper extends SQLiteOpenHelper {


    public static final String BLUE_TABLE_NAME = "blue"; // 数据库表名
    public static final String SUGAR_TABLE_NAME = "sugar"; // 数据库表名

    /**
     * 数据库名
     */
    private static final String DATA_BASE_NAME = "koibSugar.db";
    /**
     * 数据库版本
     */
    private static final int DATE_BASE_VERSION = 5;

    private static final String TAG = "DbMyOpenHelper";

     /**
      * The user column is spelled userID in this table but user_id in sugar, so each query must
      * use its own table's spelling.
      */
     private final String CREATE_BLUE_TABLE = "create table " + BLUE_TABLE_NAME
                + "(_id integer primary key autoincrement, "
                + "userID varchar(255),"
                + "raw_data varchar(255), "
                + "finger_value varchar(255),"
                + "blood_value varchar(255),"
                + "package_id varchar(255),"
                + "batch_id varchar(255),"
                + "record_time varchar(255),"
                + "create_time varchar(255)," // 创建时间
                + "update_time varchar(255)," // 更新时间
                + "state varchar(255))";

    /**
     * sugar keeps its own text id column beside the integer _id, and it stores the raw values
     * beside their format_ copies.
     */
    private final String CREATE_SUGAR_TABLE = "create table " + SUGAR_TABLE_NAME
            + "(_id integer primary key autoincrement, "
            + "id varchar(255), "
            + "user_id varchar(255), "
            + "batch_id varchar(255), "
            + "package_id varchar(255),"
            + "record_time varchar(255), "
            + "diff_value varchar(255), "
            + "value varchar(255),"
            + "cdate varchar(255)," // 日期
            + "status varchar(255),"
            + "created_at varchar(255),"
            + "updated_at varchar(255),"
            + "deleted_at varchar(255),"
            + "format_time varchar(255),"
            + "format_num varchar(255),"
            + "format_diff_num varchar(255))";


    /**
     * A null cursor factory means the default Cursor is used. The file is only opened or created
     * when a readable or writable database is first requested.
     */
    public  DbMyOpenHelper(Context context) {
        super(context, DATA_BASE_NAME,null, DATE_BASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // blue 表
        sqLiteDatabase.execSQL(CREATE_BLUE_TABLE);
        // 血糖
        sqLiteDatabase.execSQL(CREATE_SUGAR_TABLE);

    }

    //升级数据库的时候会调用这个方法

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.e(TAG, "DBOpenHelper onUpgrade:oldVersion=" + oldVersion + ",newVersion=" + newVersion);

        // Both tables are dropped before onCreate because the create statements lack IF NOT EXISTS
        // and would fail on tables that already exist. Going from version 4 to 5, for example,
        // wipes both tables.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BLUE_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SUGAR_TABLE_NAME);

        // 创建相应的表
        onCreate(sqLiteDatabase);

    }
}
