/*
 * Opens the SDK's single SQLite database and creates the table that holds orders still awaiting
 * follow-up. One helper exists per process; it is built lazily on the application context, and the
 * table is created on first open or rebuilt on a version change.
 */
package com.fendatro.sdk.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database. fendatro_order_table keeps the orders still to be followed up: order_id,
 * pay_params (the PayParams JSON), type, and is_media_report (0: the payment's report has not
 * succeeded yet, 1: the media report has not succeeded yet).
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "fendatro.db";
    private static final int DB_VERSION = 1;

    /**
     * The autoincrement id gives each row its own key, and order_id has no unique constraint, so
     * several rows may share one order id.
     */
    private static final String CREATE_ORDER_TABLE = "create table if not exists fendatro_order_table ("
            + "id integer primary key autoincrement, "
            + "order_id text, "
            + "pay_params text, "
            + "type text, "
            + "is_media_report integer)";

    private static MyDatabaseHelper instance;

    public static synchronized MyDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new MyDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_ORDER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION drops every pending order row before the table is recreated.
        db.execSQL("drop table if exists fendatro_order_table");
        onCreate(db);
    }
}
