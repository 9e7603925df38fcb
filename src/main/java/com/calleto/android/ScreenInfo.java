/*
 * Reports screen size figures from system display metrics and from the default display.
 * getRealSize caches the full physical resolution on its first call. It reads the resolution by
 * reflection and, if that fails, estimates it as the metrics width by the metrics height plus the
 * navigation bar height. Metrics are loaded lazily, once, and shared through static fields by the
 * inch and density getters.
 */
package com.calleto.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenInfo {
    private static Point realSize;
    private static float density;
    private static float scaledDensity;
    private static boolean initialized;
    private static int densityDpi;
    private static int screenHeight = -1;
    private static int screenWidth = -1;
    private static int realWidth = -1;
    private static int fullHeight = -1;
    private static int navigationBarHeight = -1;
    private static int statusBarHeight = -1;

    /**
     * 初始化屏幕相关的数据大小
     */
    private synchronized static void initMetrics() {
        Resources system = Resources.getSystem();
        DisplayMetrics metrics = system.getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        //导航栏高度
        int navBar = system.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navBar > 0) {
            navigationBarHeight = system.getDimensionPixelSize(navBar);
        }
        //状态栏高度
        int statusBar = system.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBar > 0) {
            statusBarHeight = system.getDimensionPixelSize(statusBar);
        }

        realWidth = screenWidth;
        // A missing navigation bar size stays -1 and counts as 0: 1080 x 2220 with a 126-pixel bar
        // gives 2346.
        fullHeight = screenHeight + Math.max(navigationBarHeight, 0);
        initialized = true;
    }


    /**
     * 获取屏幕的实际分辨率
     */
    public static Point getRealSize(Context context) {
        // Callers get a copy, so changing the returned Point cannot alter the cached size.
        Point p = new Point();
        // Only the first call queries the display; later calls ignore the context and reuse the
        // cached size.
        if (realSize == null) {
            realSize = new Point();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService("window");
            try {
                Display display = windowManager.getDefaultDisplay();
                // These overwrite the metrics-based width and height with the display's values
                // before the real size is read.
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
                Method method = Class
                        .forName("android.view.Display").getMethod(
                                "getRealSize", new Class[]{Point.class});
                method.invoke(display, new Object[]{realSize});
                realWidth = realSize.x;
                fullHeight = realSize.y;
            } catch (Throwable e) {
                e.printStackTrace();
                // 反射失败时改用系统显示参数估算（高度加上导航栏高度）
                if (!initialized) {
                    initMetrics();
                }
                realSize.x = realWidth;
                realSize.y = fullHeight;
            }

        }
        p.x = realSize.x;
        p.y = realSize.y;

        return p;
    }

    /**
     * 获取屏幕宽度（英寸）
     */
    public static float getWidthInches(Context context) {
        // Pixels divided by horizontal dots per inch: 1080 at 400 dpi gives 2.7.
        return getRealSize(context).x
                / Resources.getSystem().getDisplayMetrics().xdpi;
    }

    /**
     * 获取屏幕高度（英寸）
     */
    public static float getHeightInches(Context context) {
        return getRealSize(context).y
                / Resources.getSystem().getDisplayMetrics().ydpi;
    }

    public static float getDiagonalInches(Context context) {
        double diagonal = Math.sqrt(getWidthInches(context)
                * getWidthInches(context) + getHeightInches(context)
                * getHeightInches(context));
        // Truncates rather than rounds to one decimal: 5.97 becomes 59 and then 5.9.
        int i = (int) (diagonal * 10.0);
        return (float) (i / 10.0);

    }

    // 匹配屏幕宽度采用的density
    public static int getDensityDpi() {
        // Also runs initMetrics when getRealSize succeeded by reflection, since that path never
        // sets initialized.
        if (!initialized) {
            initMetrics();
        }
        return densityDpi;
    }

}
