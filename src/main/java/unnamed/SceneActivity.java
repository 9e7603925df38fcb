package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calleto.android.AdLogger;
import com.mopub.scene.AdFrequency;
import com.mopub.scene.BaseSceneView;

import defpackage.AdContainerView;

/**
 * The full-screen scene of a scene ad (BaseAdLoader): past the frequency gates, the scene for the
 * type with the loader's ad in a card; the close view shows after the configured delay, and the
 * close finishes.
 */
public class SceneActivity extends Activity implements BaseSceneView.Listener {
    static final String EXTRA_TYPE = "scene_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        BaseAdLoader loader = BaseAdLoader.loaders.get(type);
        try {
            if (loader == null || !AdFrequency.passesTypeCheck(this, type) || !AdFrequency.passesDailyCheck(this, type)) {
                AdLogger.log(BaseAdLoader.logTag, "scene not due", type);
                finish();
                return;
            }
            BaseSceneView scene = AdFrequency.createScene(this, loader.loadedAd != null, type);
            scene.setListerner(this);
            setContentView(scene);
            ViewGroup container = scene.getAdViewContainer();
            if (container != null && loader.loadedAd != null) {
                AdContainerView card = (AdContainerView) LayoutInflater.from(this).inflate(loader.layoutId, container, false);
                card.bindAd(loader.loadedAd, 0, container, 1, 1);
                loader.loadedAd = null;
            }
            scene.setCloseViewVisiable(AdFrequency.getIntervalMillis(this));
            AdFrequency.recordShown(type);
            AdLogger.log(BaseAdLoader.logTag, "scene shown", type, scene.getClass().getSimpleName());
        } catch (Exception e) {
            // Hidden strings leave some scenes unbuildable: log it and leave.
            AdLogger.logError(BaseAdLoader.logTag, "scene " + type + " not shown", e);
            finish();
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onSave() {
        onAction("save");
    }

    @Override
    public void onSwitch() {
        onAction("switch");
    }

    @Override
    public void onActionClick() {
        onAction("action");
    }

    private void onAction(String action) {
        AdLogger.log(BaseAdLoader.logTag, "scene", action);
        finish();
    }
}
