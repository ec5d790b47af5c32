package bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Positions the floating action button from translationOffset using the bar's C. It then calls o
 * with true and a nested callback whose b only null-checks the bar.
 */
public final class FabTranslationCallback extends FloatingActionButton.a_2
{
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;
    
    public FabTranslationCallback(final BottomAppBar bottomAppBar, final int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }
    
    @Override
    public final void a(final FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(this.bottomAppBar.C(this.translationOffset));
        floatingActionButton.o(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                final BottomAppBar bottomAppBar = FabTranslationCallback.this.bottomAppBar;
                Objects.requireNonNull(bottomAppBar);
            }
        }, true);
    }
}
