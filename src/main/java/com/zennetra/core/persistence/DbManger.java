package com.zennetra.core.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennetra.core.basics.JoYoCommonProvider;
import com.zennetra.core.persistence.db.LoginInfoContract;
import com.zennetra.core.persistence.db.LoginInfoDao;

/**
 * 本地数据库，经由全局的 Application Context 打开。
 */
public class DbManger {

    private static final String DATABASE_NAME = "joyo_core.db";
    private static final int DATABASE_VERSION = 1;

    private final LoginInfoDao mLoginInfoDao;

    private DbManger() {
        mLoginInfoDao = new LoginInfoDao(new DbHelper(JoYoCommonProvider.sContext));
    }

    public static DbManger get() {
        return Holder.INSTANCE;
    }

    public LoginInfoDao getLoginInfoDao() {
        return mLoginInfoDao;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(LoginInfoContract.SQL_CREATE_ENTRIES);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only schema so far.
        }
    }

    private static class Holder {
        private static final DbManger INSTANCE = new DbManger();
    }
}
