/*
 * View helpers: a recursive walk that runs an action on every TextView under a ViewGroup, a click
 * setter that wraps the action in ThrottledClickListener, and a visibility toggle.
 */
package app.extensions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.ThrottledClickListener;

public abstract class ViewGroupKt2 {
    public static final void forEachTextView(ViewGroup viewGroup, Function1 action) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");
        Iterator iterator2 = ViewGroupKt.getChildren(viewGroup).iterator();
        while (iterator2.hasNext()) {
            View it = (View) iterator2.next();
            // TextView subclasses such as Button or EditText also match. A matching view is not
            // searched further, and only ViewGroups are recursed into.
            if (it instanceof TextView) {
                action.invoke(it);
            } else if (it instanceof ViewGroup) {
                forEachTextView((ViewGroup) it, action);
            }
        }
    }

    public static final void setOnClickAction(View view, Function1 action) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(action, "l");
        // The action is wrapped in a ThrottledClickListener rather than being set directly as the
        // click listener.
        view.setOnClickListener(new ThrottledClickListener(action));
    }

    public static final void setVisible(View view, boolean visible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden view still takes up its layout
        // space.
        view.setVisibility(visible ? 0 : 4);
    }
}
