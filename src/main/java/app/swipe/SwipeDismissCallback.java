/*
 * Decides how a view is swiped away for a SwipeDismissBehavior. A view the behavior rejects is
 * left untouched and false is returned. Any other view is moved one full width sideways and made
 * fully transparent.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.concurrent.atomic.AtomicInteger;

import w0.r_2;

import x0.d;

public class SwipeDismissCallback implements d {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCallback(final SwipeDismissBehavior this$0) {
        this.behavior = this$0;
    }

    @Override // x0.d
    public boolean a(final View child, final d.a state) {
        if (!this.behavior.canSwipeDismissView(child)) {
            return false;
        }
        AtomicInteger counter = r_2.a_4;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        final boolean rtl = child.getLayoutDirection() == 1;
        final int swipeDirection = this.behavior.swipeDirection;
        // Dismiss toward the left for start-to-end in RTL or end-to-start in LTR, else toward the right
        final boolean dismissToLeft = (swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl);
        final int width = child.getWidth();
        // For a 300-pixel-wide view the offset is -300 when dismissing to the left and 300
        // otherwise.
        r_2.q(child, dismissToLeft ? -width : width);
        child.setAlpha(0.0F);
        return true;
    }
}
