package com.zennetra.core.persistence.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地登录帐号的读写。Every call runs on the caller's thread and calls its listener before it
 * returns.
 */
public class LoginInfoDao {

    private final SQLiteOpenHelper mHelper;

    public LoginInfoDao(SQLiteOpenHelper helper) {
        mHelper = helper;
    }

    /**
     * Keeps one row per phone: an earlier row of the same phone is replaced, so the entry moves to
     * the front of queryAll.
     */
    public void insert(LoginInfoContract.LoginInfoEntry entry,
                       LoginInfoContract.OnLoginInfoDaoCompleteListener listener) {
        ContentValues values = new ContentValues();
        values.put(LoginInfoContract.LoginInfoEntry.COLUMN_NAME_PHONE_NUM, entry.mPhoneNum);
        long rowId = mHelper.getWritableDatabase().insertWithOnConflict(
                LoginInfoContract.LoginInfoEntry.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        listener.onComplete(rowId != -1);
    }

    /**
     * Newest first.
     */
    public List<LoginInfoContract.LoginInfoEntry> queryAll() {
        List<LoginInfoContract.LoginInfoEntry> entries = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(
                LoginInfoContract.LoginInfoEntry.TABLE_NAME,
                new String[]{LoginInfoContract.LoginInfoEntry.COLUMN_NAME_PHONE_NUM},
                null, null, null, null,
                LoginInfoContract.LoginInfoEntry._ID + " DESC")) {
            while (cursor.moveToNext()) {
                LoginInfoContract.LoginInfoEntry entry = new LoginInfoContract.LoginInfoEntry();
                entry.mPhoneNum = cursor.getString(0);
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * @param whereClause such as "phoneNum = ?", with its values in whereArgs
     */
    public void delete(String whereClause, String[] whereArgs,
                       LoginInfoContract.OnLoginInfoDaoDeleteListener listener) {
        int num = mHelper.getWritableDatabase().delete(
                LoginInfoContract.LoginInfoEntry.TABLE_NAME, whereClause, whereArgs);
        listener.onDelete(num);
    }
}
