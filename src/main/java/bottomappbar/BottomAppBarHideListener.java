package bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

/**
 * Animation listener for a bottom bar. When the animation ends it sets the bar's m0 to null, and
 * both callbacks throw if the bar is null.
 */
public final class BottomAppBarHideListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bottomAppBar;
    
    public BottomAppBarHideListener(final BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        final BottomAppBar bottomAppBar = this.bottomAppBar;
        Objects.requireNonNull(bottomAppBar);
        bottomAppBar.m0 = null;
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        Objects.requireNonNull(this.bottomAppBar);
    }
}
