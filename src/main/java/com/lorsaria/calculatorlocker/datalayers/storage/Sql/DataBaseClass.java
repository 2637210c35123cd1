package com.lorsaria.calculatorlocker.datalayers.storage.Sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorsaria.calculatorlocker.datalayers.model.FilesModelClass;

import java.util.ArrayList;

/**
 * Single shared access object. All reads and writes go through the one writable connection that
 * Helper opens.
 */
public class DataBaseClass extends Helper {

    private static DataBaseClass sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance. The application
     * context is stored so the static field holds no activity.
     */
    public static synchronized DataBaseClass getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataBaseClass(context.getApplicationContext());
        }
        return sInstance;

    }

    private DataBaseClass(Context context) {
        super(context);

    }

    /**
     * This method is used to add a file record to the file table
     *
     * @param originalPath folder the file was hidden from, stored in the original path column
     * @param fileName     name of the file, stored in the file name column
     */
    public void insertToFileTable(String originalPath, String fileName) {
        ContentValues values = new ContentValues();
        values.put(clmOriginalPath, originalPath);
        values.put(clmFileName, fileName);
        sqLiteDatabase.insert(File_tableName, null, values);
    }

    /**
     * This method is used to get all the hidden  detail and adds
     * to list
     *
     * @return list of hidden files
     */
    public ArrayList<FilesModelClass> getAllFilesDetail() {
        query = "SELECT * FROM " + File_tableName;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ArrayList<FilesModelClass> arrayList_FileDetail = new ArrayList<>();
        // Returns an empty list when the table has no rows. Columns are read by position,
        // following the CREATE TABLE order in Helper: 0 Id, 1 fileName, 2 originalPath.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                FilesModelClass model = new FilesModelClass();
                model.setId(cursor.getString(0));
                model.setFileName(cursor.getString(1));
                model.setOriginalPath(cursor.getString(2));
                arrayList_FileDetail.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList_FileDetail;
    }

    /**
     * This method is used to get the detail of specific file
     * @param fileName name of the file to look up
     * @return fileModelClass which contains the information of the file
     */
    public FilesModelClass getFileDetail(String fileName) {
        query = "SELECT * FROM " + File_tableName + " WHERE " + clmFileName + " = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(fileName)});
        // When no row matches, the result is an empty model, not null. When several rows match,
        // the last row wins, because each pass overwrites the same model.
        FilesModelClass model = new FilesModelClass();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                model.setId(cursor.getString(0));
                model.setFileName(cursor.getString(1));
                model.setOriginalPath(cursor.getString(2));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return model;
    }

    /**
     * This method is used to delete the record from files table
     *
     * @param id id of the file to be deleted
     */
    public void deleterecordFromFile(String id) {
        // The id is bound as an argument, not concatenated into the clause. An id with no matching
        // row deletes nothing.
        String[] whereArg = {id};
        sqLiteDatabase.delete(File_tableName, clmId + "=?", whereArg);
    }
}
