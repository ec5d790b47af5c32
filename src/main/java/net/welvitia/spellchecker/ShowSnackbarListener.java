/*
 * Shows a placeholder snackbar when a view is clicked, first walking up the view's parents to find
 * a container for it.
 */
package net.welvitia.spellchecker;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public final class ShowSnackbarListener implements View.OnClickListener{
    @Override
    public final void onClick(View view) {
        ViewGroup viewGroup = null;
        // The walk stops at the first CoordinatorLayout, or at the FrameLayout with the content
        // id. Any other FrameLayout is remembered and the walk goes on, so the last one met is
        // used if neither stop is reached.
        while (true) {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    viewGroup = (ViewGroup) view;
                    break;
                } else {
                    viewGroup = (ViewGroup) view;
                }
            }

            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }

            if (view == null) {
                break;
            }
        }

        if (viewGroup != null) {
            View.OnClickListener myListener = null;
            // The listener is null, so the snackbar shows no action.
            Snackbar.make(viewGroup, "Replace with your own action", Snackbar.LENGTH_LONG)
                    .setAction("Action", myListener).show();
        } else {
            // Thrown when the clicked view has no such ancestor.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }
}
