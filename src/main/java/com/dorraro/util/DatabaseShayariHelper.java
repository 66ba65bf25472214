package com.dorraro.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Shayari
 * Shayari provide data to user from database.
 * </p>
 * <p/>
 * this class create database and give provide methods to perform operation on database
 */

public class DatabaseShayariHelper extends SQLiteOpenHelper {

    /** The Constant VERSION. */
    private static final int VERSION = 1;
    final private Context myContext;
    public static String DB_NAME = "SMS_Shayari.db";
    public static String DB_PATH;

    /** The database. */
    public static SQLiteDatabase _database;

    /**
     * Instantiates a new database shayari helper.
     * 
     * @param context
     *            the context
     */
    public DatabaseShayariHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.myContext = context;
        try {
            // Both branches end DB_PATH with a slash, so DB_PATH + DB_NAME is the database file.
            DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        } catch (Exception ex) {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * Copies the bundled database from the assets if it doesn't exist yet.
     */
    public void createDataBase() {
        boolean dbexist = checkDataBase();
        // Copy only when the file cannot be opened, so an existing database and its favourite
        // flags are never overwritten here.
        if (!dbexist) {
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy removes what it wrote and is passed on, so that no caller opens an
                // empty database with CREATE_IF_NECESSARY and the next call copies again.
                myContext.deleteDatabase(DB_NAME);
                throw new SQLException("Could not copy " + DB_NAME, e);
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     * 
     * @return true if it exists, false if it doesn't.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            // Any file that opens read-write counts as present, even one with no tables.
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     * 
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void copyDataBase() throws IOException {
        // Both streams are closed also when a read or write fails.
        try (InputStream myInput = myContext.getAssets().open(DB_NAME);
                OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME)) {
            byte[] buffer = new byte[2048];
            int length;
            // Stops at the end of stream (-1); a read of 0 bytes would also end the copy early.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }

    /**
     * This method open database.
     * 
     * @return the database
     * @throws SQLException
     *             the SQL exception
     */
    public static SQLiteDatabase openDataBase() throws SQLException {
        if (_database == null) {
            // Opens one shared static handle; both branches reopen it when it is missing or was
            // closed by closedatabase().
            _database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } else if (!_database.isOpen()) {
            _database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
        return _database;
    }

    /**
     * This method close database
     */
    public static void closedatabase() {
        if (_database != null && _database.isOpen()) {
            _database.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Copying from within onCreate is only reached when getWritableDatabase or
            // getReadableDatabase is called; errors are swallowed.
            this.createDataBase();
        } catch (Exception e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
