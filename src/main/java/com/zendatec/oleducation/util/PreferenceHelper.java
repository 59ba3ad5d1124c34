/*
 * Reads and writes integers in the default SharedPreferences, caching the preferences object and
 * one shared Editor in static fields on first use. The first context passed decides what is
 * cached; later contexts are ignored.
 */
package com.zendatec.oleducation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor preferencesEditor = null;

    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences;
    }

   public static void saveInt(Context context,String key, Integer value) {
       // commit writes synchronously, and any other edits pending on the shared Editor are written
       // with it.
       getPreferencesEditor(context).putInt(key, value).commit();
   }

   public static SharedPreferences.Editor getPreferencesEditor(Context context) {
       if (preferencesEditor == null)
           preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
       return preferencesEditor;
   }

   public static Integer getInt2(Context context,String key,Integer defaultValue) {
       return getPreferences(context).getInt(key, defaultValue);
   }
}
