/*
 * Wraps one SharedPreferences file named "sesames", opened in private mode. The instance is
 * fetched on first use and cached in a static field, so later calls reuse it whatever Context they
 * pass. Writes go through putValue or clearAll, and each commits synchronously.
 */
package com.zenteza.sesame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences("sesames",Context.MODE_PRIVATE);
        }
        return prefs;
    }
    public static String getString(Context context,String key,String defValue){
        prefs = getPrefs(context);
        return prefs.getString(key,defValue);

    }

    public static void putValue(Context context, String key, Object value){
        prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        // Dispatches on the exact runtime class; values of any other type add nothing, though the
        // commit still runs, and a null value throws.
        if (value.getClass() == Boolean.class) {
            edit.putBoolean(key, (Boolean) value);
        }
        if (value.getClass() == String.class) {
            edit.putString(key, (String) value);
        }
        if (value.getClass() == Integer.class) {
            edit.putInt(key, (Integer) value);
        }
        if (value.getClass() == Float.class) {
            edit.putFloat(key, (Float) value);
        }
        if (value.getClass() == Long.class) {
            edit.putLong(key, (Long) value);
        }
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // not used here.
        edit.commit();
    }
    public static boolean getBoolean(Context context,String key,boolean defValue){
        prefs = getPrefs(context);
        return prefs.getBoolean(key,defValue);

    }
    public static void clearAll(Context context){
        prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit();
        // Removes every key in the file, including ones other callers stored.
        edit.clear();
        edit.commit();
    }
}
