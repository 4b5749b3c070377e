/*
 * Callback whose a hook sets the button's horizontal translation to bottomBar.D(index), then calls
 * fab.o with a nested callback that passes the same bar to BottomAppBar.w from its b hook.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBarFabTranslateCallback
        extends FloatingActionButton.a {
    public final BottomAppBar bottomBar;
    /**
     * Stored once and passed unchanged to bottomBar.D each time a runs.
     */
    public final int index;
    
    public BottomBarFabTranslateCallback(BottomAppBar bar, int index) {
        this.bottomBar = bar;
        this.index = index;
    }
    
    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(bottomBar.D(index));
        fab.o(
                new FloatingActionButton.a() {
                    @Override
                    public void b(FloatingActionButton fab) {
                        BottomAppBar.w(bottomBar);
                    }
                }, true);
    }
}
