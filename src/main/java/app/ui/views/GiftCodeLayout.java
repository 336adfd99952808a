/*
 * A gift code entry screen with a 56dp toolbar, a prompt, an outlined field and a wide progress
 * button. onMeasure sizes the prompt and field to the width minus 16dp per side and the button to
 * the width minus 24dp per side. It then takes the parent's size. onLayout stacks the prompt and
 * field downward from 72dp, while the button is anchored 24dp above the bottom, separately from
 * them.
 */
package app.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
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

public final class GiftCodeLayout extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final MaterialTextView tvTitle;
    private final TextInputEditText tietGiftCode;
    private final OutlinedInputLayout tilCode;
    private final ProgressButton bEnter;
    private final ChannelLinkView telView;
    public GiftCodeLayout(@NonNull Context context) {
        super(context);

        MaterialToolbar toolbar = new MaterialToolbar(context);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = toolbar;

        MaterialTextView tvTitle = new MaterialTextView(context);
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvTitle, 14);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        tvTitle.setText(R.string.enter_gift_code);
        this.tvTitle = tvTitle;


        OutlinedInputLayout tilCode = new OutlinedInputLayout(context,null,R.attr.outlineTil);
        // The code field is laid out left-to-right whatever the app's layout direction is.
        tilCode.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        TextInputEditText tietGiftCode = new TextInputEditText(tilCode.getContext());
        tietGiftCode.setId(R.id.tietGiftCode);
        // The length filter caps the text at 30 characters, so typed or pasted input beyond that
        // is cut by the filter.
        tietGiftCode.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(30)});

        tietGiftCode.setHint(R.string.gift_code);
        tietGiftCode.setHintTextColor(ContextExtensions.getThemeColor(context, android.R.attr.textColorHint));
        TextViewKt.setFont(tietGiftCode, R.font.font_regular);
        TextViewKt.setTextSizeSp(tietGiftCode, 16);
        this.tietGiftCode = tietGiftCode;
        this.tilCode = tilCode;

        ProgressButton bEnter = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = bEnter.getButton();
        button.setText(R.string.register2);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        button.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        button.setIconGravity(2);
        // The button icon is drawn at 24dp.
        button.setIconSize(Metrics.INSTANCE.dpToPxInt(24));
        button.setGravity(Gravity.CENTER);
        this.bEnter = bEnter;


        telView = new ChannelLinkView(context);

        addView(toolbar);
        addView(tvTitle);
        // The edit text goes into the outlined layout at match-parent width before that layout is
        // added to this group.
        tilCode.addView(tietGiftCode, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(tilCode);
        addView(bEnter);
    }

    public ProgressButton getBEnter() {
        return bEnter;
    }

    public MaterialToolbar getInviteToolBar() {
        return toolbar;
    }

    public ChannelLinkView getTelView() {
        return telView;
    }

    public TextInputEditText getTietGiftCode() {
        return tietGiftCode;
    }

    public OutlinedInputLayout getTilCode() {
        return tilCode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right-left;

        toolbar.layout(0, 0, w, Metrics.INSTANCE.dpToPxInt(56));
        // The prompt starts 72dp down, which is 16dp below the 56dp toolbar.
        int t = Metrics.INSTANCE.dpToPxInt(72);
        tvTitle.layout(Metrics.INSTANCE.dpToPxInt(16), t,w-Metrics.INSTANCE.dpToPxInt(16),t+tvTitle.getMeasuredHeight());
        // The field starts 32dp below the prompt.
        t+=tvTitle.getMeasuredHeight()+Metrics.INSTANCE.dpToPxInt(32);

        tilCode.layout(Metrics.INSTANCE.dpToPxInt(16), t,w-Metrics.INSTANCE.dpToPxInt(16),t+tilCode.getMeasuredHeight());
        // bottom-top is this view's height, so the button's bottom sits 24dp above the bottom edge
        // and its top one measured height (48dp) higher.
        t = bottom-top - Metrics.INSTANCE.dpToPxInt(24);
        bEnter.layout(Metrics.INSTANCE.dpToPxInt(24),
                t - bEnter.getMeasuredHeight(),
                w - Metrics.INSTANCE.dpToPxInt(24),
                t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        toolbar.measure(widthMeasureSpec,MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // The prompt and field get the width minus 32dp to match their 16dp insets in onLayout.
        // The button's 48dp reduction matches its 24dp insets.
        tvTitle.measure(MeasureSpecs.exactlySpec(w-Metrics.INSTANCE.dpToPxInt(32)),MeasureSpecs.unspecifiedSpec());
        tilCode.measure(MeasureSpecs.exactlySpec(w-Metrics.INSTANCE.dpToPxInt(32)),MeasureSpecs.unspecifiedSpec());

        bEnter.measure(MeasureSpecs.exactlySpec(w-Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // This view's own size comes from the parent specs, not from the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
