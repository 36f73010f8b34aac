/*
 * Wraps reads and writes of SharedPreferences. Every constructor call replaces the static
 * sharedPreferences, so all instances use the file named by the most recent tag, and an instance
 * getter or setter called before any construction hits a null field. setShow and getShow use the
 * default preferences file instead, and getShow returns true until "show" is written. Each setter
 * commits synchronously and discards the boolean result.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    public static SharedPreferences sharedPreferences;

    public Preferences(String tag, Context context) {
        sharedPreferences = context.getSharedPreferences(tag, context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setShow(Context context, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean("show", value);
        editor.commit();
    }

    public static boolean getShow(Context context) {
        return getSharedPreferences(context).getBoolean("show", true);
    }

    /**
     * commit() blocks until the value is written. The int, boolean and String overloads differ
     * only in the put method they call.
     */
    public void setValue(String label, int value) {
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putInt(label, value);
        editor2.commit();
    }

    public void setValue(String label, boolean value) {
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putBoolean(label, value);
        editor2.commit();
    }

    public void setValue(String label, String value) {
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putString(label, value);
        editor2.commit();
    }

    public int getValue(String label, int def) {
        return sharedPreferences.getInt(label, def);
    }

    public boolean getValue(String label, boolean def) {
        return sharedPreferences.getBoolean(label, def);
    }

    public String getValue(String label, String def) {
        return sharedPreferences.getString(label, def);
    }
}
