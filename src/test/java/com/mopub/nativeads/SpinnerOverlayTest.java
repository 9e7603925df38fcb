/*
 * Checks the spinner overlay that attaches itself to the root of a given view. With a ViewGroup
 * root, it joins as a visible child, centres its spinner on layout and leaves again as GONE. With
 * a parentless View it stays detached and GONE. The xxhdpi qualifier fixes density at 3, which
 * sets the spinner's pixel size.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class SpinnerOverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void overlayCoversTheRootAndLeavesAgain() {
        FrameLayout root = new FrameLayout(context);
        View content = new View(context);
        root.addView(content);
        SpinningProgressView overlay = new SpinningProgressView(context);
        // content's root is the FrameLayout, so the overlay is added there.
        assertTrue(overlay.addToRoot(content));
        assertSame(root, overlay.getParent());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View spinner = overlay.getChildAt(0);
        // The spinner is 150x150 px and centred: left is (1080 - 150) / 2 = 465 and top is (1920 -
        // 150) / 2 = 885.
        assertEquals(new Rect(465, 885, 615, 1035),
                new Rect(spinner.getLeft(), spinner.getTop(), spinner.getRight(), spinner.getBottom()));

        // Removal returns true and resets visibility to GONE.
        assertTrue(overlay.removeFromRoot());
        assertNull(overlay.getParent());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aRootThatIsNoViewGroupTakesNothing() {
        SpinningProgressView overlay = new SpinningProgressView(context);
        // A parentless View is its own root and not a ViewGroup, so addToRoot returns false.
        assertFalse(overlay.addToRoot(new View(context)));
        assertNull(overlay.getParent());
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
