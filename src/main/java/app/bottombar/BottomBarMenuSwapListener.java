/*
 * Animator listener that applies a menu translation once an animation ends, unless that animation
 * was cancelled. A nonzero b0 on the bar is first reset to 0, the bar's menu is cleared and bar.n
 * gets the old value. In that case the translation task is posted to menuView and runs on a later
 * pass of its message queue. Otherwise it runs at once on the ending call.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuSwapListener
        extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;
    public final ActionMenuView menuView;
    public final int index;
    public final boolean animate;
    /**
     * Set by onAnimationCancel; Android still calls onAnimationEnd after a cancel, so this flag is
     * what skips the work there.
     */
    public boolean cancelled;
    
    public BottomBarMenuSwapListener(BottomAppBar bar, ActionMenuView menu, int menuIndex, boolean act) {
        this.bottomBar = bar;
        this.menuView = menu;
        this.index = menuIndex;
        this.animate = act;
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        if(!this.cancelled) {
            boolean menuDifferent = (bottomBar.b0 != 0);
            if(bottomBar.b0 != 0) {
                // Copied before b0 is zeroed so that n still receives the value.
                int i = bottomBar.b0;
                bottomBar.b0 = 0;
                bottomBar.getMenu().clear();
                bottomBar.n(i);
            }
            BottomBarMenuTranslateTask runnable = new BottomBarMenuTranslateTask(this.bottomBar, this.menuView, this.index, this.animate);
            if(menuDifferent) {
                this.menuView.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
