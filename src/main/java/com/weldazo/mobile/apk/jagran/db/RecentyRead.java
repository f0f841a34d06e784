/*
 * Keeps a short history of recently read articles in its own SQLite database file, trimmed to ten
 * rows by deleting the lowest _id after an insert. Autoincrement ids only grow, so the lowest _id
 * is the oldest surviving row. Call open before any other method, because db is null until then.
 * retriveAllRecents lists entries newest first, and the y/n flag column, together with updateValue
 * and deleteEntryWithCheckbox, supports removing marked entries.
 */
package com.weldazo.mobile.apk.jagran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldazo.mobile.apk.jagran.model.ItemModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecentyRead {

    // Column names for recentreads table !!
    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String DATE = "date";
    public static final String SUMMARY = "summary";
    public static final String IMG = "img";
    public static final String DELETE = "deleteb";

    public static final String DATABASE_NAME = "JAGRANPOST2";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_TABLE = "recentreads";
    /**
     * Title is unique, so reading an article again adds no row: the insert fails and the entry
     * keeps its original place in the history.
     */
    public static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
            + "(" + _ID + " integer primary key autoincrement,"
            + TITLE + " text not null unique," + IMG + " text,"
            + DATE + " text not null," + DELETE + " text not null,"
            + SUMMARY + " text not null" + ");";

    private final Context context;

    private DatabaseHelperRecent DBHelperRecent;
    private SQLiteDatabase db;

    public RecentyRead(Context ctx) {
        this.context = ctx;
        DBHelperRecent = new DatabaseHelperRecent(context);
    }

    // Used Helper class which extends SQLiteOpenHelper !!

    private static class DatabaseHelperRecent extends SQLiteOpenHelper {
        DatabaseHelperRecent(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when DATABASE_VERSION is raised, and it discards the whole history.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }

    }

    // --------- Open the Database --------------------------

    public void drop()
    {
        db.execSQL("DROP TABLE " + DATABASE_TABLE);
    }
    public RecentyRead open() throws SQLException {
        db = DBHelperRecent.getWritableDatabase();
        db = DBHelperRecent.getReadableDatabase();
        return this;
    }

    public void close() {
        DBHelperRecent.close();
    }

    // ------- Insert a row into the Database ---------------------------------

    public boolean insertRow(String title, String date,String summary, String img) {

        ContentValues cv = new ContentValues();
        cv.put(TITLE, title);
        cv.put(DATE, date);
        cv.put(SUMMARY, summary);
        cv.put(IMG, img);
        cv.put(DELETE, "n");
        // rowId is -1 when the insert fails, for example on a repeated title; the trimming below
        // runs either way.
        long rowId = db.insert(DATABASE_TABLE, null, cv);
        // To check the size of items if > 10 delete Oldest Items !!
        int count = this.getCount();
        if(count == 11){
            db.execSQL("delete from recentreads where _id=(select min(_id) from recentreads)");
        }
        else if(count > 10){
            db.execSQL("delete from recentreads where _id=(select min(_id) from recentreads)");
        }
        return rowId != -1;
    }

    /**
     * The distinct query includes _id, so every row is counted; any exception gives 0, which
     * insertRow treats as no trimming needed.
     */
    public int getCount() {
        int i=0;
        try {
            Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID, TITLE, DATE,SUMMARY}, null, null, null, null, null, null);
            i=cur.getCount();
            cur.close();
        }
        catch(Exception r){

        }
        return i;

    }

    // Delete Entry
    public List<ItemModel> deleteEntryWithCheckbox() {
        // Deletes rows flagged y, then returns the rest without the image column and in no set
        // order.
        db.delete(DATABASE_TABLE, "deleteb='y'", null);
        Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID, TITLE, DATE,SUMMARY}, null, null, null, null, null, null);
        cur.moveToFirst();
        List<ItemModel> itemModelList=new ArrayList<ItemModel>();
        for(int j=0;j<(cur.getCount());j++) {
            ItemModel itemModel=new ItemModel();
            itemModel.setTitle(cur.getString(1));
            itemModel.setPublishDate(cur.getString(2));
            itemModel.setBody(cur.getString(3));

            itemModelList.add(itemModel);
            cur.moveToNext();
        }
        cur.close();
        return itemModelList;
    }

    public void updateValue(String s, String value) {
        ContentValues args = new ContentValues();
        args.put(DELETE, s);
        // Sets the flag to s for the row titled value; at most one row matches because titles are
        // unique.
        db.update(DATABASE_TABLE, args, "title=?", new String[]{String.valueOf(value)});

    }

    public List<ItemModel> retriveAllRecents() {
        // Ordering by _id descending puts the most recently inserted article first; an empty table
        // gives an empty list.
        Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID, TITLE, DATE,SUMMARY,IMG}, null, null, null, null, _ID+" DESC", null);
        cur.moveToFirst();
        List<ItemModel> itemModelList=new ArrayList<ItemModel>();
        for(int i=0;i<(cur.getCount());i++) {
            ItemModel itemModel=new ItemModel();
            itemModel.setTitle(cur.getString(1));
            itemModel.setPublishDate(cur.getString(2));
            itemModel.setBody(cur.getString(3));
            itemModel.setBodyImage(cur.getString(4));
            itemModelList.add(itemModel);
            cur.moveToNext();
        }
        cur.close();
        return itemModelList;
    }
}
