/*
 * A process-wide static holder: initialize stores the Context and the getters read it back.
 */
package com.thefinestartist;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Holds the application Context, set once by the Application when the app process starts.
 */
public class Base {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }

    public static AssetManager getAssets() {
        // Throws NullPointerException if called before initialize has run.
        return context.getAssets();
    }
}
