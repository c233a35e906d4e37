package com.thefinestartist;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Holds the application Context, set once by the Application when the app process starts.
 */
public class a_2 {
    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static Context a() {
        return context;
    }

    public static AssetManager b() {
        return context.getAssets();
    }
}
