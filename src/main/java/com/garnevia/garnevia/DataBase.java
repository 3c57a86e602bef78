package com.garnevia.garnevia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a prebuilt SQLite file shipped in the assets. onCreate and onUpgrade are empty because the
 * schema comes from that copied file.
 */
public class DataBase extends SQLiteOpenHelper{
	
	public static final int dbVersion = 1;
	public static final String dbName = "dbdic_en";
	
	public static final String appPath = "data/data/com.garnevia.garnevia/databases/";

	public SQLiteDatabase myDB; 
	
	public final Context myContext;
	
	public DataBase(Context appContext) {
		super(appContext, dbName, null, dbVersion);
		this.myContext = appContext;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	//check to the existence of the database
	
	public boolean dbExist(){
		SQLiteDatabase check = null;
		try {
			String path = appPath + dbName;
			// Opening read-only only tests whether the file exists. Any SQLException leaves check
			// null, so the method reports the database as missing.
			check = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e) {

		}
		if (check != null)
			check.close();
		return check != null;
	}
	
	// Copies the bundled database from the assets into the databases folder
	public void dbCopy() throws IOException{
		//Open the target file as the output stream
		OutputStream Output = new FileOutputStream(appPath+dbName);
       // transfer bytes from the inputfile to the outputfile
       byte[] buffer=new byte[1024];
       int length;
       InputStream Input = myContext.getAssets().open(dbName);

       // read returns -1 at end of stream, so the loop stops there.
       while ((length=Input.read(buffer))>0){
           Output.write(buffer,0,length);
       }
       //Close the streams
       Input.close();
       Output.flush();
       Output.close();
	}
	
	public void dbXCopy(){
		boolean checkdb = dbExist();
		if(!checkdb){
			// Opening through the helper first creates the databases folder and a file at appPath
			// + dbName. dbCopy's FileOutputStream needs that folder to exist. The helper's handle is
			// closed again before the copy.
			this.getReadableDatabase().close();
			try{
				// An IOException is ignored. If the copy fails, the file created above stays in
				// place.
				dbCopy();
			} catch(IOException ioe){
				
			}
		}
	}
	
	public void open(){
		String myPath = appPath + dbName;
		myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}
	@Override
	public void close(){
		myDB.close();
	}
	
	/**
	 * Returns the named column of the first row whose word is exactly word, or "not found" when
	 * there is no such row. Callers that read "id" must expect that text.
	 */
	public String Select(String word,String FieldName){
		String result;
		String SQL = "SELECT * FROM tbl_words WHERE word=?";
		Cursor c = myDB.rawQuery(SQL, new String[] {word});
		if(c.getCount()>0){
			c.moveToFirst();
			result = c.getString(c.getColumnIndex(FieldName));
		}else{
			result = "not found";
		}
		c.close();
		return result;
	}
	
	/**
	 * Prefix search: "ab" becomes LIKE 'ab%'. An empty input matches every word and returns the
	 * first 15.
	 */
	public String[] Display(String input){
		String[] words;
		String SQL = "SELECT * FROM tbl_words WHERE word LIKE ?";
		Cursor c = myDB.rawQuery(SQL, new String[] {input + "%"});
		if(c.getCount() <= 0){
			words = new String[] {};
		}else{
			// at most 15 suggestions
			if(c.getCount() > 15){
				words = new String[15];	
			}else{
				words = new String[c.getCount()];
			}
			if(c.moveToFirst()){
				// Fills at most 15 slots, so a longer cursor is cut off.
				for(int i = 0 ; i < words.length ; i++){
					words[i] = c.getString(c.getColumnIndex("word"));
					c.moveToNext();
				}
			}
		}
		c.close();
		return words;
	}

    public void InsertFavorite( int id) {        
        ContentValues cv=new ContentValues();         
        cv.put("id_word", id);                       
        myDB.insert("tbl_favorites", "id", cv);        
        cv.clear();
    }
    
    /**
     * field indexes the SELECT list: 0 is id, 1 is word, 2 is translate.
     */
    public String[] DisplayFavorites(int field){
    	Cursor c = myDB.rawQuery("SELECT tbl_words.id,tbl_words.word,tbl_words.translate FROM tbl_words,tbl_favorites WHERE tbl_words.id=tbl_favorites.id_word", null);
			String[] values = new String[c.getCount()];
			if(c.getCount() > 0){
				c.moveToFirst();
				for(int i = 0 ; i < values.length ; i++){
					values[i] = c.getString(field);
					c.moveToNext();
				}
			}
			c.close();
		return values;
    }
	

    public void Delete(String tblName, int RecordID){
       String[] whereArgs ={String.valueOf(RecordID)}; 
       // Always filters on id_word, so tblName must have that column.
       myDB.delete(tblName, ("id_word=?"), whereArgs);
    }
    
    
    public List<String> getAllRecords() {  
       List<String> lst_Itm = new ArrayList<String>();                            

       String selectQuery = "SELECT  * FROM tbl_words";                       
       Cursor cursor = myDB.rawQuery(selectQuery, null);                          
       int n = 0;                   
       if (cursor.moveToFirst()) {                
         do {                
             lst_Itm.add(cursor.getString(1));                
             n++; 
         } while (cursor.moveToNext() & n<15); 
      }
       cursor.close(); 
       return lst_Itm;
    }
    

}
