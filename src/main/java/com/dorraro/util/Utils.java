/*
 * Static helpers that read and update the shayari table of the bundled SQLite database through
 * DatabaseShayariHelper. Every access runs createDataBase, then the shared static openDataBase,
 * then closedatabase, so all helpers share one connection and leave it closed. Reads decrypt each
 * stored text and build Shayari objects. The upgrade path compares a version kept in shared
 * preferences with DBVERSION; on an updated install it saves the favourites, replaces the database
 * with a fresh copy from the assets, and sets the favourites again.
 */
package com.dorraro.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.dorraro.model.Shayari;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides common functions which are used throughout the application level.
 * 
 */
public class Utils {

    /**
     * Compared with the stored "version" preference. Raising it makes the next upgrade call
     * replace the database on installs that were updated.
     */
    static int DBVERSION = 2;
    /**
     * Its bytes form the AES key used by decrypt, so changing it makes stored texts fail to
     * decrypt and come back unchanged.
     */
    public static String KEY_POSITION = "keyisinvalid";
    public static String SHAYARI_TYPE="sayari";
    public static int prev = 1;

    /**
     * Rows whose text is null or shorter than 4 characters are left out of the result by
     * getShayari.
     */
    public static List<Shayari> getAllShayari(Context context) {
        return getShayari("select * from shayari", context);
    }

    /**
     * Decrypts a stored shayari text; returns the input unchanged if decryption fails.
     */
    public static String decrypt(String storedText) {
        // A null result tells getShayari to drop the row.
        if (storedText == null || storedText.length() < 4) {
            return null;
        }
        try {
            byte[] salt = KEY_POSITION.getBytes();
            byte[] keyByte = new byte[16];
            // At most 16 bytes are copied. A shorter KEY_POSITION leaves the remaining bytes zero
            // and a longer one is cut off, so the key is always 16 bytes (AES-128).
            System.arraycopy(salt, 0, keyByte, 0, Math.min(salt.length, 16));
            byte[] bytes = Base64.decode(storedText, Base64.DEFAULT);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] results = cipher.doFinal(bytes);
            return new String(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as bad Base64 or bad padding, ends here, so text stored without
        // encryption is returned as it is.
        return storedText;
    }

    /**
     * Toggles the flag in the database but does not change shayari.isFavourite, so the caller must
     * flip it. Returns true when a row with that id was updated.
     */
    public static boolean addToFavourite(Shayari shayari, Context c) {
        DatabaseShayariHelper databaseShayariHelper = new DatabaseShayariHelper(c);
        int success = 0;
        try {
            databaseShayariHelper.createDataBase();
            SQLiteDatabase sqLiteDatabase = DatabaseShayariHelper.openDataBase();
            ContentValues contentValues = new ContentValues();
            // The flag is inverted, e.g. isFavourite true writes 0 and false writes 1.
            contentValues.put("favourite", shayari.isFavourite ? 0 : 1);
            // update returns the number of rows changed, which is 0 when no row has that id.
            success = sqLiteDatabase.update("shayari", contentValues, "_id" + "=" + shayari.id, null);

            DatabaseShayariHelper.closedatabase();
            return success > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // closedatabase checks isOpen, so this second close after a successful update does
            // nothing.
            DatabaseShayariHelper.closedatabase();
        }
        return false;

    }

    public static List<Shayari> getFavouriteShayari(Context context) {
        return getShayari("select * from shayari where favourite=1", context);
    }

    private static List<Shayari> getShayari(String selectQuery, Context context) {
        List<Shayari> shayaris = new ArrayList<Shayari>();
        DatabaseShayariHelper databaseShayariHelper = new DatabaseShayariHelper(context);
        try {
            databaseShayariHelper.createDataBase();
            SQLiteDatabase sqLiteDatabase = DatabaseShayariHelper.openDataBase();
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            // The column indexes rely on the table's column order under select *: 0 is the id, 3
            // the encrypted text, 4 the favourite flag.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    String shayariText = decrypt(cursor.getString(3));
                    if (shayariText != null) {
                        // Favourite is true only when column 4 is exactly 1.
                        shayaris.add(new Shayari(cursor.getInt(0), shayariText, cursor.getInt(4) == 1));
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // This is the same static connection held by DatabaseShayariHelper. Once it is closed,
            // the next openDataBase reopens it because isOpen is false.
            sqLiteDatabase.close();
            Log.e("size", "" + shayaris.size());
            DatabaseShayariHelper.closedatabase();
        } catch (Exception e) {
            // A failed read is passed on, so that no caller takes it for an empty list.
            throw new SQLException("Could not read the shayari", e);
        } finally {
            DatabaseShayariHelper.closedatabase();
        }
        return shayaris;
    }

    public static void upgrade(Activity context) {
        // Mode 0 is private. A missing key reads as 1, so on the first run 1 is compared with
        // DBVERSION 2.
        int dbversion = context.getSharedPreferences("database", 0).getInt("version", 1);
        if (dbversion >= DBVERSION) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            long firstInstallTime = pi.firstInstallTime;
            long lastUpdateTime = pi.lastUpdateTime;
            // A later update time means the app was updated over an earlier install whose database
            // may hold favourites. A fresh install only records the version, because
            // createDataBase copies the current asset anyway.
            if (lastUpdateTime > firstInstallTime) {
                // The version is stored only on success, so a failed upgrade is tried again on the
                // next call.
                if (onUpgrades(context, dbversion, DBVERSION)) {
                    context.getSharedPreferences("database", 0).edit().putInt("version", DBVERSION).commit();
                }
            } else {
                context.getSharedPreferences("database", 0).edit().putInt("version", DBVERSION).commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean onUpgrades(Context context, int oldVersion, int newVersion) {
        if (oldVersion < DBVERSION) {
            try {
                String dbPath;
                try {
                    dbPath = context.getDatabasePath(DatabaseShayariHelper.DB_NAME).getParent() + "/";
                } catch (Exception ex) {
                    dbPath = "/data/data/" + context.getPackageName() + "/databases/";
                }
                // The favourites are read first because deleting the file loses them. If the read
                // fails, it throws and the method returns false.
                List<Shayari> favouriteShayari = getFavouriteShayari(context);
                File file = new File(dbPath + DatabaseShayariHelper.DB_NAME);
                if (file.exists()) {
                    file.delete();
                }
                // deleteDatabase also removes the database's journal files left beside it.
                context.deleteDatabase(DatabaseShayariHelper.DB_NAME);
                // checkDataBase now finds no file, so the fresh asset is copied.
                new DatabaseShayariHelper(context).createDataBase();
                SQLiteDatabase database = DatabaseShayariHelper.openDataBase();
                ContentValues contentValue;
                for (Shayari shayari : favouriteShayari) {
                    contentValue = new ContentValues();
                    contentValue.put("favourite", 1);
                    // Flags are set again by id, so a favourite carries over only if its id exists
                    // in the new copy; other ids update no row.
                    database.update("shayari", contentValue, "_id=" + shayari.id, null);
                }
                DatabaseShayariHelper.closedatabase();
                return true;
            } catch (Exception e) {
                // Any failure returns false and leaves the stored version unchanged.
                return false;
            }
        } else {
            return false;
        }
    }
}
