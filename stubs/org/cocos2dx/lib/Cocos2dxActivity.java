/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project).
 * Its content stands for the game's GL view: a GLSurfaceView, no renderer, plus a GL thread
 * that runs what runOnGLThread hands it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static HandlerThread glThread;
    protected FrameLayout mFrameLayout;
    protected GLSurfaceView mGLSurfaceView;
    private Handler glHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (glThread == null) {
            glThread = new HandlerThread("GLThread");
            glThread.start();
        }
        glHandler = new Handler(glThread.getLooper());
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new GLSurfaceView(this);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
