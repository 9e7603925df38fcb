/*
 * An image view that spins about its own centre at a linear rate, once per duration, without end.
 * It starts spinning at construction and restarts or stops as its visibility is set.
 */
package defpackage;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class SpinningImageView extends AppCompatImageView {

    private Animation rotation;
    /**
     * Milliseconds per full turn.
     */
    private int duration = 1000;

    /**
     * This is the only constructor, the one used for XML inflation, and it starts the spin
     * immediately.
     */
    public SpinningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startRotation();
    }

    private void startRotation() {
        rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(duration);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setFillAfter(true);
        startAnimation(rotation);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE restarts the spin from zero degrees; INVISIBLE and GONE both clear it.
        if (visibility == VISIBLE) {
            clearAnimation();
            startAnimation(rotation);
        } else {
            clearAnimation();
        }
    }

    public void setDuration(int duration) {
        // Updates the same animation object that setVisibility(VISIBLE) restarts.
        this.duration = duration;
        rotation.setDuration(this.duration);
    }
}
