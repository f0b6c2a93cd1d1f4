/*
 * Collects the context, database file name, optional cursor factory and schema version that
 * ReportDao's helper hands to SQLiteOpenHelper; set them before constructing a ReportDao, because
 * they are read only once, at construction.
 */
package com.fendatro.reporter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBConfig {

    private Context context;
    private String dbName;
    private SQLiteDatabase.CursorFactory factory;
    /**
     * SQLiteOpenHelper rejects a version below 1, and the int default here is 0, so this must be
     * set.
     */
    private int dbVersion;



    public void setContext(Context context) {
        this.context = context;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setFactory(SQLiteDatabase.CursorFactory factory) {
        this.factory = factory;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public SQLiteDatabase.CursorFactory getFactory() {
        return factory;
    }
}
