/*
 * Stores bookmarked articles in a table in its own SQLite database file, with one row per unique
 * title and a y/n flag column that marks rows for removal as a batch. Call open before any other
 * method, because db is null until then, and call close when done. insertRow adds rows,
 * updateValue flags them by title, and deleteEntryWithCheckbox removes the flagged rows and
 * returns the rest. retriveAll, getCount and isAvailable only read the table.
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

public class DBAdapter {

    // Column names for bookmark table !!
    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String DATE = "date";
    public static final String SUMMARY = "summary";
    public static final String IMG = "img";
    public static final String DELETE = "deleteb";

    public static final String DATABASE_NAME = "JAGRANPOST1";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_TABLE = "bookmark";
    /**
     * Title is unique, so saving the same article twice makes the second insert fail instead of
     * adding a duplicate row.
     */
    public static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
            + " (" + _ID + " integer primary key autoincrement,"
            + TITLE + " text not null unique," + IMG + " text,"
            + DATE + " text not null," + DELETE + " text not null,"
            + SUMMARY + " text not null" + ");";

    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    // Used Helper class which extends SQLiteOpenHelper !!

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when DATABASE_VERSION is raised above the version stored on the device,
            // and it discards every saved bookmark before recreating the empty table.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }

    }

    // --------- Open the Database --------------------------

    public void drop()
    {
        // Plain DROP TABLE throws if the table is already gone, and afterwards the table stays
        // absent because onCreate runs only when the database file is first created.
        db.execSQL("DROP TABLE " + DATABASE_TABLE);
    }
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    // ------- Insert a row into the Database ---------------------------------

    public boolean insertRow(String title, String date,String summary, String img) {

        ContentValues cv = new ContentValues();
        cv.put(TITLE, title);
        cv.put(DATE, date);
        cv.put(SUMMARY, summary);
        cv.put(IMG, img);
        cv.put(DELETE, "n");
        // SQLiteDatabase.insert returns -1 on failure, for example on a duplicate title, so false
        // means no row was added; new rows start with the flag set to n.
        return db.insert(DATABASE_TABLE, null, cv) != -1;
    }

    // Get All Data
    public List<ItemModel> retriveAll() {
        // Columns are read by index 1 to 4 in the order listed here, so reordering this array
        // shifts every field; an empty table yields an empty list.
        Cursor cur = db.query(true, DATABASE_TABLE, new String[]{_ID, TITLE, DATE,SUMMARY,IMG}, null, null, null, null, null, null);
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

    // Delete Entry
    public List<ItemModel> deleteEntryWithCheckbox() {
        // Removes every row flagged y through updateValue, then returns the remaining rows without
        // their image column, so bodyImage stays unset on the returned items.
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
        // Sets the flag to s on the row whose title equals value; because titles are unique this
        // touches at most one row, and none if the title is absent.
        db.update(DATABASE_TABLE, args, "title=?", new String[]{String.valueOf(value)});

    }

    /**
     * The distinct query includes _id, so no rows merge and every row is counted; any query
     * failure is swallowed and reported as 0.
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

    public int isAvailable(String title) {

        int number = 0;
        Cursor c = null;
        try {
            c = db.rawQuery("select " + DATE
                    + " from " + DATABASE_TABLE
                    + " where " + TITLE
                    + " = ?", new String[]{title});
            // Because titles are unique the result is 0 or 1, and 0 is also returned when the
            // query throws.
            if (c.getCount() != 0)
                number = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return number;
    }
}
