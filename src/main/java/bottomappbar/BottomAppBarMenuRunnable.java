package bottomappbar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Sets the menu view's X translation to what the bar's B returns. It keeps no state of its own, so
 * it can run at once or be posted.
 */
public final class BottomAppBarMenuRunnable implements Runnable
{
    public final boolean animate;
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int translationOffset;
    
    public BottomAppBarMenuRunnable(final BottomAppBar bottomAppBar, final ActionMenuView menuView, final int translationOffset, final boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.translationOffset = translationOffset;
        this.animate = animate;
    }
    
    @Override
    public final void run() {
        final ActionMenuView menuView = this.menuView;
        menuView.setTranslationX(this.bottomAppBar.B(menuView, this.translationOffset, this.animate));
    }
}
