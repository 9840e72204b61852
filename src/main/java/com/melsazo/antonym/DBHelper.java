/*
 * Manages the app's SQLite file, which holds one table of five integer columns. On first open the
 * table is created and filled with a single default row. Other classes read and update that row by
 * column name or position. DB_VERSION is fixed at 1, so onUpgrade is not reached.
 */
package com.melsazo.antonym;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "missingnumdb.db";
    final static String TABLE_DATA = "data";
    final static String COLUMN_INDEX = "index_clmn";
    final static String COLUMN_COINS = "coins_clmn";
    final static String COLUMN_USER_RATE = "user_rate_clmn"; //0-false 1-true
    final static String COLUMN_ONE = "one_clmn";
    final static String COLUMN_TWO = "two_clmn";


    /**
     * The name and version parameters are not used; the fixed DB_NAME and DB_VERSION are always
     * passed to SQLiteOpenHelper.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order here fixes the positions that SELECT * returns, e.g. user_rate_clmn at
        // position 2.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_DATA + "("
                + COLUMN_INDEX + " INTEGER, "
                + COLUMN_COINS + " INTEGER, "
                + COLUMN_USER_RATE + " INTEGER, "
                + COLUMN_ONE + " INTEGER, "
                + COLUMN_TWO + " INTEGER "
                + ");");
        initDefaultData(sqLiteDatabase);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Inserts the single default row with index 0, coins 400 and every other column 0; onCreate
     * calls it, so it runs once when the file is first created.
     */
    public void initDefaultData(SQLiteDatabase sqLiteDatabase) {

        ContentValues cv = new ContentValues();
        cv.put(DBHelper.COLUMN_INDEX, 0);
        cv.put(DBHelper.COLUMN_COINS, 400);
        cv.put(DBHelper.COLUMN_USER_RATE, 0);
        cv.put(DBHelper.COLUMN_ONE, 0);
        cv.put(DBHelper.COLUMN_TWO, 0);

        sqLiteDatabase.insert(DBHelper.TABLE_DATA, null, cv);

    }

}
