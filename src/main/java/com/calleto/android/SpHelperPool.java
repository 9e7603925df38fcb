/*
 * Caches one SpHelper per name in a static map, creating each one on first request with the
 * application context; getDefault uses the name "system_sp".
 */
package com.calleto.android;

import android.content.Context;

import java.util.HashMap;

public class SpHelperPool {
    private static HashMap<String, SpHelper> instances;
    public static SpHelper getDefault(Context context){
        return getInstance("system_sp",context);
    }

    public static SpHelper getInstance(String name, Context context) {
        if(instances==null){
            instances=new HashMap<String, SpHelper>();
        }
        // A cached helper is returned as is, so the context passed on later calls is not used.
        if(instances.containsKey(name)){
            return instances.get(name);
        }
        SpHelper instance = new SpHelper(context.getApplicationContext(), name);
        instances.put(name,instance);
        return instance;
    }
}
