/*
 * A bottom-sheet body that stacks a centred drag knob above a bordered list inset 24dp on each
 * side. onMeasure gives the knob its natural size and the list its full content height, then sums
 * them with fixed gaps. onLayout reuses those measured sizes, so the gaps in both methods must
 * stay equal: 16dp above the knob, 24dp between knob and list, and 24dp below the list.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ContextExtensions;
import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class BottomSheetListLayout  extends ViewGroup {

    @NonNull
    private final BottomSheetKnob knob;
    @NonNull
    private final RecyclerView recyclerView;

    public BottomSheetListLayout(@NonNull Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Item animations are off, and setHasFixedSize tells the RecyclerView that adapter changes
        // do not alter its own size.
        rv.setItemAnimator(null);
        rv.setHasFixedSize(true);
        // An 8dp rounded outline, 1dp wide in the theme's divider colour, is drawn behind the
        // list.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Metrics.INSTANCE.dpToPx(8.0f));
        drawable.setStroke(Metrics.INSTANCE.dpToPxInt(1), ContextExtensions.getThemeColor(rv.getContext(), R.attr.dividerColor));
        rv.setBackground(drawable);
        recyclerView = rv;

        addView(knob);
        addView(recyclerView);
    }


    @NonNull
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This converts to local coordinates, so right and bottom become this view's width and
        // height.
        right -= left; bottom -= top; left = 0; top = 0;
        int padding = Metrics.INSTANCE.dpToPxInt(24);
        int knobTop = Metrics.INSTANCE.dpToPxInt(16);

        int t = knobTop + knob.getMeasuredHeight();
        // The knob is centred: with width 1080 and a knob 96 wide, l=492 and r=588.
        int r = right / 2 + knob.getMeasuredWidth() / 2;
        int l = right / 2 - knob.getMeasuredWidth() / 2;
        knob.layout(l, knobTop, r, t);

        t = t + Metrics.INSTANCE.dpToPxInt(24);

        recyclerView.layout(padding,
                t,
                right - padding,
                t + recyclerView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The list gets an unbounded height so it measures all of its content, and its width is
        // the parent width minus 24dp per side.
        recyclerView.measure(MeasureSpecs.exactlySpec(width - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(knob.getMeasuredHeight()
                + Metrics.INSTANCE.dpToPxInt(16)
                + Metrics.INSTANCE.dpToPxInt(24)
                + recyclerView.getMeasuredHeight()
                + Metrics.INSTANCE.dpToPxInt(24)));
    }
}
