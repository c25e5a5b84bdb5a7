package com.zennetra.core.basics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 清单中注册的 ContentProvider，在 Application 创建时保存全局的 Application Context。
 * It serves no data; every query and change does nothing.
 */
public class JoYoCommonProvider extends ContentProvider {

    /**
     * Set in onCreate; ResourceHelper and the SDKs read the app context here.
     */
    public static Context sContext;

    @Override
    public boolean onCreate() {
        sContext = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
