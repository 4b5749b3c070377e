/*
 * Animator listener that increments the bar's a0 field when an animation starts, and when it ends
 * passes the bar to BottomAppBar.w and then clears its S field.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarHideListener
        extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;
    
    public BottomBarHideListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }
    
    @Override
    public void onAnimationStart(Animator _animation) {
        ++bottomBar.a0;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.w(bottomBar);
        // Android calls onAnimationEnd after a cancel as well, so S is cleared in both cases.
        bottomBar.S = null;
    }
}
