/*
 * Sends one upvote count for one hack as a form-encoded POST to the base address plus
 * /upvotehacks, with fields hackid and upvotes. The id, count and URL are fixed at construction,
 * so each sendUpvote call repeats the same request; the reply and any error are only logged.
 */
package com.dalvilor.lifetricks.f;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class UpvoteSender {
    RequestQueue queue;
    String url;
    private String hackId;
    private int upvotes;
    Context context;

    /**
     * The server address is read from Prefs here, once, so a later change to the setting does not
     * affect this instance; each instance also gets its own Volley queue.
     */
    public UpvoteSender(Context context,String hackId,int upvotes) {
        queue=Volley.newRequestQueue(context);
        this.context=context;
        this.hackId=hackId;
        this.upvotes=upvotes;
        url=Prefs.getServer(context)+"/upvotehacks";
    }

    public void sendUpvote(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Response",response);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Response",
                        "Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("hackid",hackId);
                // The int count is sent as its decimal text, for example 12 becomes "12".
                params.put("upvotes",upvotes+"");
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
