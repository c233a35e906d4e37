/*
 * Requests the hack list with a form-encoded POST to the configured base address plus /hacks and
 * hands the raw response text to a ResultCallback. Each instance owns its own Volley queue, and
 * the address is read from Prefs on every fetch, so a changed setting applies to the next call.
 */
package com.dalvilor.lifetricks.f;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalvilor.lifetricks.d.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class HackListFetcher{
    private RequestQueue queue;
    private Context context;
    public HackListFetcher(Context context) {
        queue = Volley.newRequestQueue(context);
        this.context=context;
    }

    public void fetchHacks(final ResultCallback callback){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Prefs.getServer(context) + "/hacks", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Exceptions thrown by the callback are caught and printed, so they do not
                // propagate out of the response listener.
                try {
                    callback.onResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a log line is written; the callback is never called, so the
                // caller gets no result.
                VolleyLog.e("Response",
                        "Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // No parameters are sent, so the POST body is empty.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                return  "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        queue.add(stringRequest);
    }
}
