/*
 * A static reference to the running activity is kept for getApp. onDestroy clears it only while it
 * still points to this instance, so an older activity being destroyed never wipes a newer one's
 * reference. Every lifecycle callback calls super first and then forwards to the ServiceHub
 * singleton, except onBackPressed, which forwards first.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirovio.ServiceHub;

import org.cocos2dx.lib.Cocos2dxActivity;

import unnamed.AppInitializer;

/*
 * The game's activity: the engine's GL view with a layer over it for banners; it drives the
 * service modules through its lifecycle and asks for consent to ads when it starts.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity app;

    /**
     * A full-width layer with wrap-content height and bottom gravity, laid over the engine's
     * content, so ads placed in it sit along the bottom edge.
     */
    public ViewGroup mAdLayout;

    public static AppActivity getApp() {
        return app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        mAdLayout = new FrameLayout(this);
        addContentView(mAdLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The hub gets the GL surface view and the activity before its own onCreate receives the
        // saved state.
        ServiceHub.getInstance().initWithSurfaceView(getGLSurfaceView(), this);
        ServiceHub.getInstance().attachContext(this);
        ServiceHub.getInstance().onCreate(savedInstanceState);
        // The consent check runs last, after the hub has been set up.
        AppInitializer.getCacheManager().showIfNeeded(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ServiceHub.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceHub.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceHub.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ServiceHub.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ServiceHub.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceHub.getInstance().onDestroy();
        if (app == this) {
            app = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ServiceHub.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ServiceHub.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ServiceHub.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ServiceHub.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The hub hears of the back press before super, which may finish the activity.
        ServiceHub.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
