/*
 * Runnable that sets menuView's horizontal translation to whatever bottomBar.C returns for the
 * stored view, index and animate flag; it keeps all four as final fields, so it can be posted and
 * run later.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuTranslateTask
        implements Runnable {
    public final BottomAppBar bottomBar;
    public final ActionMenuView menuView;
    public final int index;
    public final boolean animate;
    
    public BottomBarMenuTranslateTask(BottomAppBar bar, ActionMenuView menu, int menuIndex, boolean act) {
        this.bottomBar = bar;
        this.menuView = menu;
        this.index = menuIndex;
        this.animate = act;
    }
    
    @Override
    public void run() {
        this.menuView.setTranslationX(bottomBar.C(menuView, index, animate));
    }
}
