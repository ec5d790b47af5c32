package bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public final class BottomAppBarMenuAnimationListener extends AnimatorListenerAdapter
{
    public final boolean animate;
    public final BottomAppBar bottomAppBar;
    public boolean cancelled;
    public final ActionMenuView menuView;
    public final int translationOffset;
    
    public BottomAppBarMenuAnimationListener(BottomAppBar bottomAppBar, ActionMenuView menuView, int translationOffset, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.translationOffset = translationOffset;
        this.animate = animate;
    }
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
        this.cancelled = true;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // onAnimationEnd also fires after onAnimationCancel, so this flag is what keeps a
        // cancelled animation from updating the menu.
        if (!this.cancelled) {
            final BottomAppBar bottomAppBar = this.bottomAppBar;
            final int newMenu = bottomAppBar.r0;
            // A nonzero r0 is used only once: it is reset to 0, the menu is cleared and n is
            // called with the value before positioning.
            final boolean menuReplaced = newMenu != 0;
            Objects.requireNonNull(bottomAppBar);
            final BottomAppBarMenuRunnable bottomAppBarMenuRunnable = new BottomAppBarMenuRunnable(this.bottomAppBar, this.menuView, this.translationOffset, this.animate);
            if (menuReplaced) {
                bottomAppBar.r0 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.n(newMenu);
                // After a replacement, positioning goes through the view's message queue instead
                // of running now. Without a replacement it runs at once.
                this.menuView.post(bottomAppBarMenuRunnable);
            }
            else {
                bottomAppBarMenuRunnable.run();
            }
        }
    }
}
