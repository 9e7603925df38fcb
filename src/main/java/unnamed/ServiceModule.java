package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/*
 * A module named in assets/project.json; ServiceHub hands it the context and every lifecycle call.
 */
public interface ServiceModule {
    void attachContext(Context context);

    void initWithSurfaceView(GLSurfaceView renderView);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onBackPressed();
}
