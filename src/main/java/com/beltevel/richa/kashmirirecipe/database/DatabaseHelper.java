/*
 * Serves recipe data from a prebuilt SQLite file shipped in the app's assets. copyDatabase copies
 * that file to the app's database path, and the query methods open it from there, so the copy must
 * exist before any query runs. The shared mDatabase field holds the current handle. Most methods
 * call openDatabase, run one statement, map each cursor row into RecipeIndexItems and close the
 * handle before returning. Favourites live in a Favourite column of RecipeContents:
 * insertFavIntoDatabase writes it, and showFavourites and checkFavOrNot read it.
 */
package com.beltevel.richa.kashmirirecipe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.beltevel.richa.kashmirirecipe.Modal.RecipeIndexItems;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context mContext;
    public static final String DBNAME = "KashmiriRecipeDatabase.sqlite";
    public static final String DBLOCATION = "/data/data/com.beltevel.richa.kashmirirecipe/databases/";
    /**
     * Every query and update method replaces or reopens this handle and closes it before
     * returning, so no handle stays open between calls.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Left empty; the tables come from the asset file copied by copyDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    public  DatabaseHelper(Context context){
        // Version 2 is passed to SQLiteOpenHelper, and with the empty onUpgrade a version change
        // runs no migration.
        super(context,DBNAME,null,2);
        this.mContext=context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Opens the file read-write without a create flag, so it throws if copyDatabase has not yet
     * put the file in place. It returns early when the handle is already open, so repeated calls
     * reuse it.
     */
    public void openDatabase(){
        String dbPath = mContext.getDatabasePath(DBNAME).getPath();
        if (mDatabase!=null && mDatabase.isOpen()){
            return;
        }
        mDatabase=SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);

    }
    /**
     * The field is not nulled, so a later openDatabase sees isOpen false and opens a fresh handle.
     */
    public void closeDatabase(){
        if (mDatabase!=null){
            mDatabase.close();
        }
    }

    /**
     * The target is getDatabasePath(DBNAME), the same file that openDatabase reads. Any exception
     * yields false.
     */
    public boolean copyDatabase(Context context){
        try{
            InputStream inputStream=context.getAssets().open(DatabaseHelper.DBNAME);
            String outFileName=context.getDatabasePath(DatabaseHelper.DBNAME).getPath();
            OutputStream outputStream=new FileOutputStream(outFileName);

            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes actually read, at most 1024.
            while ((length= inputStream.read(buff))>0){
                outputStream.write(buff,0,length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            Log.w("MainActivity","DB copied");
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public List<RecipeIndexItems> getListRecipeIndexItems(){
        RecipeIndexItems recipeIndexItems;
        List<RecipeIndexItems> recipeIndexItemsList = new ArrayList<>();
        openDatabase();

        // Columns are read by position: 0 is the index id, 1 the name, 2 the image path. An empty
        // table leaves the cursor after last at once, so the list comes back empty.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM RecipeIndex",null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            recipeIndexItems = new RecipeIndexItems(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2));
            recipeIndexItemsList.add(recipeIndexItems);

            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return recipeIndexItemsList;
    }
    public List<RecipeIndexItems> getListRecipeContentsItems(int indexId){
        RecipeIndexItems recipeIndexItems;
        List<RecipeIndexItems> recipeIndexItemsList = new ArrayList<>();
        openDatabase();
        // indexId is concatenated into the SQL, so 3 gives WHERE RecipeIndexId = 3.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM RecipeContents WHERE RecipeIndexId = " + String.valueOf(indexId),null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            // Positional mapping: 0 content id, 1 index id, 2 name, 3 sub name, 4 image path, 5
            // ingredients, 6 description. It depends on the table's column order because the query
            // uses SELECT *.
            recipeIndexItems = new RecipeIndexItems(cursor.getInt(0),cursor.getInt(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6));

            recipeIndexItemsList.add(recipeIndexItems);

            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return recipeIndexItemsList;
    }


    /**
     * Only the Contents column is kept, highest Id first. This closes the handle that
     * openDatabase opened, swaps mDatabase for the helper's readable database and closes it at the
     * end.
     */
    public List<RecipeIndexItems> read(){
        openDatabase();
        List<RecipeIndexItems> recordsList = new ArrayList<RecipeIndexItems>();
        String sql = "";
        sql += "SELECT * FROM " + "RecipeContents";
        sql += " ORDER BY " + " Id" + " DESC";
        closeDatabase();
        mDatabase=getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql,null);
        if (cursor.moveToFirst())
        {
            do
            {
                // The column is looked up by name, so this mapping does not depend on column
                // order.
                String contentName=cursor.getString(cursor.getColumnIndex("Contents"));
                RecipeIndexItems recipeIndexItems = new RecipeIndexItems(contentName);
                recordsList.add(recipeIndexItems);
            }
            while(cursor.moveToNext());
        }
        cursor.close();
        mDatabase.close();
        return recordsList;
    }

    public List<RecipeIndexItems> findListByName(String name) {
        RecipeIndexItems recipeIndexItems;
        List<RecipeIndexItems> recipeIndexItemsList = new ArrayList<>();
        openDatabase();
        String sql = "";
        sql += "SELECT * FROM " + "RecipeContents";
        sql += " WHERE ";
        // the search text is bound as an argument, not spliced into the SQL
        sql += " Contents LIKE ?";
        sql += " ORDER BY " + " Id" + " DESC";
        // LIMIT 0,5 means offset 0 and at most 5 rows, so only the five highest matching Ids come
        // back.
        sql += " LIMIT 0,5";

        // The name is wrapped in % on both sides, so "dum" becomes "%dum%" and matches anywhere in
        // Contents. An empty name gives "%%", which matches every non-null Contents.
        Cursor cursor = mDatabase.rawQuery(sql,new String[]{"%" + name + "%"});
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            recipeIndexItems = new RecipeIndexItems(cursor.getInt(0),cursor.getInt(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6));

            recipeIndexItemsList.add(recipeIndexItems);

            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return recipeIndexItemsList;

    }

    public List<RecipeIndexItems> showFavourites(){
        RecipeIndexItems recipeIndexItems;
        List<RecipeIndexItems> recipeIndexItemsList = new ArrayList<>();
        openDatabase();
        String sql="";
        // Only rows whose Favourite equals exactly 1 are returned, mapped with the same positions
        // as getListRecipeContentsItems.
        sql += "SELECT * FROM " + "RecipeContents" + " WHERE Favourite=1";
        Cursor cursor = mDatabase.rawQuery(sql,null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            recipeIndexItems = new RecipeIndexItems(cursor.getInt(0),cursor.getInt(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6));

            recipeIndexItemsList.add(recipeIndexItems);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return recipeIndexItemsList;
    }

    /**
     * The openDatabase and closeDatabase pair closes any read-write handle before the helper's
     * writable database replaces mDatabase, and the final closeDatabase closes that writable
     * handle. For favourite 1 and contentId 12 the update sets Favourite to 1 where Id= 12. An
     * unknown Id updates no rows.
     */
    public void insertFavIntoDatabase(int favourite,int contentId) {
        openDatabase();
        closeDatabase();
        mDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Favourite", favourite);
        mDatabase.update("RecipeContents", cv, "Id= "+contentId, null);
        closeDatabase();
    }

    public int checkFavOrNot(int contentId){
        // Stays 0 when no row has that Id. Otherwise the loop leaves the Favourite value of the
        // last matching row.
        int checkFavOrNot = 0;
        openDatabase();
        // contentId is concatenated into the SQL, so 12 gives WHERE Id = 12.
        String sql = "SELECT Favourite FROM RecipeContents WHERE Id = " + contentId;
        Cursor cursor = mDatabase.rawQuery(sql,null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            checkFavOrNot = cursor.getInt(cursor.getColumnIndex("Favourite"));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();

        return checkFavOrNot;
    }
}
