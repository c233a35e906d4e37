/*
 * Keeps the app's local SQLite data in three tables: HacksTable holds category and content pairs,
 * UpvotesTable records upvoted ids, and AllHacksTable holds full hack records with contributor,
 * vote and status fields. Each public method opens the writable database, runs one statement or
 * query, and in most cases closes it before returning. The schema comes only from onCreate and is
 * rebuilt whole whenever the version changes.
 */
package com.dalvilor.lifetricks.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvilor.lifetricks.e.Hack;
import com.dalvilor.lifetricks.e.HackItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Opens the database named LifeHacks at schema version 2; raising that number makes the
     * framework call onUpgrade, which discards every stored row.
     */
    public DatabaseHelper(Context context) {
        super(context, "LifeHacks", null, 2);

    }


    /**
     * Returns every HacksTable row as a HackItem with only category and content set, highest id
     * first; an empty table gives an empty list.
     */
    public List<HackItem> getHacks(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        List<HackItem> hackItems=new ArrayList<>();
        Cursor cursor=sqLiteDatabase.rawQuery("SELECT HackCategory,HackContent FROM HacksTable ORDER BY id DESC;",null);

        while (cursor.moveToNext()){
            HackItem hackItem=new HackItem();
            hackItem.setCategory(cursor.getString(0));
            hackItem.setContent(cursor.getString(1));
            hackItems.add(hackItem);
        }

        cursor.close();
        sqLiteDatabase.close();
        return hackItems;
    }

    /**
     * Copies every Hack field except id into a new AllHacksTable row; SQLite assigns the id, and
     * the logged value is the new row id, or -1 if the insert failed.
     */
    public void saveHack(Hack hack){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("hack",hack.getHack());
        contentValues.put("contributorid",hack.getContributorId());
        contentValues.put("categoryname",hack.getCategoryName());
        contentValues.put("upvotes",hack.getUpvotes());
        contentValues.put("downvotes",hack.getDownvotes());
        contentValues.put("status", hack.getStatus());
        long value=sqLiteDatabase.insert("AllHacksTable",null,contentValues);
        Log.e("Inserted:",""+value);
        sqLiteDatabase.close();
    }

    /**
     * HackContent is UNIQUE, so adding content that is already stored makes insert return -1
     * without throwing, and the existing row is kept.
     */
    public void addHackItem(HackItem hackItem){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("HackCategory",hackItem.getCategory());
        contentValues.put("HackContent",hackItem.getContent());
        sqLiteDatabase.insert("HacksTable",null,contentValues);
        Log.e("Hack",hackItem.getCategory()+"\n"+hackItem.getContent());
        sqLiteDatabase.close();
    }

    /**
     * hackId must parse as an int or Integer.parseInt throws NumberFormatException; it is matched
     * against the integer HackCategory column that addUpvote fills with the category id.
     */
    public boolean isUpvoted(String hackId){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("Select * from UpvotesTable where HackCategory = "+ Integer.parseInt(hackId),null);
        if(cursor.getCount()<=0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public void clearHacks(){
       SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from AllHacksTable");
    }
    /**
     * The category id goes into the UNIQUE HackCategory column, so at most one row per id exists
     * and a second upvote for the same id is rejected by insert.
     */
    public void addUpvote(HackItem hackItem){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("HackCategory",hackItem.getCategoryId());
        contentValues.put("HackContent",hackItem.getCategory());
        sqLiteDatabase.insert("UpvotesTable",null,contentValues);
        Log.e("Status",hackItem.getCategoryId()+" added");
        sqLiteDatabase.close();
    }


    /**
     * Returns true whenever the DELETE runs, even if no row matched, and false only on
     * SQLException; a non-numeric hackId throws NumberFormatException before the try block.
     */
    public boolean removeUpvote(String hackId){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        String sql="DELETE FROM UpvotesTable WHERE HackCategory="+Integer.parseInt(hackId);
        try {
            sqLiteDatabase.execSQL(sql);
            Log.e("Status",hackId+" removed");
            sqLiteDatabase.close();
            return true;
        }catch (SQLException e){
            sqLiteDatabase.close();
            return false;
        }
    }

    /**
     * Exports AllHacksTable as a JSON array with one object per row, keyed by column name and
     * holding every value as a string.
     */
    public JSONArray getHacksJson(){
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        JSONArray jsonArray=new JSONArray();
        Cursor cursor=sqLiteDatabase.rawQuery("SELECT * FROM AllHacksTable;",null);

        int numColumns=cursor.getColumnCount();
        while (cursor.moveToNext()){
            JSONObject jsonObject=new JSONObject();
            for (int i=0;i<numColumns;i++){
                // A JSONException is caught per column, so a failing column is skipped while the
                // rest of the row is still added.
                try {
                    jsonObject.put(cursor.getColumnName(i),cursor.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonArray.put(jsonObject);
        }

        cursor.close();
        sqLiteDatabase.close();

        return jsonArray;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE HacksTable(id INTEGER PRIMARY KEY,HackCategory TEXT,HackContent TEXT NOT NULL UNIQUE)");
        sqLiteDatabase.execSQL("CREATE TABLE UpvotesTable(id INTEGER PRIMARY KEY,HackCategory INTEGER NOT NULL UNIQUE,HackContent TEXT NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE AllHacksTable(id INTEGER PRIMARY KEY,hack TEXT,contributorid TEXT,categoryname TEXT,upvotes TEXT,downvotes TEXT,status TEXT)");
    }

    /**
     * Drops all three tables and recreates them, so any version change loses local hacks, upvotes
     * and stored records.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS HacksTable");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UpvotesTable");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS AllHacksTable");
        onCreate(sqLiteDatabase);
    }
}
