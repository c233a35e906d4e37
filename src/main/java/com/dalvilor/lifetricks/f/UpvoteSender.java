package com.dalvilor.lifetricks.f;

import android.content.Context;
import android.util.Log;

import com.a.a.a.i;
import com.a.a.a.j;
import com.a.a.l;
import com.a.a.m;
import com.a.a.r;
import com.a.a.s;

import java.util.HashMap;
import java.util.Map;

public class UpvoteSender {
    l queue;
    String url="http://203.0.113.10:8080/upvotehacks";
    private String hackId;
    private int upvotes;
    Context context;

    public UpvoteSender(Context context,String hackId,int upvotes) {
        queue=j.a(context);
        this.context=context;
        this.hackId=hackId;
        this.upvotes=upvotes;
    }

    public void sendUpvote(){
        // 1 is the POST request method
        i stringRequest = new i(1, url, new m.b<String>() {
            @Override
            public void a(String arg0) {
                try {
                    Log.e("Response",arg0);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new m.a() {
            @Override
            public void a(r arg0) {
                s.b("Response",
                        "Error: " + arg0.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> l() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("hackid",hackId);
                params.put("upvotes",upvotes+"");
                return params;
            }

            @Override
            public String n() {
                return  "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        queue.a(stringRequest);
    }
}
