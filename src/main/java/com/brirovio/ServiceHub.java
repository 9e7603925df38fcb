/*
 * Loads a list of ServiceModule classes named in the project.json asset, creates one instance of
 * each by reflection, and forwards the context, surface-view setup and Activity lifecycle
 * callbacks to every loaded module in list order. The single shared instance holds the context and
 * the module list. initWithSurfaceView sets the context and then calls loadServices, so it has to
 * run before the other forwarding methods. Until loadServices has run, services is null and each
 * forwarding loop throws NullPointerException.
 */
package com.brirovio;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ServiceModule;

/*
 * Forwards context and lifecycle calls to the service modules listed in assets/project.json.
 */
public class ServiceHub {


    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static ServiceHub instance;

    /**
     * Used by loadServices to open assets; set by attachContext or initWithSurfaceView.
     */
    private Context context = null;

    /**
     * Null until loadServices runs; each call to loadServices replaces the whole list with new
     * instances.
     */
    private List<ServiceModule> services;

    public static ServiceHub getInstance() {
        if (null == instance) {
            instance = new ServiceHub();
        }
        return instance;
    }

    /**
     * Stores the new context and passes it to each module already loaded, so services must be
     * non-null here.
     */
    public void attachContext(Context context) {
        this.context = context;
        for (ServiceModule service : services) {
            service.attachContext(context);
        }
    }

    // Instantiates every class named in the "serviceClassPath" array of assets/project.json
    public void loadServices() {
        // Modules are collected in a local list and published only at the end, so a failure keeps
        // the ones created before it: if the third of five names fails, services holds the first
        // two.
        List<ServiceModule> services = new ArrayList<>();
        try {
            String json = readAsset(context, "project.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray className = jsonObject.getJSONArray("serviceClassPath");
            if (className == null)
                return;
            int length = className.length();
            for (int i=0; i<length; i++) {
                // Each named class needs a public no-argument constructor and must implement
                // ServiceModule; otherwise an exception ends the loop at that name.
                Class<?> clz = Class.forName(className.getString(i));
                services.add((ServiceModule) clz.newInstance());
            }
        } catch (Exception e) {
            // Any exception, including a malformed or missing asset, stops loading the remaining
            // names instead of propagating.
            e.printStackTrace();
        }
        this.services = services;
    }

    /**
     * Joins lines without separators, which JSON tolerates because whitespace between tokens is
     * insignificant; on IOException the builder is cleared so partial content is never returned.
     */
    private String readAsset(Context context, String path) {
        StringBuilder builder = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(path)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            builder.delete(0, builder.length());
        }
        return builder.toString().trim();
    }

    /**
     * Context is assigned first because loadServices reads the asset through it; every call
     * reloads and re-creates all modules.
     */
    public void initWithSurfaceView(GLSurfaceView renderView, Context context) {

        this.context = context;
        loadServices();
        for (ServiceModule service : services) {
            service.initWithSurfaceView(renderView);
        }
    }

    /**
     * This and the following lifecycle methods forward the call unchanged to each module in the
     * order listed in project.json.
     */
    public void onStart() {
        for (ServiceModule service : services) {
            service.onStart();
        }
    }

    public void onResume() {
        for (ServiceModule service : services) {
            service.onResume();
        }
    }

    public void onPause() {
        for (ServiceModule service : services) {
            service.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ServiceModule service : services) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ServiceModule service : services) {
            service.onNewIntent(intent);
        }
    }

    public void onStop() {
        for (ServiceModule service : services) {
            service.onStop();
        }
    }

    public void onDestroy() {
        for (ServiceModule service : services) {
            service.onDestroy();
        }
    }

    public void onRestart() {
        for (ServiceModule service : services) {
            service.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ServiceModule service : services) {
            service.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ServiceModule service : services) {
            service.onSaveInstanceState(outState);
        }
    }

    /**
     * Modules receive onCreate only through this call, which needs services already loaded.
     */
    public void onCreate(Bundle savedInstanceState) {
        for (ServiceModule service : services) {
            service.onCreate(savedInstanceState);
        }
    }

    public void onBackPressed() {
        for (ServiceModule service : services) {
            service.onBackPressed();
        }
    }
}
