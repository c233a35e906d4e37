package com.dalvilor.lifetricks.f;

import android.content.Context;

import com.a.a.a.i;
import com.a.a.a.j;
import com.a.a.l;
import com.a.a.m;
import com.a.a.r;
import com.a.a.s;
import com.dalvilor.lifetricks.d.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class HackListFetcher{
    private l queue;
    private Context context;
    public HackListFetcher(Context context) {
        queue = j.a(context);
        this.context=context;
    }

    public void fetchHacks(final ResultCallback callback){
        // 1 is the POST request method
        i stringRequest = new i(1,"http://203.0.113.10:8080/hacks", new m.b<String>() {
            @Override
            public void a(String arg0) {
                try {
                    callback.onResult(arg0);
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
