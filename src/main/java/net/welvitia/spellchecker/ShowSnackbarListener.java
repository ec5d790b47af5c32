package net.welvitia.spellchecker;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar$e;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.i_2;

public final class ShowSnackbarListener implements View.OnClickListener{
    @Override
    public final void onClick(View view) {
        int[] s = Snackbar.s;
        ViewGroup viewGroup = null;
        // The walk up the parents stops at the first CoordinatorLayout or at the content
        // FrameLayout. Any other FrameLayout passed on the way is kept as a fallback, and the walk
        // goes on.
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
            Context context2 = viewGroup.getContext();
            LayoutInflater from = LayoutInflater.from(context2);
            TypedArray styledAttributes = context2.obtainStyledAttributes(Snackbar.s);
            int resourceId = styledAttributes.getResourceId(0, -1);
            int resourceId2 = styledAttributes.getResourceId(1, -1);
            styledAttributes.recycle();
            // The newer layout is used only when both styled attributes resolve. Otherwise the
            // older design layout is inflated.
            SnackbarContentLayout inflate = (SnackbarContentLayout) from.inflate((resourceId == -1 || resourceId2 == -1) ? R.layout.design_layout_snackbar_include : R.layout.mtrl_layout_snackbar_include, viewGroup, false);
            final Snackbar make = new Snackbar(context2, viewGroup, inflate, inflate);
            ((SnackbarContentLayout) make.c.getChildAt(0)).getMessageView().setText("Replace with your own action");
            make.e = 0;
            View.OnClickListener myListener = null;
            View actionView = ((SnackbarContentLayout) make.c.getChildAt(0)).getActionView();
            // The listener is always null here, so the action view is always hidden and gets no
            // click handler.
            if (TextUtils.isEmpty("Action") || myListener == null) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
            actionView.setOnClickListener(myListener);
            make.r = false;
            i_2 manager = i_2.b();
            int i = make.i();
            BaseTransientBottomBar$e m = make.m;
            synchronized (manager.a) {
                if (manager.c(m)) {
                    i_2.c_2 c_2 = manager.c;
                    c_2.b = i;
                    manager.b.removeCallbacksAndMessages(c_2);
                    manager.g(manager.c);
                } else {
                    if (manager.d(m)) {
                        manager.d.b = i;
                    } else {
                        manager.d = new i_2.c_2(i, m);
                    }
                    i_2.c_2 c_3 = manager.c;
                    if (c_3 == null || !manager.a(c_3, 4)) {
                        manager.c = null;
                        manager.h();
                    }
                }
            }
        } else {
            // Thrown when no CoordinatorLayout or FrameLayout lies on the path from the clicked
            // view to the root.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }
}
