/*
 * Tracks connectivity in a shared static flag and starts the UpdateViaBroadCast service on each
 * broadcast that finds an active network.
 */
package com.dalvilor.lifetricks.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Starts true, so until the first broadcast arrives the app counts as offline.
     */
    public static boolean offline = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        // Offline exactly when there is no active network
        offline = !isConnected;
        // This runs on every connected broadcast, not just on a change from offline, so the update
        // service can start again while a network stays up.
        if (isConnected) {
            context.startService(new Intent(context, UpdateViaBroadCast.class));
        }
    }
}
