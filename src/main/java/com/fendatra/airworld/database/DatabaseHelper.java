/*
 * Stores airport records in a local SQLite database through Android's SQLiteOpenHelper, which
 * creates the single airport table on first open and rebuilds it when the constructor's version
 * number rises. Insert, read, update and delete each open the writable database and work on that
 * one table, matching rows by the ID column. Column names are kept as static fields so the
 * ContentValues keys line up with the create statement.
 */
package com.fendatra.airworld.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendatra.airworld.model.Airport;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Airport.db";
    public static final String TABLE_NAME = "airport";

    /**
     * SQLite treats column names case-insensitively, so this lowercase key still addresses the ID
     * column declared in onCreate.
     */
    public static final String id = "id";
    public static final String AirportName = "AirportName";
    public static final String AiportCode = "AiportCode";
    public static final String CityName = "CityName";
    public static final String CityCode = "CityCode";
    public static final String Countryname = "Countryname";
    public static final String CountryCode = "CountryCode";
    public static final String Nationalty = "Nationalty";
    public static final String Currency = "Currency";
    public static final String created_time = "created_time";
    public static final String modified_time = "modified_time";

    /**
     * Version 2: raising this number makes the helper call onUpgrade on existing installs the next
     * time the database is opened.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID autoincrements only when no value is supplied. All other columns are TEXT, so codes
        // and timestamps are stored as strings.
        db.execSQL("create table " + TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "AirportName TEXT," +
                "AiportCode TEXT," +
                "CityName TEXT," +
                "CityCode TEXT," +
                "Countryname TEXT," +
                "CountryCode TEXT," +
                "Nationalty TEXT," +
                "Currency TEXT," +
                "created_time TEXT," +
                "modified_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored airport row and recreates an empty table, so the data
        // must be inserted again after a version change.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    public boolean insertData(int ID,String airportName,String aiportCode,String cityName,String cityCode,String countryname,String countryCode,String nationalty,String currency,String createdTime,String modifiedTime){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();

        // The caller supplies ID explicitly. Inserting an ID that already exists violates the
        // primary key, insert reports -1, and the method returns false rather than throwing.
        contentvalues.put(id,ID);
        contentvalues.put(AirportName,airportName);
        contentvalues.put(AiportCode,aiportCode);
        contentvalues.put(CityName,cityName);
        contentvalues.put(CityCode,cityCode);
        contentvalues.put(Countryname,countryname);
        contentvalues.put(CountryCode,countryCode);
        contentvalues.put(Nationalty,nationalty);
        contentvalues.put(Currency,currency);
        contentvalues.put(created_time,createdTime);
        contentvalues.put(modified_time,modifiedTime);

        long result = db.insert(TABLE_NAME,null,contentvalues);
        return result != -1;
    }

    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns an open cursor over every row and column, which the caller must close. An empty
        // table yields a cursor with zero rows, not null.
        Cursor res = db.rawQuery("select * from "+ TABLE_NAME,null);
        return res;
    }

    public boolean updateData(Airport airport){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // ID is written back with its own value and also used in the where clause, so the row
        // keeps its key. The result is true only when at least one row matched.
        contentValues.put(id,airport.getId());
        contentValues.put(AirportName,airport.getAirportName());
        contentValues.put(AiportCode,airport.getAiportCode());
        contentValues.put(CityName,airport.getCityName());
        contentValues.put(CityCode,airport.getCityCode());
        contentValues.put(Countryname,airport.getCountryname());
        contentValues.put(CountryCode,airport.getCountryCode());
        contentValues.put(Nationalty,airport.getNationalty());
        contentValues.put(Currency,airport.getCurrency());
        contentValues.put(created_time,airport.getCreated_time());
        contentValues.put(modified_time,airport.getModified_time());

        return db.update(TABLE_NAME,contentValues,"ID = ?",new String[] {String.valueOf(airport.getId())}) > 0;
    }

    /**
     * Returns the number of rows removed, 0 when no row has that ID. The ID arrives as a string
     * and is bound to the placeholder.
     */
    public Integer deleteData(String I){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, "ID = ?",new String[] {I});
    }
}
