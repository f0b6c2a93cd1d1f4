/*
 * Stores click reports in one SQLite table and reads them back. The constructor opens a single
 * writable handle through a private SQLiteOpenHelper built from DBConfig, and every public method
 * works on that handle inside its own transaction. All public methods are synchronized, so calls
 * from several threads run one at a time. Failures are printed and swallowed: the transaction
 * rolls back and the caller gets -1, a partial list, or nothing.
 */
package com.fendatro.reporter.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.fendatro.reporter.pojo.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportDao implements IDB<Report> {



    DBConfig dbConfig;
    SQLiteDatabase writableDB;
    String tableName = "report";

    public ReportDao(DBConfig dbConfig){
        this.dbConfig = dbConfig;
        // The helper's constructor reads dbConfig, so the field must be assigned first; the first
        // getWritableDatabase call creates the table through onCreate.
        ReportDatabaseHelper reportDatabaseHelper = new ReportDatabaseHelper();
        writableDB = reportDatabaseHelper.getWritableDatabase();
    }

    @Override
    public synchronized  long insert(Report bean) {
        long num = -1;
        try {
            writableDB.beginTransaction();  //手动设置开始事务
            ContentValues values = new ContentValues();
            values.put("user_id", bean.getUser_id());
            values.put("click_id", bean.getClick_id());
            values.put("click_time", bean.getClick_time());
            // The flag is stored as the text "1" or "0"; query turns it back into a boolean by
            // comparing with "1".
            values.put("is_right_now", bean.getIs_right_now()?"1":"0");
            values.put("additional_parameters", bean.getAdditional_parameters());
            num = writableDB.insertOrThrow(tableName, null, values);

            writableDB.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();    //处理完成
        }
        return num;
    }

    @Override
    public synchronized void insert(List<Report> beans) {

        String sql = "insert into " + tableName + "(user_id,click_id,click_time,is_right_now,additional_parameters)values(?,?,?,?,?)";
        writableDB.beginTransaction();  //手动设置开始事务
        // One compiled statement serves every bean; all five parameters are rebound on each pass,
        // so no value carries over from the previous row.
        SQLiteStatement stat = writableDB.compileStatement(sql);
        try {
            //批量处理操作
            for (Report bean : beans){
                // Only user_id and additional_parameters may be null; a null click_id or
                // click_time makes bindString throw, which rolls back the whole batch.
                if (bean.getUser_id() == null) stat.bindNull(1); else stat.bindString(1, bean.getUser_id());
                stat.bindString(2, bean.getClick_id());
                stat.bindString(3, bean.getClick_time());
                stat.bindString(4, bean.getIs_right_now()?"1":"0");
                if (bean.getAdditional_parameters() == null) stat.bindNull(5); else stat.bindString(5, bean.getAdditional_parameters());
                stat.executeInsert();


            }
            writableDB.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();    //处理完成
        }
    }

    @Override
    public synchronized void delete(String whereCluse) {

        writableDB.beginTransaction();  //手动设置开始事务
        try {
            //批量处理操作
            String sql = "delete from " + tableName + " where " + whereCluse;
            writableDB.execSQL(sql);

            writableDB.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction(); //处理完成
        }
    }

    @Override
    public synchronized ArrayList<Report> query(String[] whereArgus) {
        ArrayList<Report> beans = new ArrayList<>();
        try {
            writableDB.beginTransaction();  //手动设置开始事务
            // whereArgus holds two values, the is_right_now text and the row limit; {"0", "20"}
            // returns at most 20 rows flagged 0, oldest click_time first.
            Cursor cursor = writableDB.rawQuery("SELECT * FROM " + tableName + " WHERE is_right_now is ? ORDER BY click_time ASC LIMIT ?", whereArgus);
            try {

                while (cursor.moveToNext()) {
                    Report bean = new Report();
                    bean.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                    // Only the stored text "1" reads as true; any other value becomes false.
                    bean.setIs_right_now(cursor.getString(cursor.getColumnIndex("is_right_now")).equals("1"));
                    bean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    bean.setClick_id(cursor.getString(cursor.getColumnIndex("click_id")));
                    bean.setClick_time(cursor.getString(cursor.getColumnIndex("click_time")));
                    bean.setAdditional_parameters(cursor.getString(cursor.getColumnIndex("additional_parameters")));
                    beans.add(bean);

                }
            } finally {
                // The cursor is closed here before the commit even when reading a row throws; rows
                // added before the throw are still returned.
                cursor.close();
            }
            writableDB.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction(); //处理完成
        }
        return  beans;
    }

    @Override
    public synchronized void update(Boolean value, final String[] id ) {

        try {
            writableDB.beginTransaction();  //手动设置开始事务
            ContentValues values = new ContentValues();
            // The Boolean is unboxed here, so a null value throws inside the try and nothing is
            // updated.
            values.put("is_right_now", value?"1":"0");
            // id supplies the one bind argument for "id = ?", so it must hold exactly one element;
            // a missing row changes nothing.
            writableDB.update(tableName, values, "id = ?", id);
            writableDB.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction(); //处理完成
        }
    }


    private class ReportDatabaseHelper extends SQLiteOpenHelper{
        public ReportDatabaseHelper() {
            super(dbConfig.getContext(), dbConfig.getDbName(), dbConfig.getFactory(), dbConfig.getDbVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; id autoincrements and is the key
            // that update targets and query returns.
            String creatTableSql = "CREATE TABLE " + tableName + "(" +
                    "id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," +
                    "user_id CHAR(20)," +
                    "click_id CHAR(10) NOT NULL," +
                    "click_time Long NOT NULL," +
                    "is_right_now INTEGER," +
                    "additional_parameters CHAR(30)" +
                    ")";
            db.execSQL(creatTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
