package com.zennetra.core.persistence.db;

import android.provider.BaseColumns;

/**
 * 本地登录过的帐号表。
 */
public final class LoginInfoContract {

    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + LoginInfoEntry.TABLE_NAME + " ("
                    + LoginInfoEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + LoginInfoEntry.COLUMN_NAME_PHONE_NUM + " TEXT UNIQUE)";

    private LoginInfoContract() {
    }

    /**
     * One stored account. The column names are what delete's where clause uses, such as
     * "phoneNum = ?".
     */
    public static class LoginInfoEntry implements BaseColumns {
        public static final String TABLE_NAME = "login_info";
        public static final String COLUMN_NAME_PHONE_NUM = "phoneNum";

        public String mPhoneNum;
    }

    /**
     * insert 完成回调
     */
    public interface OnLoginInfoDaoCompleteListener {
        /**
         * @param success true when the row was written
         */
        void onComplete(boolean success);
    }

    /**
     * delete 完成回调
     */
    public interface OnLoginInfoDaoDeleteListener {
        /**
         * @param num the number of rows deleted
         */
        void onDelete(int num);
    }
}
