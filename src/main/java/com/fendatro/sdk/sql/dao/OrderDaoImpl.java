/*
 * Stores order rows in fendatro_order_table through the database from
 * MyDatabaseHelper.getInstance, opening a readable or writable handle on each call. add and update
 * write the four data columns, and delete matches order_id together with is_media_report. replace
 * empties the table and inserts one row inside a transaction. query lists every row and queryFirst
 * returns the first match of a caller-supplied where clause, but the two fill different subsets of
 * Order's fields.
 */
package com.fendatro.sdk.sql.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatro.sdk.sql.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDaoImpl implements OrderDao {

    MyDatabaseHelper myDatabaseHelper;
    public OrderDaoImpl(Context context){
        this.myDatabaseHelper = MyDatabaseHelper.getInstance( context );
    }
    @Override
    public void add( Order order ) {

        SQLiteDatabase sqLiteDatabases = myDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put( "order_id", order.getOrderId() );
        values.put( "pay_params", order.getPayParams() );
        values.put( "type", order.getType() );
        values.put( "is_media_report", order.getIsMediaReport() );
        // The row id returned by insert is not used; id is never put into values, so order.getId()
        // has no effect on the stored row.
        sqLiteDatabases.insert( "fendatro_order_table", null, values );
        values.clear();

    }

    @Override
    public void delete(String order_id,int isMediaReport) {
        SQLiteDatabase sqLiteDatabases = myDatabaseHelper.getWritableDatabase();
        // Both conditions must hold: delete("A", 0) binds {"A", "0"} and removes rows A/0, while
        // rows with order_id A and is_media_report 1 stay.
        sqLiteDatabases.delete("fendatro_order_table","order_id=? and is_media_report=?",new String[]{order_id,""+isMediaReport});
    }
    @Override
    public void update(Order order) {
        SQLiteDatabase sqLiteDatabases = myDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put( "order_id", order.getOrderId() );
        values.put( "pay_params", order.getPayParams() );
        values.put( "type", order.getType() );
        values.put( "is_media_report", order.getIsMediaReport() );
        // Matches on order_id alone, so every row with that id gets the same four values,
        // is_media_report included.
        sqLiteDatabases.update("fendatro_order_table",values,"order_id=?",new String[]{String.valueOf(order.getOrderId())});
        values.clear();
    }

    @Override
    public List<Order> query() {
        List<Order> orders = null;
        SQLiteDatabase sqLiteDatabases = myDatabaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabases.query( "fendatro_order_table", null, null, null, null, null, null );
        if( null != cursor ) {
            orders = new ArrayList<Order>();
            while( cursor.moveToNext() ) {
                Order order = new Order();
                // Only id, order_id and pay_params are copied, so type stays null and
                // isMediaReport stays 0, unlike in queryFirst.
                order.setId( cursor.getInt( cursor.getColumnIndex( "id" ) ) );
                order.setOrderId( cursor.getString( cursor.getColumnIndex( "order_id" ) ) );
                order.setPayParams( cursor.getString( cursor.getColumnIndex( "pay_params" ) ) );
                orders.add( order );
            }
        }
        cursor.close();
        return orders;
    }

    public Order queryFirst(String whereClause, String[] whereArgs) {

        SQLiteDatabase sqLiteDatabases = myDatabaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabases.query( "fendatro_order_table", null, whereClause, whereArgs, null, null, null );
        // No ORDER BY is given, so which match is first is left to SQLite; with no match
        // moveToFirst is false and the method returns null.
        if( null != cursor && cursor.moveToFirst() ){
            Order order = new Order();
            order.setId( cursor.getInt( cursor.getColumnIndex( "id" ) ) );
            order.setOrderId( cursor.getString( cursor.getColumnIndex( "order_id" ) ) );
            order.setPayParams( cursor.getString( cursor.getColumnIndex( "pay_params" ) ) );
            order.setType( cursor.getString( cursor.getColumnIndex( "type" ) ) );
            order.setIsMediaReport( cursor.getInt( cursor.getColumnIndex( "is_media_report" ) ) );
            cursor.close();
            return order;
        }
        cursor.close();
        return null;
    }

    @Override
    public void replace( Order order ) {

        SQLiteDatabase sqLiteDatabases = myDatabaseHelper.getWritableDatabase();
        // The delete and insert commit together: an exception skips setTransactionSuccessful, so
        // endTransaction rolls back and the old rows remain.
        sqLiteDatabases.beginTransaction();

        try {
            //先清空表中原有数据
            sqLiteDatabases.delete( "fendatro_order_table", null, null );

            //插入一条数据
            ContentValues values = new ContentValues();
            // Only order_id and pay_params are inserted; replace sets neither type nor
            // is_media_report.
            values.put( "order_id", order.getOrderId() );
            values.put( "pay_params", order.getPayParams() );
            sqLiteDatabases.insert( "fendatro_order_table", null, values );

            sqLiteDatabases.setTransactionSuccessful();
            values.clear();

        } catch( Exception e ) {
            // The exception is only printed, and the caller gets no sign that the table was left
            // as it was.
            e.printStackTrace();
        } finally {
            sqLiteDatabases.endTransaction();
        }

    }

}
