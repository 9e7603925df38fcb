/*
 * Checks that ServiceHub forwards each lifecycle call to every module class listed under
 * serviceClassPath in the assets' project.json. A hub with no usable list must forward nothing.
 * Modules record into the shared static calls list, which each test clears first. withProjectJson
 * stubs the asset file, and driveEveryCall makes each hub call once in a fixed order.
 */
package com.brirovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ServiceModule;

@RunWith(RobolectricTestRunner.class)
public class ServiceHubTest {
    /**
     * Static, because the hub builds the modules itself and the test holds no reference to them.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Public and static with the default constructor, so it can be built from its class name
     * alone.
     */
    public static class RecordingModule implements ServiceModule {
        public void attachContext(Context context) { calls.add("attachContext"); }
        public void initWithSurfaceView(GLSurfaceView renderView) { calls.add("initWithSurfaceView"); }
        public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        public void onStart() { calls.add("onStart"); }
        public void onResume() { calls.add("onResume"); }
        public void onPause() { calls.add("onPause"); }
        public void onStop() { calls.add("onStop"); }
        public void onRestart() { calls.add("onRestart"); }
        public void onDestroy() { calls.add("onDestroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
        public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
        public void onSaveInstanceState(Bundle outState) { calls.add("onSaveInstanceState"); }
        public void onBackPressed() { calls.add("onBackPressed"); }
    }

    /**
     * Only getAssets is overridden. Everything else comes from the real application. null makes
     * opening the file throw FileNotFoundException.
     */
    private static Context withProjectJson(String json) throws IOException {
        final AssetManager assets = mock(AssetManager.class);
        if (json == null) {
            when(assets.open("project.json")).thenThrow(new FileNotFoundException("project.json"));
        } else {
            when(assets.open("project.json")).thenReturn(new ByteArrayInputStream(json.getBytes("UTF-8")));
        }
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    private static void driveEveryCall(ServiceHub hub, Context context) {
        // initWithSurfaceView comes first with a null view and the context, and the expected lists
        // show modules already receive it. So the project file is read no later than this call.
        hub.initWithSurfaceView(null, context);
        hub.attachContext(context);
        hub.onCreate(null);
        hub.onStart();
        hub.onResume();
        hub.onActivityResult(1, 2, null);
        hub.onNewIntent(new Intent());
        hub.onConfigurationChanged(new Configuration());
        hub.onSaveInstanceState(new Bundle());
        hub.onBackPressed();
        hub.onPause();
        hub.onStop();
        hub.onRestart();
        hub.onDestroy();
    }

    @Test
    public void everyCallReachesEachModuleTheProjectFileNames() throws IOException {
        calls.clear();
        String name = RecordingModule.class.getName();
        // The same class is listed twice, so two modules are built. Each hub call reaches both
        // before the next call, giving initWithSurfaceView, initWithSurfaceView, attachContext,
        // attachContext, and so on.
        driveEveryCall(new ServiceHub(), withProjectJson("{\"serviceClassPath\": [\"" + name + "\", \"" + name + "\"]}"));
        List<String> once = Arrays.asList("initWithSurfaceView", "attachContext", "onCreate", "onStart", "onResume",
                "onActivityResult", "onNewIntent", "onConfigurationChanged", "onSaveInstanceState", "onBackPressed",
                "onPause", "onStop", "onRestart", "onDestroy");
        List<String> twice = new ArrayList<>();
        for (String call : once) {
            twice.add(call);
            twice.add(call);
        }
        assertEquals(twice, calls);
    }

    @Test
    public void shippedMissingOrBadProjectFileLeavesNoModules() throws IOException {
        calls.clear();
        driveEveryCall(new ServiceHub(), RuntimeEnvironment.getApplication());
        driveEveryCall(new ServiceHub(), withProjectJson(null));
        driveEveryCall(new ServiceHub(), withProjectJson("not json"));
        driveEveryCall(new ServiceHub(), withProjectJson("{\"serviceClassPath\": [\"no.such.Module\"]}"));
        assertTrue(calls.isEmpty());
    }
}
