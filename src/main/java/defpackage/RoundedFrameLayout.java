/*
 * Holds one Path and one RectF per instance. The path is rebuilt in onSizeChanged and applied in
 * dispatchDraw, so only child drawing is clipped, not the layout's own background.
 */
package defpackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Clips its children to a rounded rectangle with radii of half the width and height.
public class RoundedFrameLayout extends FrameLayout {

    private Path clipPath;
    private RectF bounds;

    public RoundedFrameLayout(@NonNull Context context) {
        super(context);
        initPath();
    }

    public RoundedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public RoundedFrameLayout(@NonNull Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPath();
    }

    /**
     * Every constructor calls this, so the path exists before the first draw. Until onSizeChanged
     * runs, the path is empty, and an empty clip draws no children.
     */
    private void initPath() {
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore limit the clip to this dispatch, so it does not carry over to later
        // drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);
        // With radii at half of each side, the clip is the ellipse inscribed in the view, which is
        // a circle when the view is square. The division is integer, so a 101x60 view gets radii
        // 50 and 30.
        clipPath.addRoundRect(bounds, w / 2, h / 2,
                Path.Direction.CW);
    }
}
