/*
 * A vertically centred promotional block: a bold title, two bulleted description paragraphs and a
 * button with a logo icon. onMeasure narrows the paragraphs so a bullet fits beside each one and
 * keeps the parent's size for itself. onLayout centres the block on a computed content height,
 * then walks a running top downward: title, 40dp, first paragraph, 24dp, second paragraph, 32dp,
 * button. A second pass restarts from the first paragraph's top and places each bullet level with
 * its paragraph.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import gram.members.android.R;
import ralrira.utilities.Metrics;

public final class FreeCoinsLayout extends ViewGroup {
    private final MaterialTextView tvTitle;

   private final MaterialTextView descText;
   private final MaterialTextView descText2;
   private final MaterialTextView tvEmoji1;
   private final MaterialTextView tvEmoji2;
    private final FilledBigButton bAdd;

    public FreeCoinsLayout(@NonNull Context context) {
        super(context);
        MaterialTextView tvTitle = new MaterialTextView(getContext());
        tvTitle.setGravity(Gravity.CENTER);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvTitle, 24);
        tvTitle.setText(R.string.free_coins_for_join);
        TextViewKt.setFont(tvTitle, R.font.font_bold);
        this.tvTitle = tvTitle;

        MaterialTextView descText = new MaterialTextView(getContext());
        TextViewKt.setTextColorRes(descText, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(descText, 14);
        TextViewKt.setFont(descText, R.font.font_regular);
        descText.setText(R.string.get_free_coins_exp);
        this.descText = descText;

        MaterialTextView descText2 = new MaterialTextView(getContext());
        TextViewKt.setTextColorRes(descText2, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(descText2, 14);
        TextViewKt.setFont(descText2, R.font.font_regular);
        descText2.setText(R.string.get_free_coins_exp2);
        this.descText2 = descText2;

        MaterialTextView tvEmoji1 = new MaterialTextView(getContext());
        // The two bullet views hold a single bullet character each.
        tvEmoji1.setText("•");
        TextViewKt.setTextColorRes(tvEmoji1, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvEmoji1, 14);
        TextViewKt.setFont(tvEmoji1, R.font.font_regular);
        this.tvEmoji1 = tvEmoji1;

        MaterialTextView tvEmoji2 = new MaterialTextView(getContext());
        tvEmoji2.setText("•");
        TextViewKt.setTextColorRes(tvEmoji2, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvEmoji2, 14);
        TextViewKt.setFont(tvEmoji2, R.font.font_regular);
        this.tvEmoji2 = tvEmoji2;

        FilledBigButton bAdd = new FilledBigButton(context);
        bAdd.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        bAdd.setText(R.string.add_telegram_account);
        TextViewKt.setFont(bAdd, R.font.font_medium);
        TextViewKt.setTextSizeSp(bAdd, 16);
        TextViewKt.setCompoundDrawablesRes(bAdd, R.drawable.ic_telegram_logo,0,0,0);
        bAdd.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        bAdd.setIconGravity(2);
        // The button text uses the theme's app background colour, so it contrasts with the filled
        // button.
        bAdd.setTextColor(ContextExtensions.getThemeColor(bAdd.getContext(),R.attr.appBackground));
        this.bAdd = bAdd;

        addView(tvTitle);
        addView(descText);
        addView(descText2);
        addView(tvEmoji1);
        addView(tvEmoji2);
        addView(bAdd);
    }

    public FilledBigButton getBAdd() {
        return bAdd;
    }

    public MaterialTextView getTvEmoji1() {
        return tvEmoji1;
    }

    public MaterialTextView getTvEmoji2() {
        return tvEmoji2;
    }

    public MaterialTextView getTvSub() {
        return descText;
    }

    public MaterialTextView getTvSub2() {
        return descText2;
    }

    public MaterialTextView getTvTitle() {
        return tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
       int w = right - left;
       int h = bottom-top;
       // 16dp*6 = 96dp matches the three gaps used below (40 + 24 + 32). The button's height is
       // not counted, so the centring is based on the text only.
       int contentHeight = tvTitle.getMeasuredHeight()+descText.getMeasuredHeight()+descText2.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(16*6);
       // Example: with h=2000 and a content height of 600, the block starts at 700.
       int currentTop = h/2 - contentHeight / 2;
       tvTitle.layout(w/2-tvTitle.getMeasuredWidth()/2,currentTop,w/2+tvTitle.getMeasuredWidth()/2,currentTop+tvTitle.getMeasuredHeight());
        currentTop+=tvTitle.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(40);

        // The first paragraph is given the horizontal values 24dp plus its width and w minus 24dp,
        // and layoutRtlAware places it from these.
        MeasureSpecs.layoutRtlAware(descText,Metrics.INSTANCE.dpToPxInt(24)+descText.getMeasuredWidth(),w - Metrics.INSTANCE.dpToPxInt(24),currentTop,currentTop+descText.getMeasuredHeight());

        currentTop+=descText.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(24);
        MeasureSpecs.layoutRtlAware(descText2,Metrics.INSTANCE.dpToPxInt(24)+descText2.getMeasuredWidth(),w - Metrics.INSTANCE.dpToPxInt(24),currentTop,currentTop+descText2.getMeasuredHeight());

        // This recomputes the first paragraph's top, so the bullet pass starts level with the text
        // pass.
        currentTop = h/2 - contentHeight / 2 +tvTitle.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(40);
        // The bullet is placed 10dp beyond the paragraph's far side. With w=1080, 24dp=72,
        // 10dp=30, 77dp=231, a paragraph 849 wide and a bullet 20 wide, the values are 971 and
        // 129.
        MeasureSpecs.layoutRtlAware(tvEmoji1,Metrics.INSTANCE.dpToPxInt(24)+descText.getMeasuredWidth()+Metrics.INSTANCE.dpToPxInt(10)+tvEmoji1.getMeasuredWidth(),w-Metrics.INSTANCE.dpToPxInt(24)-descText.getMeasuredWidth()-Metrics.INSTANCE.dpToPxInt(10),currentTop,currentTop + tvEmoji1.getMeasuredHeight());
        // This advances exactly as the text pass did, so the second bullet lines up with the
        // second paragraph.
        currentTop+=descText.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(24);
       MeasureSpecs.layoutRtlAware(tvEmoji2,Metrics.INSTANCE.dpToPxInt(24)+descText2.getMeasuredWidth()+Metrics.INSTANCE.dpToPxInt(10)+tvEmoji2.getMeasuredWidth(),w-Metrics.INSTANCE.dpToPxInt(24)-descText2.getMeasuredWidth()-Metrics.INSTANCE.dpToPxInt(10),currentTop,currentTop + tvEmoji2.getMeasuredHeight());

       // The button sits 32dp below the second paragraph and is centred at its natural width.
       currentTop+=descText2.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(32);
       bAdd.layout(w/2-bAdd.getMeasuredWidth()/2,currentTop,w/2+ bAdd.getMeasuredWidth()/2,currentTop+bAdd.getMeasuredHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       int w = MeasureSpec.getSize(widthMeasureSpec);
       tvTitle.measure(MeasureSpecs.unspecifiedSpec(),MeasureSpecs.unspecifiedSpec());
       // The paragraph width is w minus 77dp, which leaves room for the side insets and the bullet
       // column placed next to each paragraph.
       descText.measure(MeasureSpecs.exactlySpec(w-Metrics.INSTANCE.dpToPxInt(77)),MeasureSpecs.unspecifiedSpec());
       descText2.measure(MeasureSpecs.exactlySpec(w-Metrics.INSTANCE.dpToPxInt(77)),MeasureSpecs.unspecifiedSpec());
       tvEmoji1.measure(MeasureSpecs.unspecifiedSpec(),MeasureSpecs.unspecifiedSpec());
       tvEmoji2.measure(MeasureSpecs.unspecifiedSpec(),MeasureSpecs.unspecifiedSpec());
       // The button takes its natural width at a fixed 48dp height.
       bAdd.measure(MeasureSpecs.unspecifiedSpec(),MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
       // This view's own size comes straight from the parent specs, so its height does not depend
       // on the content.
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
