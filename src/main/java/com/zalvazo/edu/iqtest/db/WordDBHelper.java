/*
 * Opens the SQLite file iqtest.db at version 1. On first creation it makes table book, with an
 * autoincrement key and five text columns. An upgrade drops the table, with every row in it, and
 * creates it again empty.
 */
package com.zalvazo.edu.iqtest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates table book, whose column order is the one getAllWord projects and getWord reads by
 * index.
 */
public class WordDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "iqtest.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and that deletes every saved
     * result.
     */
    private static final int DATABASE_VERSION = 1;

    public WordDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book ("
                + "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NAME TEXT, "
                + "IQ TEXT, "
                + "DEVI TEXT, "
                + "RATING TEXT, "
                + "DATE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS book");
        onCreate(db);
    }
}
