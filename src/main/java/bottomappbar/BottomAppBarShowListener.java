package bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Animation listener for a bottom bar. When the animation ends it sets the bar's n0 to null, and
 * both callbacks throw NullPointerException first if the bar is null.
 */
public final class BottomAppBarShowListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarShowListener(final BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        final BottomAppBar bottomAppBar = this.bottomAppBar;
        Objects.requireNonNull(bottomAppBar);
        Objects.requireNonNull(bottomAppBar);
        bottomAppBar.n0 = null;
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        Objects.requireNonNull(this.bottomAppBar);
    }
}
