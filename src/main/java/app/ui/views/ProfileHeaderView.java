/*
 * Builds a profile header as a vertical, horizontally centered stack: a 48dp image, a name, a
 * phone line, an outlined account button and a full-width 1dp divider. onMeasure measures every
 * child and sets an exact height from their sizes. Phone and button visibility change the added
 * spacing. onLayout then stacks the children top-down from their measured sizes. Phone visibility
 * moves the button, and button visibility moves the divider, so both passes read the visibility
 * the caller set through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import ralrira.utilities.Metrics;

/**
 * Custom view class for manipulating views of profile header
 *
 * @see View Custom view
 */
public final class ProfileHeaderView extends ViewGroup {
    private final AppCompatImageView profileImage;
    private final MaterialTextView nameText;
    private final MaterialTextView phoneText;
    private final MaterialButton accountButton;
    private final ColorView divider;

    public ProfileHeaderView(Context context) {
        super(context);
        profileImage = new AppCompatImageView(context);

        MaterialTextView textView = new MaterialTextView(context);
        TextViewKt.setFont(textView, R.font.font_regular);
        TextViewKt.setTextSizeSp(textView, 14);
        TextViewKt.setTextColorRes(textView, android.R.attr.textColorPrimary);
        textView.setGravity(Gravity.CENTER);
        nameText = textView;

        MaterialTextView text = new MaterialTextView(context);
        TextViewKt.setFont(text, R.font.font_regular);
        TextViewKt.setTextSizeSp(text, 14);
        TextViewKt.setTextColorRes(text, android.R.attr.textColorPrimary);
        text.setGravity(Gravity.CENTER);
        phoneText = text;

        // The third argument applies the theme's outlined button style attribute to this
        // MaterialButton.
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButton);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 14);
        TextViewKt.setTextColorRes(materialButton, R.attr.colorPrimary);
        TextViewKt.setDrawableTint(materialButton, R.attr.colorPrimary);
        materialButton.setIconGravity(MaterialButton.ICON_GRAVITY_START);
        Metrics metrics = Metrics.INSTANCE;
        // The 58dp corner radius is more than half the 48dp measured height.
        materialButton.setCornerRadius(metrics.dpToPxInt(58));
        materialButton.setCompoundDrawablePadding(metrics.dpToPxInt(8));
        accountButton = materialButton;

        divider = new ColorView(context);

        // Children draw in this order.
        addView(profileImage);
        addView(nameText);
        addView(phoneText);
        addView(accountButton);
        addView(divider);
    }

    public final MaterialButton getBAccount() {
        return accountButton;
    }

    public final AppCompatImageView getIvProf() {
        return profileImage;
    }

    public final MaterialTextView getTvName() {
        return nameText;
    }

    public final MaterialTextView getTvPhone() {
        return phoneText;
    }

    /**
     * Handles proper view placement for top view in profile
     * Align views horizontally center and place them from the top to bottom
     *
     * @param changed boolean value indicating the view's size or position has changed
     * @param left left position of the view
     * @param top top position of the view
     * @param right right position of the view
     * @param bottom bottom position of the view
     *
     * @see ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int centerX = w / 2;
        Metrics metrics = Metrics.INSTANCE;

        // The image is centered horizontally on w / 2 and starts 32dp from the top.
        int ivProfRight = centerX + profileImage.getMeasuredWidth() / 2;
        int ivProfLeft = centerX - profileImage.getMeasuredWidth() / 2;
        int ivProfTop = metrics.dpToPxInt(32);
        int ivProfBottom = ivProfTop + profileImage.getMeasuredHeight();

        profileImage.layout(ivProfLeft, ivProfTop, ivProfRight, ivProfBottom);

        // The name starts 18dp below the image and is centered using its measured width, which is
        // at most w - 64dp.
        int tvNameRight = centerX + nameText.getMeasuredWidth() / 2;
        int tvNameTop = ivProfBottom + metrics.dpToPxInt(18);
        int tvNameLeft = centerX - nameText.getMeasuredWidth() / 2;
        int tvNameBottom = tvNameTop + nameText.getMeasuredHeight();

        nameText.layout(tvNameLeft, tvNameTop, tvNameRight, tvNameBottom);

        // The phone line is placed even when hidden. Only the button's top skips it.
        int tvPhoneLeft = centerX - phoneText.getMeasuredWidth() / 2;
        int tvPhoneTop = tvNameBottom + metrics.dpToPxInt(8);
        int tvPhoneRight = centerX + phoneText.getMeasuredWidth() / 2;
        int tvPhoneBottom = tvPhoneTop + phoneText.getMeasuredHeight();

        phoneText.layout(tvPhoneLeft, tvPhoneTop, tvPhoneRight, tvPhoneBottom);

        int btnAccountLeft;

        // When the phone is visible, the button starts 8dp below it. Otherwise it starts 16dp
        // below the name.
        int btnAccountTop = phoneText.getVisibility() == View.VISIBLE
                ? tvPhoneBottom + metrics.dpToPxInt(8)
                : tvNameBottom + metrics.dpToPxInt(16);

        int btnAccountBottom = btnAccountTop + accountButton.getMeasuredHeight();
        int btnAccountRight = centerX + accountButton.getMeasuredWidth() / 2;

        btnAccountLeft = centerX - accountButton.getMeasuredWidth() / 2;
        accountButton.layout(btnAccountLeft, btnAccountTop, btnAccountRight, btnAccountBottom);

        // When the button is visible, the divider starts 24dp below it. Otherwise it starts 24dp
        // below the name, skipping the phone as well.
        int cvDividerTop = accountButton.getVisibility() == View.VISIBLE
                ? btnAccountBottom + metrics.dpToPxInt(24)
                : tvNameBottom + metrics.dpToPxInt(24);
        int cvDividerBottom = cvDividerTop + divider.getMeasuredHeight();

        divider.layout(0, cvDividerTop, w, cvDividerBottom);
    }

    /**
     * Handles proper view size and sets dynamic height for view
     *
     * @param widthMeasureSpec measure specs of width
     * @param heightMeasureSpec measure specs of height
     *
     * @see ViewGroup#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        Metrics metrics = Metrics.INSTANCE;

        profileImage.measure(MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));
        // The name and phone are capped at w - 64dp, leaving 32dp on each side for centering.
        nameText.measure(MeasureSpecs.atMostSpec(w - metrics.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        phoneText.measure(MeasureSpecs.atMostSpec(w - metrics.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
        // The button keeps its natural width at a fixed 48dp height.
        accountButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));
        divider.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(metrics.dpToPxInt(1)));

        // The phone's measured height is added whatever its visibility, since measure is called on
        // it directly.
        int height = profileImage.getMeasuredHeight() + nameText.getMeasuredHeight()
                + phoneText.getMeasuredHeight()
                + accountButton.getMeasuredHeight();

        // The phone adds 96dp of spacing when visible and 76dp when hidden, on top of the child
        // heights.
        height += phoneText.getVisibility() == View.VISIBLE
                    ? metrics.dpToPxInt(96)
                    : metrics.dpToPxInt(76);

        // With the button hidden, the height is just 82dp plus the image and name heights. For
        // example, at 2x, 164 + 96 + a 40px name gives 300px.
        super.onMeasure(widthMeasureSpec, accountButton.getVisibility() == View.VISIBLE
                ? MeasureSpecs.exactlySpec(height)
                : MeasureSpecs.exactlySpec(metrics.dpToPxInt(82) + profileImage.getMeasuredHeight() + nameText.getMeasuredHeight()));
    }
}
