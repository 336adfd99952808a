/*
 * Builds a bordered card of labelled rows from ten title labels and ten value labels, each a
 * MaterialTextView created in code and added as a child. onMeasure sizes every child and adds up
 * the heights of the rows whose titles are visible to get a fixed card height. It also stores the
 * border rectangle in bounds. onLayout then stacks the rows from the top, closing the gap of a
 * hidden reason, post-link or end-date row, and dispatchDraw strokes the rounded border beneath
 * the children. Callers set text and visibility through the getters, and both the measure pass and
 * the layout pass read that visibility.
 */
package ralrira.ui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;

import gram.members.android.R;

import ralrira.utilities.Metrics;

import app.locale.MeasureSpecs;

/**
 * Positions its children itself in onLayout without layout params, so every offset below is a
 * fixed dp amount or a measured size. The class is final and its label fields are private, so the
 * getters are the only outside access to the labels.
 */
public final class ChannelViewOrdersItemLayout extends ViewGroup {

   /**
    * Color of the 1dp rounded border. getPaint reads it on every draw, so a value stored by
    * setStrokeColor is used from the next draw of this view.
    */
   private int strokeColor;

   /**
    * Title labels use the regular font at 14sp with the secondary text color, and their text is
    * set once in the constructor. A title's visibility decides whether onMeasure counts its row.
    * The post-count, request, received and tracking-number titles have no getter, so they can only
    * be changed inside this class.
    */
   private final @NonNull MaterialTextView tvStatusTitle;
   private final @NonNull MaterialTextView tvReasonTitle;
   private final @NonNull MaterialTextView tvRequestTitle;
   private final @NonNull MaterialTextView tvReceivedTitle;
   private final @NonNull MaterialTextView tvPostCountTitle;
   private final @NonNull MaterialTextView tvPostNumberTitle;
   private final @NonNull MaterialTextView tvUsernameTitle;
   private final @NonNull MaterialTextView tvDateTitle;
   private final @NonNull MaterialTextView tvEndDateTitle;
   private final @NonNull MaterialTextView tvTrackingNumberTitle;
   /**
    * Value labels, paired one to one with the titles. All start with no text except tvReasonSub,
    * which shows R.string.view; callers fill the rest through the getters. The status, reason and
    * tracking-number values are measured at a fixed 48dp height whatever their text.
    */
   private final @NonNull MaterialTextView tvStatusSub;
   private final @NonNull MaterialTextView tvReasonSub;
   private final @NonNull MaterialTextView tvRequestSub;
   private final @NonNull MaterialTextView tvReceivedSub;
   private final @NonNull MaterialTextView tvPostCountSub;
   private final @NonNull MaterialTextView tvPostNumberSub;
   private final @NonNull MaterialTextView tvUsernameSub;
   private final @NonNull MaterialTextView tvDateSub;
   private final @NonNull MaterialTextView tvEndDateSub;
   private final @NonNull MaterialTextView tvTrackingNumberSub;

   /**
    * Border rectangle in view pixels, inset 1 pixel from each edge of the measured size. It is
    * written only in onMeasure and read only in dispatchDraw, so the border follows the most
    * recent measure pass.
    */
   private final @NonNull RectF bounds;

   /**
    * Builds and styles every child, then adds them. strokeColor is read from the theme's
    * dividerColor attribute once, at construction.
    */
   public ChannelViewOrdersItemLayout (Context context) {
      super(context);

      strokeColor = ContextExtensions.getThemeColor(getContext(), R.attr.dividerColor);

      tvStatusTitle = new MaterialTextView(getContext());
      tvStatusTitle.setText(R.string.status);
      TextViewKt.setFont(tvStatusTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvStatusTitle, 14);
      TextViewKt.setTextColorRes(tvStatusTitle, android.R.attr.textColorSecondary);

      tvReasonTitle = new MaterialTextView(getContext());
      tvReasonTitle.setText(R.string.error_reason);
      TextViewKt.setFont(tvReasonTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvReasonTitle, 14);
      TextViewKt.setTextColorRes(tvReasonTitle, android.R.attr.textColorSecondary);

      tvRequestTitle = new MaterialTextView(getContext());
      tvRequestTitle.setText(R.string.requested);
      TextViewKt.setFont(tvRequestTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvRequestTitle, 14);
      TextViewKt.setTextColorRes(tvRequestTitle, android.R.attr.textColorSecondary);

      tvReceivedTitle = new MaterialTextView(getContext());
      tvReceivedTitle.setText(R.string.received);
      TextViewKt.setFont(tvReceivedTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvReceivedTitle, 14);
      TextViewKt.setTextColorRes(tvReceivedTitle, android.R.attr.textColorSecondary);

      tvPostCountTitle = new MaterialTextView(getContext());
      tvPostCountTitle.setText(R.string.post_count);
      TextViewKt.setFont(tvPostCountTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostCountTitle, 14);
      TextViewKt.setTextColorRes(tvPostCountTitle, android.R.attr.textColorSecondary);

      tvPostNumberTitle = new MaterialTextView(getContext());
      tvPostNumberTitle.setText(R.string.post_link);
      TextViewKt.setFont(tvPostNumberTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostNumberTitle, 14);
      TextViewKt.setTextColorRes(tvPostNumberTitle, android.R.attr.textColorSecondary);

      tvUsernameTitle = new MaterialTextView(getContext());
      tvUsernameTitle.setText(R.string.Username);
      TextViewKt.setFont(tvUsernameTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvUsernameTitle, 14);
      TextViewKt.setTextColorRes(tvUsernameTitle, android.R.attr.textColorSecondary);

      tvDateTitle = new MaterialTextView(getContext());
      tvDateTitle.setText(R.string.start_time);
      TextViewKt.setFont(tvDateTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvDateTitle, 14);
      TextViewKt.setTextColorRes(tvDateTitle, android.R.attr.textColorSecondary);

      tvEndDateTitle = new MaterialTextView(getContext());
      tvEndDateTitle.setText(R.string.end_time);
      TextViewKt.setFont(tvEndDateTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvEndDateTitle, 14);
      TextViewKt.setTextColorRes(tvEndDateTitle, android.R.attr.textColorSecondary);

      tvTrackingNumberTitle = new MaterialTextView(getContext());
      tvTrackingNumberTitle.setText(R.string.tracking_number);
      TextViewKt.setFont(tvTrackingNumberTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvTrackingNumberTitle, 14);
      TextViewKt.setTextColorRes(tvTrackingNumberTitle, android.R.attr.textColorSecondary);

      tvStatusSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvStatusSub, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvStatusSub, 14);
      TextViewKt.setTextColorRes(tvStatusSub, android.R.attr.textColorPrimary);
      // Compound drawable padding has an effect only once a drawable is attached. This label gets
      // none here, so any icon beside the status text has to be set by a caller.
      tvStatusSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      tvStatusSub.setGravity(Gravity.CENTER);

      tvReasonSub = new MaterialTextView(getContext());
      // The visible text is fixed. onMeasure sizes this label from the width of the same
      // R.string.view resource plus 18dp, so text set here later is laid out in a box sized for
      // that string.
      tvReasonSub.setText(R.string.view);
      TextViewKt.setFont(tvReasonSub, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvReasonSub, 14);
      TextViewKt.setTextColorRes(tvReasonSub, R.attr.colorPrimary);
      tvReasonSub.setGravity(Gravity.CENTER);
      // Screen readers announce this longer description in place of the short visible word.
      tvReasonSub.setContentDescription(tvReasonSub.getContext().getString(R.string.view_stopped_reason));

      tvRequestSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvRequestSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvRequestSub, 14);
      TextViewKt.setTextColorRes(tvRequestSub, android.R.attr.textColorPrimary);
      tvRequestSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      // The request and received values carry the ic_view_20 drawable beside their text, 4dp away.
      // It is part of the label's measured width, so it counts toward the width cap set in
      // onMeasure.
      TextViewKt.setDrawables(tvRequestSub, 0, 0, R.drawable.ic_view_20, 0, 11, null);
      tvRequestSub.setGravity(Gravity.CENTER);

      tvReceivedSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvReceivedSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvReceivedSub, 14);
      TextViewKt.setTextColorRes(tvReceivedSub, android.R.attr.textColorPrimary);
      tvReceivedSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      TextViewKt.setDrawables(tvReceivedSub, 0, 0, R.drawable.ic_view_20, 0, 11, null);
      tvReceivedSub.setGravity(Gravity.CENTER);

      tvPostCountSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvPostCountSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostCountSub, 14);
      TextViewKt.setTextColorRes(tvPostCountSub, android.R.attr.textColorPrimary);

      tvPostNumberSub = new MaterialTextView(getContext());
      // The post-link, username and tracking-number values are measured with an AT_MOST width, so
      // longer text is cut off with an ellipsis instead of wrapping onto more lines and making the
      // row taller.
      tvPostNumberSub.setSingleLine(true);
      tvPostNumberSub.setEllipsize(TextUtils.TruncateAt.END);
      TextViewKt.setFont(tvPostNumberSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostNumberSub, 14);
      TextViewKt.setTextColorRes(tvPostNumberSub, android.R.attr.textColorPrimary);

      tvUsernameSub = new MaterialTextView(getContext());
      tvUsernameSub.setSingleLine(true);
      tvUsernameSub.setEllipsize(TextUtils.TruncateAt.END);
      TextViewKt.setFont(tvUsernameSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvUsernameSub, 14);
      TextViewKt.setTextColorRes(tvUsernameSub, android.R.attr.textColorPrimary);

      tvDateSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvDateSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvDateSub, 14);
      TextViewKt.setTextColorRes(tvDateSub, android.R.attr.textColorPrimary);
      // The start-date value is measured at exactly half the card width, and END gravity pushes
      // its text to the end edge of that box.
      tvDateSub.setGravity(Gravity.END);

      tvEndDateSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvEndDateSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvEndDateSub, 14);
      TextViewKt.setTextColorRes(tvEndDateSub, android.R.attr.textColorPrimary);
      tvEndDateSub.setGravity(Gravity.END);

      tvTrackingNumberSub = new MaterialTextView(getContext());
      tvTrackingNumberSub.setSingleLine(true);
      tvTrackingNumberSub.setEllipsize(TextUtils.TruncateAt.END);
      TextViewKt.setFont(tvTrackingNumberSub, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvTrackingNumberSub, 14);
      TextViewKt.setTextColorRes(tvTrackingNumberSub, R.attr.colorPrimary);
      // The tracking-number value shows a copy drawable tinted in the primary color like its text.
      // Its background is the theme's selectableItemBackground, which gives press feedback.
      TextViewKt.setDrawables(tvTrackingNumberSub, 0, 0, R.drawable.ic_copy_16, 0, 11, null);
      TextViewKt.setDrawableTint(tvTrackingNumberSub, R.attr.colorPrimary);
      tvTrackingNumberSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      tvTrackingNumberSub.setBackground(ContextExtensions.getThemeDrawable(tvTrackingNumberSub.getContext(), R.attr.selectableItemBackground));
      tvTrackingNumberSub.setGravity(Gravity.CENTER);

      bounds = new RectF();

      // Children are added in this order, which is also their default drawing order. The username
      // row shares a top with the post-link row, and its labels are added later, so they draw
      // above the post-link labels where the two overlap.
      addView(tvStatusTitle);
      addView(tvReasonTitle);
      addView(tvRequestTitle);
      addView(tvReceivedTitle);
      addView(tvPostCountTitle);
      addView(tvPostNumberTitle);
      addView(tvUsernameTitle);
      addView(tvDateTitle);
      addView(tvEndDateTitle);
      addView(tvTrackingNumberTitle);
      addView(tvStatusSub);
      addView(tvReasonSub);
      addView(tvRequestSub);
      addView(tvReceivedSub);
      addView(tvPostCountSub);
      addView(tvPostNumberSub);
      addView(tvUsernameSub);
      addView(tvDateSub);
      addView(tvEndDateSub);
      addView(tvTrackingNumberSub);
   }

   /**
    * Constructor used for inflation. It passes attrs only to the superclass and builds the same
    * children, step for step, as the single-argument constructor, so any change to a child's setup
    * has to be made in both.
    */
   public ChannelViewOrdersItemLayout (Context context, AttributeSet attrs) {
      super(context, attrs);

      strokeColor = ContextExtensions.getThemeColor(getContext(), R.attr.dividerColor);

      tvStatusTitle = new MaterialTextView(getContext());
      tvStatusTitle.setText(R.string.status);
      TextViewKt.setFont(tvStatusTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvStatusTitle, 14);
      TextViewKt.setTextColorRes(tvStatusTitle, android.R.attr.textColorSecondary);

      tvReasonTitle = new MaterialTextView(getContext());
      tvReasonTitle.setText(R.string.error_reason);
      TextViewKt.setFont(tvReasonTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvReasonTitle, 14);
      TextViewKt.setTextColorRes(tvReasonTitle, android.R.attr.textColorSecondary);

      tvRequestTitle = new MaterialTextView(getContext());
      tvRequestTitle.setText(R.string.requested);
      TextViewKt.setFont(tvRequestTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvRequestTitle, 14);
      TextViewKt.setTextColorRes(tvRequestTitle, android.R.attr.textColorSecondary);

      tvReceivedTitle = new MaterialTextView(getContext());
      tvReceivedTitle.setText(R.string.received);
      TextViewKt.setFont(tvReceivedTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvReceivedTitle, 14);
      TextViewKt.setTextColorRes(tvReceivedTitle, android.R.attr.textColorSecondary);

      tvPostCountTitle = new MaterialTextView(getContext());
      tvPostCountTitle.setText(R.string.post_count);
      TextViewKt.setFont(tvPostCountTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostCountTitle, 14);
      TextViewKt.setTextColorRes(tvPostCountTitle, android.R.attr.textColorSecondary);

      tvPostNumberTitle = new MaterialTextView(getContext());
      tvPostNumberTitle.setText(R.string.post_link);
      TextViewKt.setFont(tvPostNumberTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostNumberTitle, 14);
      TextViewKt.setTextColorRes(tvPostNumberTitle, android.R.attr.textColorSecondary);

      tvUsernameTitle = new MaterialTextView(getContext());
      tvUsernameTitle.setText(R.string.Username);
      TextViewKt.setFont(tvUsernameTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvUsernameTitle, 14);
      TextViewKt.setTextColorRes(tvUsernameTitle, android.R.attr.textColorSecondary);

      tvDateTitle = new MaterialTextView(getContext());
      tvDateTitle.setText(R.string.start_time);
      TextViewKt.setFont(tvDateTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvDateTitle, 14);
      TextViewKt.setTextColorRes(tvDateTitle, android.R.attr.textColorSecondary);

      tvEndDateTitle = new MaterialTextView(getContext());
      tvEndDateTitle.setText(R.string.end_time);
      TextViewKt.setFont(tvEndDateTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvEndDateTitle, 14);
      TextViewKt.setTextColorRes(tvEndDateTitle, android.R.attr.textColorSecondary);

      tvTrackingNumberTitle = new MaterialTextView(getContext());
      tvTrackingNumberTitle.setText(R.string.tracking_number);
      TextViewKt.setFont(tvTrackingNumberTitle, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvTrackingNumberTitle, 14);
      TextViewKt.setTextColorRes(tvTrackingNumberTitle, android.R.attr.textColorSecondary);

      tvStatusSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvStatusSub, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvStatusSub, 14);
      TextViewKt.setTextColorRes(tvStatusSub, android.R.attr.textColorPrimary);
      tvStatusSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      tvStatusSub.setGravity(Gravity.CENTER);

      tvReasonSub = new MaterialTextView(getContext());
      tvReasonSub.setText(R.string.view);
      TextViewKt.setFont(tvReasonSub, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvReasonSub, 14);
      TextViewKt.setTextColorRes(tvReasonSub, R.attr.colorPrimary);
      tvReasonSub.setGravity(Gravity.CENTER);
      tvReasonSub.setContentDescription(tvReasonSub.getContext().getString(R.string.view_stopped_reason));

      tvRequestSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvRequestSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvRequestSub, 14);
      TextViewKt.setTextColorRes(tvRequestSub, android.R.attr.textColorPrimary);
      tvRequestSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      TextViewKt.setDrawables(tvRequestSub, 0, 0, R.drawable.ic_view_20, 0, 11, null);
      tvRequestSub.setGravity(Gravity.CENTER);

      tvReceivedSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvReceivedSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvReceivedSub, 14);
      TextViewKt.setTextColorRes(tvReceivedSub, android.R.attr.textColorPrimary);
      tvReceivedSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      TextViewKt.setDrawables(tvReceivedSub, 0, 0, R.drawable.ic_view_20, 0, 11, null);
      tvReceivedSub.setGravity(Gravity.CENTER);

      tvPostCountSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvPostCountSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostCountSub, 14);
      TextViewKt.setTextColorRes(tvPostCountSub, android.R.attr.textColorPrimary);

      tvPostNumberSub = new MaterialTextView(getContext());
      tvPostNumberSub.setSingleLine(true);
      tvPostNumberSub.setEllipsize(TextUtils.TruncateAt.END);
      TextViewKt.setFont(tvPostNumberSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvPostNumberSub, 14);
      TextViewKt.setTextColorRes(tvPostNumberSub, android.R.attr.textColorPrimary);

      tvUsernameSub = new MaterialTextView(getContext());
      tvUsernameSub.setSingleLine(true);
      tvUsernameSub.setEllipsize(TextUtils.TruncateAt.END);
      TextViewKt.setFont(tvUsernameSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvUsernameSub, 14);
      TextViewKt.setTextColorRes(tvUsernameSub, android.R.attr.textColorPrimary);

      tvDateSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvDateSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvDateSub, 14);
      TextViewKt.setTextColorRes(tvDateSub, android.R.attr.textColorPrimary);
      tvDateSub.setGravity(Gravity.END);

      tvEndDateSub = new MaterialTextView(getContext());
      TextViewKt.setFont(tvEndDateSub, R.font.font_regular);
      TextViewKt.setTextSizeSp(tvEndDateSub, 14);
      TextViewKt.setTextColorRes(tvEndDateSub, android.R.attr.textColorPrimary);
      tvEndDateSub.setGravity(Gravity.END);

      tvTrackingNumberSub = new MaterialTextView(getContext());
      tvTrackingNumberSub.setSingleLine(true);
      tvTrackingNumberSub.setEllipsize(TextUtils.TruncateAt.END);
      TextViewKt.setFont(tvTrackingNumberSub, R.font.font_medium);
      TextViewKt.setTextSizeSp(tvTrackingNumberSub, 14);
      TextViewKt.setTextColorRes(tvTrackingNumberSub, R.attr.colorPrimary);
      TextViewKt.setDrawables(tvTrackingNumberSub, 0, 0, R.drawable.ic_copy_16, 0, 11, null);
      TextViewKt.setDrawableTint(tvTrackingNumberSub, R.attr.colorPrimary);
      tvTrackingNumberSub.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(4));
      tvTrackingNumberSub.setBackground(ContextExtensions.getThemeDrawable(tvTrackingNumberSub.getContext(), R.attr.selectableItemBackground));
      tvTrackingNumberSub.setGravity(Gravity.CENTER);

      bounds = new RectF();

      addView(tvStatusTitle);
      addView(tvReasonTitle);
      addView(tvRequestTitle);
      addView(tvReceivedTitle);
      addView(tvPostCountTitle);
      addView(tvPostNumberTitle);
      addView(tvUsernameTitle);
      addView(tvDateTitle);
      addView(tvEndDateTitle);
      addView(tvTrackingNumberTitle);
      addView(tvStatusSub);
      addView(tvReasonSub);
      addView(tvRequestSub);
      addView(tvReceivedSub);
      addView(tvPostCountSub);
      addView(tvPostNumberSub);
      addView(tvUsernameSub);
      addView(tvDateSub);
      addView(tvEndDateSub);
      addView(tvTrackingNumberSub);
   }

   /**
    * Builds a fresh anti-aliased stroke Paint from the current strokeColor on each call, so there
    * is no cached paint to refresh after setStrokeColor. The stroke is 1dp wide and centered on
    * the rectangle's edge, so half of it falls outside bounds.
    */
   private Paint getPaint () {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(strokeColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(Metrics.instance.dpToPx(1f));
      return paint;
   }

   @Override
   protected void dispatchDraw (Canvas canvas) {
      // Drawing the border before super.dispatchDraw puts it beneath the children, so any child
      // that reaches the edge covers the line. The corners use an 8dp radius on both axes.
      canvas.drawRoundRect(bounds, Metrics.instance.dpToPx(8f), Metrics.instance.dpToPx(8f), getPaint());
      super.dispatchDraw(canvas);
   }

   public final @ColorInt int getStrokeColor () {
      return strokeColor;
   }

   /**
    * The getters return the child views held in the fields, and callers set text and visibility on
    * them directly. onMeasure decides row presence from the titles, while onLayout closes gaps by
    * checking tvReasonTitle, tvPostNumberSub and tvEndDateSub. The two passes therefore agree only
    * when a row's title and value have the same visibility.
    */
   public final @NonNull MaterialTextView getTvDateSub () {
      return tvDateSub;
   }

   public final @NonNull MaterialTextView getTvDateTitle () {
      return tvDateTitle;
   }

   public final @NonNull MaterialTextView getTvEndDateSub () {
      return tvEndDateSub;
   }

   public final @NonNull MaterialTextView getTvEndDateTitle () {
      return tvEndDateTitle;
   }

   public final @NonNull MaterialTextView getTvPostCountSub () {
      return tvPostCountSub;
   }

   public final @NonNull MaterialTextView getTvPostNumberSub () {
      return tvPostNumberSub;
   }

   public final @NonNull MaterialTextView getTvPostNumberTitle () {
      return tvPostNumberTitle;
   }

   public final @NonNull MaterialTextView getTvReasonSub () {
      return tvReasonSub;
   }

   public final @NonNull MaterialTextView getTvReasonTitle () {
      return tvReasonTitle;
   }

   public final @NonNull MaterialTextView getTvReceivedSub () {
      return tvReceivedSub;
   }

   public final @NonNull MaterialTextView getTvRequestSub () {
      return tvRequestSub;
   }

   public final @NonNull MaterialTextView getTvStatusSub () {
      return tvStatusSub;
   }

   public final @NonNull MaterialTextView getTvStatusTitle () {
      return tvStatusTitle;
   }

   /**
    * This value's width is capped at the card width minus its title's width minus 86dp, and its
    * height is fixed at 48dp. The copy drawable and its 4dp padding count inside that cap.
    */
   public final @NonNull MaterialTextView getTvTrackingNumberSub () {
      return tvTrackingNumberSub;
   }

   public final @NonNull MaterialTextView getTvUsernameSub () {
      return tvUsernameSub;
   }

   public final @NonNull MaterialTextView getTvUsernameTitle () {
      return tvUsernameTitle;
   }

   @Override
   protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
      Metrics metrics = Metrics.instance;
      int width = right - left;
      // start and end hold the same value, the width minus 16dp. Titles pass start and their width
      // plus 16dp to MeasureSpecs.layoutRtlAware, while values pass their width plus an inset and
      // then end or the width minus that inset. The two pairs therefore mirror each other. With
      // 1dp taken as 1px and a 400px card, start is 384, and a title 90px wide passes 384 and 106.
      int start = width - metrics.dpToPxInt(16);
      int end = width - metrics.dpToPxInt(16);
      // Reused three times to hold the visibility that picks the next gap: the reason title, then
      // the post-link value, then the end-date value.
      boolean hasVisibility;

      // Titles of the upper rows
      int statusTop = metrics.dpToPxInt(24);
      int statusBottom = tvStatusTitle.getMeasuredHeight() + statusTop;
      MeasureSpecs.layoutRtlAware(tvStatusTitle, start, metrics.dpToPxInt(16) + tvStatusTitle.getMeasuredWidth(), statusTop, statusBottom);
      // The reason row is always placed 32dp below the status title, even when hidden. Only the
      // rows after it move.
      int reasonTop = metrics.dpToPxInt(32) + statusBottom;
      int reasonBottom = tvReasonTitle.getMeasuredHeight() + reasonTop;
      MeasureSpecs.layoutRtlAware(tvReasonTitle, start, metrics.dpToPxInt(16) + tvReasonTitle.getMeasuredWidth(), reasonTop, reasonBottom);

      // Taking 1dp as 1px with 20px titles, status spans 24 to 44 and reason spans 76 to 96.
      // Request then starts at 128 if the reason title is visible, or at 76 if it is not, taking
      // the reason row's place.
      hasVisibility = tvReasonTitle.getVisibility() == View.VISIBLE;

      int requestTop;
      if (hasVisibility) {
         requestTop = reasonBottom + metrics.dpToPxInt(32);
      } else {
         requestTop = metrics.dpToPxInt(32) + statusBottom;
      }

      int requestBottom = tvRequestTitle.getMeasuredHeight() + requestTop;
      MeasureSpecs.layoutRtlAware(tvRequestTitle, start, metrics.dpToPxInt(16) + tvRequestTitle.getMeasuredWidth(), requestTop, requestBottom);
      int receivedTop = requestBottom + metrics.dpToPxInt(32);
      int receivedBottom = tvReceivedTitle.getMeasuredHeight() + receivedTop;
      MeasureSpecs.layoutRtlAware(tvReceivedTitle, start, metrics.dpToPxInt(16) + tvReceivedTitle.getMeasuredWidth(), receivedTop, receivedBottom);
      // Each row below request sits 32dp under the bottom of the row above it, with no visibility
      // check. Only a hidden reason row moves these rows up.
      int postCountTop = receivedBottom + metrics.dpToPxInt(32);
      int postCountBottom = tvPostCountTitle.getMeasuredHeight() + postCountTop;
      MeasureSpecs.layoutRtlAware(tvPostCountTitle, start, metrics.dpToPxInt(16) + tvPostCountTitle.getMeasuredWidth(), postCountTop, postCountBottom);
      int postNumberTop = metrics.dpToPxInt(32) + postCountBottom;
      int postNumberBottom = tvPostNumberTitle.getMeasuredHeight() + postNumberTop;
      MeasureSpecs.layoutRtlAware(tvPostNumberTitle, start, metrics.dpToPxInt(16) + tvPostNumberTitle.getMeasuredWidth(), postNumberTop, postNumberBottom);
      // The username row shares its position with the post link row
      int usernameTop = postCountBottom + metrics.dpToPxInt(32);
      int usernameBottom = tvUsernameTitle.getMeasuredHeight() + usernameTop;
      MeasureSpecs.layoutRtlAware(tvUsernameTitle, start, metrics.dpToPxInt(16) + tvUsernameTitle.getMeasuredWidth(), usernameTop, usernameBottom);

      // Values, vertically centered on their titles
      int statusSubTop = tvStatusTitle.getMeasuredHeight() / 2 + statusTop - tvStatusSub.getMeasuredHeight() / 2;
      // Centering uses integer halves. A 20px status title at top 24 with a 48px status value
      // gives 10 + 24 − 24 = 10, so the value spans 10 to 58 and extends 14px past the title at
      // both top and bottom.
      int statusSubBottom = tvStatusSub.getMeasuredHeight() + statusSubTop;
      // Status uses a 12dp inset and reason uses 8dp, where the other rows use 16dp. The reason
      // text is centered in a box 18dp wider than the text (see onMeasure), so the text sits 9dp
      // inside the box edges.
      MeasureSpecs.layoutRtlAware(tvStatusSub, metrics.dpToPxInt(12) + tvStatusSub.getMeasuredWidth(), width - metrics.dpToPxInt(12), statusSubTop, statusSubBottom);
      int reasonSubTop = tvReasonTitle.getMeasuredHeight() / 2 + reasonTop - tvReasonSub.getMeasuredHeight() / 2;
      int reasonSubBottom = tvReasonSub.getMeasuredHeight() + reasonSubTop;
      MeasureSpecs.layoutRtlAware(tvReasonSub, metrics.dpToPxInt(8) + tvReasonSub.getMeasuredWidth(), width - metrics.dpToPxInt(8), reasonSubTop, reasonSubBottom);
      int requestSubTop = tvRequestTitle.getMeasuredHeight() / 2 + requestTop - tvRequestSub.getMeasuredHeight() / 2;
      int requestSubBottom = tvRequestSub.getMeasuredHeight() + requestSubTop;
      MeasureSpecs.layoutRtlAware(tvRequestSub, metrics.dpToPxInt(16) + tvRequestSub.getMeasuredWidth(), end, requestSubTop, requestSubBottom);
      int receivedSubTop = tvReceivedTitle.getMeasuredHeight() / 2 + receivedTop - tvReceivedSub.getMeasuredHeight() / 2;
      int receivedSubBottom = tvReceivedSub.getMeasuredHeight() + receivedSubTop;
      MeasureSpecs.layoutRtlAware(tvReceivedSub, metrics.dpToPxInt(16) + tvReceivedSub.getMeasuredWidth(), end, receivedSubTop, receivedSubBottom);
      int postCountSubTop = tvPostCountTitle.getMeasuredHeight() / 2 + postCountTop - tvPostCountSub.getMeasuredHeight() / 2;
      int postCountSubBottom = tvPostCountSub.getMeasuredHeight() + postCountSubTop;
      MeasureSpecs.layoutRtlAware(tvPostCountSub, metrics.dpToPxInt(16) + tvPostCountSub.getMeasuredWidth(), end, postCountSubTop, postCountSubBottom);
      int postNumberSubTop = tvPostNumberTitle.getMeasuredHeight() / 2 + postNumberTop - tvPostNumberSub.getMeasuredHeight() / 2;
      int postNumberSubBottom = tvPostNumberSub.getMeasuredHeight() + postNumberSubTop;
      MeasureSpecs.layoutRtlAware(tvPostNumberSub, metrics.dpToPxInt(16) + tvPostNumberSub.getMeasuredWidth(), end, postNumberSubTop, postNumberSubBottom);
      int usernameSubTop = tvUsernameTitle.getMeasuredHeight() / 2 + usernameTop - tvUsernameSub.getMeasuredHeight() / 2;
      int usernameSubBottom = tvUsernameSub.getMeasuredHeight() + usernameSubTop;
      MeasureSpecs.layoutRtlAware(tvUsernameSub, metrics.dpToPxInt(16) + tvUsernameSub.getMeasuredWidth(), end, usernameSubTop, usernameSubBottom);

      // The start-date row follows the bottom of the post-link value if that value is visible, and
      // the bottom of the username value otherwise. Both rows share a top, so the two choices
      // differ only by the heights of those rows' labels.
      hasVisibility = tvPostNumberSub.getVisibility() == View.VISIBLE;

      int dateTop;
      if (hasVisibility) {
         dateTop = postNumberSubBottom + metrics.dpToPxInt(32);
      } else {
         dateTop = metrics.dpToPxInt(32) + usernameSubBottom;
      }

      // Lower rows are placed by their values, titles centered on them
      int dateBottom = tvDateSub.getMeasuredHeight() + dateTop;
      // From here a row's value sets its position and the title is centered on it. The start-date
      // value was measured at half the card width, and its second argument is the width minus
      // 16dp, the same value as end.
      MeasureSpecs.layoutRtlAware(tvDateSub, metrics.dpToPxInt(16) + tvDateSub.getMeasuredWidth(), width - metrics.dpToPxInt(16), dateTop, dateBottom);
      // With 1dp as 1px, a 40px date value at top 300 and a 20px title give 20 + 300 − 10 = 310,
      // so the title spans 310 to 330.
      int dateTitleTop = tvDateSub.getMeasuredHeight() / 2 + dateTop - tvDateTitle.getMeasuredHeight() / 2;
      int dateTitleBottom = tvDateTitle.getMeasuredHeight() + dateTitleTop;
      MeasureSpecs.layoutRtlAware(tvDateTitle, start, metrics.dpToPxInt(16) + tvDateTitle.getMeasuredWidth(), dateTitleTop, dateTitleBottom);
      // The end-date value sits 32dp below the start-date value, whatever the end-date row's
      // visibility.
      int endDateTop = metrics.dpToPxInt(32) + dateBottom;
      int endDateBottom = tvEndDateSub.getMeasuredHeight() + endDateTop;
      MeasureSpecs.layoutRtlAware(tvEndDateSub, metrics.dpToPxInt(16) + tvEndDateSub.getMeasuredWidth(), end, endDateTop, endDateBottom);
      int endDateTitleTop = tvEndDateSub.getMeasuredHeight() / 2 + endDateTop - tvEndDateTitle.getMeasuredHeight() / 2;
      int endDateTitleBottom = tvEndDateTitle.getMeasuredHeight() + endDateTitleTop;
      MeasureSpecs.layoutRtlAware(tvEndDateTitle, start, metrics.dpToPxInt(16) + tvEndDateTitle.getMeasuredWidth(), endDateTitleTop, endDateTitleBottom);

      // The tracking row sits 16dp, not 32dp, below the row above it. That row is the end date if
      // its value is visible, and the start date otherwise.
      hasVisibility = tvEndDateSub.getVisibility() == View.VISIBLE;

      int trackingTop;
      if (hasVisibility) {
         trackingTop = endDateBottom + metrics.dpToPxInt(16);
      } else {
         trackingTop = metrics.dpToPxInt(16) + dateBottom;
      }

      int trackingBottom = tvTrackingNumberSub.getMeasuredHeight() + trackingTop;
      MeasureSpecs.layoutRtlAware(tvTrackingNumberSub, metrics.dpToPxInt(16) + tvTrackingNumberSub.getMeasuredWidth(), end, trackingTop, trackingBottom);
      // The tracking value is 48dp tall, so its title's top is 24dp minus half the title height
      // below trackingTop.
      int trackingTitleTop = tvTrackingNumberSub.getMeasuredHeight() / 2 + trackingTop - tvTrackingNumberTitle.getMeasuredHeight() / 2;
      int trackingTitleBottom = tvTrackingNumberTitle.getMeasuredHeight() + trackingTitleTop;
      MeasureSpecs.layoutRtlAware(tvTrackingNumberTitle, start, metrics.dpToPxInt(16) + tvTrackingNumberTitle.getMeasuredWidth(), trackingTitleTop, trackingTitleBottom);
   }

   @Override
   protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
      Metrics metrics = Metrics.instance;
      // w is the spec's size whatever its mode. Every width cap below is derived from it.
      int w = MeasureSpec.getSize(widthMeasureSpec);
      tvStatusTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvEndDateTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvReasonTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvRequestTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvReceivedTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvPostCountTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvPostNumberTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvUsernameTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      tvTrackingNumberTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      // The status value takes its natural width and an exact 48dp height. The tracking-number and
      // reason values get the same height.
      tvStatusSub.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));
      tvEndDateSub.measure(MeasureSpecs.exactlySpec(w / 2), MeasureSpecs.unspecifiedSpec());
      // The reason label's width is the width of the R.string.view text in the label's own paint,
      // cut down to an int, plus 18dp. Under CENTER gravity this leaves about 9dp on each side of
      // the text. For example, 40.7px of text at 1dp = 1px gives 40 + 18 = 58px.
      int tvReasonSubWidth = (int) tvReasonSub.getPaint().measureText(getContext().getString(R.string.view));
      tvReasonSub.measure(MeasureSpecs.exactlySpec(tvReasonSubWidth + metrics.dpToPxInt(18)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));
      // Both date values take exactly half the card width, so a 400px card gives 200px each. END
      // gravity pushes the text to the end edge of that box.
      tvDateSub.measure(MeasureSpecs.exactlySpec(w / 2), MeasureSpecs.unspecifiedSpec());
      tvDateTitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      // Most values are capped at w minus their title's width minus 36dp, which with the two 16dp
      // card insets leaves 4dp between title and value. For example, a 400px card with a 90px
      // title gives a 274px cap. The username and tracking values use 86dp, which leaves 54dp.
      tvRequestSub.measure(MeasureSpecs.atMostSpec(w - tvRequestTitle.getMeasuredWidth() - metrics.dpToPxInt(36)), MeasureSpecs.unspecifiedSpec());
      tvReceivedSub.measure(MeasureSpecs.atMostSpec(w - tvReceivedTitle.getMeasuredWidth() - metrics.dpToPxInt(36)), MeasureSpecs.unspecifiedSpec());
      tvPostCountSub.measure(MeasureSpecs.atMostSpec(w - tvPostCountTitle.getMeasuredWidth() - metrics.dpToPxInt(36)), MeasureSpecs.unspecifiedSpec());
      tvPostNumberSub.measure(MeasureSpecs.atMostSpec(w - tvPostNumberTitle.getMeasuredWidth() - metrics.dpToPxInt(36)), MeasureSpecs.unspecifiedSpec());
      tvUsernameSub.measure(MeasureSpecs.atMostSpec(w - tvUsernameTitle.getMeasuredWidth() - metrics.dpToPxInt(86)), MeasureSpecs.unspecifiedSpec());
      tvTrackingNumberSub.measure(MeasureSpecs.atMostSpec(w - tvTrackingNumberTitle.getMeasuredWidth() - metrics.dpToPxInt(86)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));

      // Row presence comes from the titles, not the values. The request, received and tracking
      // rows have no flag and are always counted.
      boolean hasTvEndDateSub = tvEndDateTitle.getVisibility() == View.VISIBLE;
      boolean hasTvReasonSub = tvReasonTitle.getVisibility() == View.VISIBLE;
      boolean hasTvDateSub = tvDateTitle.getVisibility() == View.VISIBLE;
      boolean hasTvStatusSub = tvStatusTitle.getVisibility() == View.VISIBLE;
      boolean hasTvPostNumberSub = tvPostNumberTitle.getVisibility() == View.VISIBLE;
      boolean hasTvPostCountSub = tvPostCountTitle.getVisibility() == View.VISIBLE;
      boolean hasTvUsernameSub = tvUsernameTitle.getVisibility() == View.VISIBLE;

      // A present row adds its height plus 32dp, except the reason row, which adds its 48dp value
      // height plus only 8dp. The status, post-link, post-count and username rows count their
      // title heights, while the date rows count their value heights.
      int endDateHeight = hasTvEndDateSub ? tvEndDateSub.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
      int reasonHeight = hasTvReasonSub ? tvReasonSub.getMeasuredHeight() + metrics.dpToPxInt(8) : 0;
      int dateHeight = hasTvDateSub ? tvDateSub.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
      int statusHeight = hasTvStatusSub ? tvStatusTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
      int postNumberHeight = hasTvPostNumberSub ? tvPostNumberTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
      int postCountHeight = hasTvPostCountSub ? tvPostCountTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
      int usernameHeight = hasTvUsernameSub ? tvUsernameTitle.getMeasuredHeight() + metrics.dpToPxInt(32) : 0;
      // With 1dp as 1px, 20px titles and date values, 48px reason and tracking values, and every
      // row visible: 84 + 20 + 20 + 48 = 172, plus 52 for each of end date, date, status, post
      // link, post count and username (312), plus 56 for reason, gives h = 540. Hiding the reason
      // and post-link titles removes 56 and 52, leaving 432.
      int h = metrics.dpToPxInt(84) + tvRequestTitle.getMeasuredHeight() + tvReceivedTitle.getMeasuredHeight() + tvTrackingNumberSub.getMeasuredHeight()
            + endDateHeight + reasonHeight + dateHeight + statusHeight + postNumberHeight + postCountHeight + usernameHeight;

      // For a 400 by 540 card this sets bounds to left 1, top 1, right 399, bottom 539.
      bounds.right = w - 1f;
      bounds.bottom = h - 1f;
      bounds.left = 1f;
      bounds.top = 1f;
      // Passing an exact spec makes View's default measuring record h as the measured height. The
      // measured width still comes from the parent's spec.
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(h));
   }

   /**
    * Stores the color that getPaint reads on each draw pass. The border shows the new color from
    * the next draw of this view.
    */
   public final void setStrokeColor (@ColorInt int strokeColor) {
      this.strokeColor = strokeColor;
   }
}
