package com.zennetra.core.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。
 */
public class PreferencesHelper {

    public static Builder build(Context context, String name) {
        return new Builder(context, name);
    }

    /**
     * put stages values that commit writes together; putApply writes one value at once.
     */
    public static class Builder {
        private final SharedPreferences mPreferences;
        private final SharedPreferences.Editor mEditor;

        public Builder(Context context, String name) {
            mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
        }

        public Builder put(String key, String value) {
            mEditor.putString(key, value);
            return this;
        }

        public Builder put(String key, boolean value) {
            mEditor.putBoolean(key, value);
            return this;
        }

        /**
         * Writes the staged values synchronously; true when they reached the disk.
         */
        public boolean commit() {
            return mEditor.commit();
        }

        public void putApply(String key, boolean value) {
            mPreferences.edit().putBoolean(key, value).apply();
        }

        /**
         * False when the key is not set.
         */
        public boolean getBoolean(String key) {
            return mPreferences.getBoolean(key, false);
        }

        /**
         * Null when the key is not set.
         */
        public String getString(String key) {
            return mPreferences.getString(key, null);
        }

        /**
         * Removes every value in this preference file.
         */
        public boolean clear() {
            return mPreferences.edit().clear().commit();
        }
    }
}
