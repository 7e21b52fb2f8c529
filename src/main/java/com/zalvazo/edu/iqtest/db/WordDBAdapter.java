/*
 * Wraps the SQLite table "book", which stores test results as name, IQ, deviation, rating and date
 * strings. open must run first, because it creates the WordDBHelper and the database handle that
 * the other methods use. getWord reads all rows into WordItem objects through getAllWord, setWord
 * inserts one row, and removeAllRegisteredScore clears the table. getInstance shares one adapter
 * across callers.
 */
package com.zalvazo.edu.iqtest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class WordDBAdapter {

    private static WordDBAdapter dbManager=null;
    /**
     * The first caller's context is kept for the life of the shared instance, and contexts passed
     * by later callers are ignored.
     */
    public static synchronized WordDBAdapter getInstance(Context context)  
    {  
    if(dbManager == null){  
    	dbManager =new WordDBAdapter(context);  
    }  
      return dbManager;  
    }  
    
	
	
    private Context mCtx;
    public WordDBAdapter(Context ctx) {
        mCtx = ctx;
    }
	
	private SQLiteDatabase mDb;
     private WordDBHelper mDbHelper;

    public WordDBAdapter open() throws SQLException {
        mDbHelper = new WordDBHelper(mCtx);
        // If opening a writable handle throws SQLException, a read-only handle is used instead.
        try{
            mDb = mDbHelper.getWritableDatabase();
        }catch(SQLException e){
            mDb = mDbHelper.getReadableDatabase();
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

/** 메소드 **/    
    
   
    public ArrayList<WordItem> getWord()
    {
    	ArrayList<WordItem> ciList = new ArrayList<WordItem>();
		Cursor addrListBuffer = getAllWord();
		
		addrListBuffer.moveToFirst();
		
		// On an empty table the cursor is already after the last row, so an empty list is
		// returned.
		while(addrListBuffer.isAfterLast() == false){
			WordItem ci = new WordItem();
			
			// Column indexes follow the projection in getAllWord: index 0 is KEY_ID, which is
			// skipped, and indexes 1 to 5 are NAME, IQ, DEVI, RATING and DATE.
			ci.setName(addrListBuffer.getString(1));
			ci.setIq(addrListBuffer.getString(2));
			ci.setDevi(addrListBuffer.getString(3));
			ci.setRating(addrListBuffer.getString(4));
			ci.setDate(addrListBuffer.getString(5));
			
			ciList.add(ci);
			addrListBuffer.moveToNext();
		}
		addrListBuffer.close();
		return ciList;
    }




    public void setWord(
    		String name,
			String iq,
			String devi,
			String rating,
			String date
    		) 
     {

		WordItem ci = new WordItem();
		
		ci.setName(name);
		ci.setIq(iq);
		ci.setDevi(devi);
		ci.setRating(rating);
		ci.setDate(date);
		
            insertWord(ci);
    	
    }

	public void removeAllRegisteredScore(){
		this.removeAllScore();
	}


    private long insertWord(WordItem ci){
        ContentValues args = new ContentValues();
        args.put("NAME", ci.getName());
        args.put("IQ", ci.getIq());
        args.put("DEVI", ci.getDevi());
        args.put("RATING", ci.getRating());
       
        args.put("DATE", ci.getDate());

        return mDb.insert("book",null, args);
	}


	private boolean removeAllScore() {
		// A null where clause deletes every row, and the result is true only when at least one row
		// was removed.
		return mDb.delete("book", null, null) > 0;
	}

    public Cursor getAllWord(){
    	 return mDb.query("book", 
    	 					new String[] {
    			 				"KEY_ID",
                                "NAME",
                                "IQ",
                                "DEVI", 
                                "RATING",
                                "DATE" 
                                }, 
                                null, 
                                null, 
                                null, 
                                null, 
                                null);
    }
    

}
