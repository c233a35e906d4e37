/*
 * Static helpers that read and write the app's default SharedPreferences under the keys count,
 * last_sync, adcount and server. Setters use commit, which writes synchronously, and ignore its
 * boolean result.
 */
package com.dalvilor.lifetricks.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    /**
     * Package-private, so only classes in this package reach the store directly.
     */
    static SharedPreferences getPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setCount(Context context, int count)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("count",count);
        editor.commit();
    }


    public static void setLastSync(Context context,String date){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("last_sync",date);
        editor.commit();
    }

    public static void setAdCount(Context context,boolean viewed){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("adcount",viewed);
        editor.commit();
    }


    /**
     * Returns an empty string until setLastSync has stored a value.
     */
    public static String getLastSync(Context context){
        return getPreferences(context).getString("last_sync","");
    }

    // The server's base address; runs and tests point it at their own server.
    public static String getServer(Context context){
        return getPreferences(context).getString("server","http://203.0.113.10:8080");
    }
}
