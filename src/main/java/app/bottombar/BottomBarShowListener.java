/*
 * Animator listener that increments the bar's a0 field when an animation starts, and when it ends
 * passes the bar to BottomAppBar.w and then clears its T field.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomBarShowListener
        extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;
    
    public BottomBarShowListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }
    
    @Override
    public void onAnimationStart(Animator _animation) {
        ++bottomBar.a0;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(bottomBar);
        Objects.requireNonNull(bottomBar);
        // Cleared after a cancel too, since Android calls onAnimationEnd after onAnimationCancel.
        bottomBar.T = null;
    }
}
