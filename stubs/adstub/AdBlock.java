/*
 * Shared by the ad SDK stand-ins: the plain ad each network serves (a solid block in the
 * network's colour with its name; as a native ad, the name as headline, a body line and a
 * call-to-action word) and their answers on the main looper.
 */
package adstub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AdBlock {
    public static final AdBlock GOOGLE = new AdBlock("Google Mobile Ads", 0xFF4285F4);
    public static final AdBlock MOPUB = new AdBlock("MoPub", 0xFFEE6A2F);
    public static final AdBlock APPLOVIN = new AdBlock("AppLovin", 0xFF2E9E5B);
    public static final AdBlock AUDIENCE_NETWORK = new AdBlock("Audience Network", 0xFF7B4FB0);
    public static final AdBlock MINTEGRAL = new AdBlock("Mintegral", 0xFFD6336C);
    /** Size of the block as an image (covers, icons). */
    public static final int WIDTH = 320;
    public static final int HEIGHT = 180;
    public static final String CALL_TO_ACTION = "Open";

    public final String name;
    public final String body;
    public final int color;

    private AdBlock(String name, int color) {
        this.name = name;
        this.body = "A plain ad from " + name;
        this.color = color;
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public TextView view(Context context) {
        return render(new TextView(context));
    }

    public TextView render(TextView view) {
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(name);
        return view;
    }

    public BitmapDrawable image(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
