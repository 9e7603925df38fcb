/*
 * Wraps one SharedPreferences file and one Editor made from it, offering typed get, set and commit
 * methods. The name "system_sp" selects the app's default preferences; any other name opens a
 * private file of that name. Every write goes through the single shared editor, so set calls with
 * applyImmediately false stay pending until apply, a later immediate set, or a commit flushes them
 * together.
 */
package com.calleto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * sp辅助工具
 */
public class SpHelper {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SpHelper(Context context, String spName) {
        if (TextUtils.equals(spName, "system_sp")) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        editor = preferences.edit();
    }

    public void setBoolean(String key, boolean value) {
        setBoolean(key, value, true);
    }

    /**
     * commit writes synchronously and returns once the write is done, unlike the asynchronous
     * apply used by setBoolean; its boolean result is ignored here.
     */
    public void commitBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    /**
     * With applyImmediately false, the value is only staged on the editor, and getBoolean does not
     * see it until apply or commit runs.
     */
    public void setBoolean(String key, boolean value, boolean applyImmediately) {
        this.editor.putBoolean(key, value);
        if (applyImmediately) {
            apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public void setString(String key, String value) {
        setString(key, value, true);
    }

    public void commitString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public void setString(String key, String value, boolean applyImmediately) {
        this.editor.putString(key, value);
        if (applyImmediately) {
            apply();
        }
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    public void setInt(String key, int value) {
        setInt(key, value, true);
    }

    public void commitInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void setInt(String key, int value, boolean applyImmediately) {
        this.editor.putInt(key, value);
        if (applyImmediately) {
            apply();
        }
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public void setLong(String key, long value) {
        setLong(key, value, true);
    }

    public void commitLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public void setLong(String key, long value, boolean applyImmediately) {
        this.editor.putLong(key, value);
        if (applyImmediately) {
            apply();
        }
    }

    public long getLong(String key, long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    /**
     * Removes every key already stored in this file. Puts staged on the shared editor before this
     * call are still written by the same commit.
     */
    public void clear(){
        this.editor.clear();
        this.editor.commit();
    }

    public void apply() {
        this.editor.apply();
    }
}
