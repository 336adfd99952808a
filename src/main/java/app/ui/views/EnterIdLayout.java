/*
 * A full-screen form with a 56dp toolbar, a centred prompt, an outlined text field, an explanatory
 * paragraph and a wide progress button. onMeasure first takes the parent's size for itself and
 * then measures each child against that width. onLayout stacks the toolbar, prompt, field and
 * paragraph downward from the top with fixed gaps. It anchors the button separately, 22dp above
 * the bottom edge.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.OutlinedInputLayout;
import app.ui.ProgressButton;
import gram.members.android.R;
import ralrira.utilities.Metrics;

public final class EnterIdLayout extends ViewGroup {

    private final MaterialToolbar toolbar;
    private final MaterialTextView tvTitle;
    private final TextInputEditText tietUserName;
    private final OutlinedInputLayout tilUserName;
    private final MaterialTextView tvExp;
    private final ProgressButton bNext;

    /**
     * enterType only selects the field hint: 1 and 3 show the id hint, 2 shows the post-link hint,
     * and any other value sets no hint.
     */
    public EnterIdLayout(@NonNull Context context,int enterType) {
        super(context);

        toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);

        tvTitle = new MaterialTextView(context);
        tvTitle.setText(R.string.enter_id_title);
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);

        tilUserName = new OutlinedInputLayout(context,null,R.attr.outlineTil);
        // The input box is laid out left-to-right whatever the app's layout direction is.
        tilUserName.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        TextInputEditText tietUserName = new TextInputEditText(tilUserName.getContext());
        // A fixed id lets the framework save and restore the typed text when the view is
        // recreated.
        tietUserName.setId(R.id.textInputEditTextUserName);
        tietUserName.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietUserName, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietUserName, 14);
        switch (enterType) {
            case 1:
                tietUserName.setHint(R.string.enter_id);
                break;
            case 2:
                tietUserName.setHint(R.string.post_link);
                break;
            case 3:
                tietUserName.setHint(R.string.enter_id);
                break;

        }
        this.tietUserName = tietUserName;

        tvExp = new MaterialTextView(context);
        tvExp.setText(R.string.enter_id_exp);
        TextViewKt.setFont(tvExp, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvExp, 14);
        TextViewKt.setTextColorRes(tvExp, android.R.attr.textColorPrimary);
        tvExp.setLineSpacing(0, 1.2f);

        bNext = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = bNext.getButton();
        button.setText(context.getString(R.string.next));
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconGravity(2);

        addView(tvTitle);
        addView(toolbar);
        // The edit text goes into the outlined layout at match-parent width before that layout is
        // added to this group.
        tilUserName.addView(this.tietUserName, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(tilUserName);
        addView(tvExp);
        addView(bNext);
    }


    public ProgressButton getBnext() {
        return bNext;
    }

    public TextInputEditText getTietUserName() {
        return tietUserName;
    }

    public OutlinedInputLayout getTilUserName() {
        return tilUserName;
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    public MaterialTextView getTvExp() {
        return tvExp;
    }

    public MaterialTextView getTvTitle() {
        return tvTitle;
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int marginStart = Metrics.INSTANCE.dpToPxInt(24);
        int marginEnd = marginStart;

        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));

        int titleTop = Metrics.INSTANCE.dpToPxInt(56)+Metrics.INSTANCE.dpToPxInt(24);
        // The prompt is centred 24dp below the toolbar: with width 1080 and a prompt 400 wide,
        // left is 340 and right is 740.
        tvTitle.layout(width/2 - tvTitle.getMeasuredWidth()/2,titleTop,
                width/2 +tvTitle.getMeasuredWidth()/2,titleTop + tvTitle.getMeasuredHeight());
        // The field starts 24dp below the prompt, and the paragraph below it starts after a 32dp
        // gap.
        int tilTop = titleTop + tvTitle.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(24);
        tilUserName.layout(marginStart, tilTop, width - marginEnd,
                tilTop + tilUserName.getMeasuredHeight());

        int expTop = tilTop + tilUserName.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(32);
        tvExp.layout(marginStart, expTop,
                width - marginEnd, expTop + tvExp.getMeasuredHeight());

        // The button is bottom-anchored: its bottom is the height minus 22dp, and its top is one
        // measured button height (48dp) higher.
        int buttonBottom = height - Metrics.INSTANCE.dpToPxInt(22);
        int buttonTop = buttonBottom - bNext.getMeasuredHeight();
        bNext.layout(marginStart, buttonTop,
                width - marginEnd, buttonBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the incoming specs before the children
        // are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));

        tvTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());

        // The field, paragraph and button share the width minus 48dp, which matches the 24dp start
        // and end margins used in onLayout.
        tilUserName.measure(MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        tvExp.measure(MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.unspecifiedSpec());

        bNext.measure(MeasureSpecs.exactlySpec(w - Metrics.INSTANCE.dpToPxInt(48)),
                MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
    }
}
