/*
 * Opens the app's SQLite database at schema version 1 and keeps a writable handle in a field that
 * DataBaseClass uses for its queries. Opening it in the constructor creates the database at once,
 * and on first creation onCreate builds one FileDetail table of autoincrement id, file name and
 * original path.
 */
package com.lorsaria.calculatorlocker.datalayers.storage.Sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Helper extends SQLiteOpenHelper {


    static final String dataBaseName = "WaterHistory";

    static final String File_tableName = "FileDetail";


    public static final String clmId = "Id";
    public static final String clmFileName = "fileName";
    public static final String clmOriginalPath = "originalPath";

    public static final String clmStatus = "status";
    static final int version = 1;

    SQLiteDatabase sqLiteDatabase;
    String query = new String();

    String Table_Status = new String();

    public Helper(Context context) {
        super(context, dataBaseName, null, version);
        sqLiteDatabase = this.getWritableDatabase();
    }


    @Override
    public void onCreate(final SQLiteDatabase db) {

        // Keep the column order Id, fileName, originalPath, because DataBaseClass reads cursor
        // columns by index 0, 1 and 2.
        query = "CREATE TABLE FileDetail(Id integer primary key " +
                " autoincrement,fileName text,originalPath text)";
        db.execSQL(query);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
