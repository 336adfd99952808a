/*
 * Builds one account row as a hand-measured ViewGroup. The row holds a round profile photo in a
 * large and a small size, each with a plain placeholder image, plus a loading spinner, title and
 * subtitle text, a restriction badge, a reward label with a coin icon, an arrow and a delete
 * button. The constructor creates and styles every child and adds them in a fixed order. onMeasure
 * gives each child a size, and onLayout reads those measured sizes back to place everything around
 * the row's vertical centre. The spinner, badge, reward label and delete button start hidden, and
 * a getter exposes each child so it can be filled and toggled from outside.
 */
package app.ui.views;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import ralrira.data.local.PreferencesRepo;
import ralrira.utilities.Metrics;

import org.telegram.ui.Components.RoundedChatPhotoView;

public final class AccountItemView extends ViewGroup {
   /**
    * Spinner backed by an animated vector drawable. It is centred on the same point as the photos
    * and added after them, so it draws over them when visible.
    */
   private final androidx.appcompat.widget.AppCompatImageView progressBar;
   private final androidx.appcompat.widget.AppCompatImageView ivArrow;
   /**
    * The 48dp photo and the 32dp photo each have a plain image sibling as a placeholder. All four
    * share one centre point, so they overlap wherever more than one is visible.
    */
   private final RoundedChatPhotoView ivProf;
   private final RoundedChatPhotoView ivProfSmall;
   private final androidx.appcompat.widget.AppCompatImageView ivProfEmpty;
   private final androidx.appcompat.widget.AppCompatImageView ivProfSmallEmpty;
   /**
    * This is a text label, not an image. It shows the join reward, with the coin set as a compound
    * drawable.
    */
   private final MaterialTextView ivCoin;
   private final MaterialButton bDelete;
   private final MaterialTextView tvRestrict;
   private final MaterialTextView tvTitle;
   private final MaterialTextView tvSubtitle;

   public AccountItemView(android.content.Context context) {
      super(context);
      RoundedChatPhotoView ivProfTemp = new RoundedChatPhotoView(context);
      // The 100dp radius is larger than half of the 48dp and 32dp sizes that onMeasure gives the
      // photo views.
      ivProfTemp.setRoundRadius(Metrics.instance.dpToPxInt(100));
      this.ivProf = ivProfTemp;
      this.ivProfEmpty = new AppCompatImageView(context);
      RoundedChatPhotoView ivProfSmallTemp = new RoundedChatPhotoView(context);
      ivProfSmallTemp.setRoundRadius(Metrics.instance.dpToPxInt(100));
      this.ivProfSmall = ivProfSmallTemp;
      this.ivProfSmallEmpty = new AppCompatImageView(context);
      AppCompatImageView progressBarTemp = new AppCompatImageView(context);
      ImageViewKt.setTint(progressBarTemp, R.attr.colorPrimary);
      // The drawable loader can return null, so the animation starts only when a drawable came
      // back. It is started once, here at construction, not when the spinner is later shown.
      AnimatedVectorDrawableCompat avd = ContextExtensions.getVectorDrawable(context, R.drawable.avd_progress_bar_48dp);
      progressBarTemp.setImageDrawable(avd);
      if (avd != null) {
         avd.start();
      }

      // 8 is View.GONE, so the spinner is not drawn until made visible. onMeasure and onLayout
      // still size and place it, because neither checks visibility.
      progressBarTemp.setVisibility(8);
      this.progressBar = progressBarTemp;
      MaterialTextView tvTitleTemp = new MaterialTextView(context);
      TextViewKt.setFont(tvTitleTemp, R.font.font_medium);
      TextViewKt.setTextColorRes(tvTitleTemp, android.R.attr.textColorPrimary);
      TextViewKt.setTextSizeSp(tvTitleTemp, 16);
      // Title is a single line with a trailing ellipsis, so a long title is cut at the width limit
      // from onMeasure instead of wrapping.
      tvTitleTemp.setSingleLine(true);
      tvTitleTemp.setEllipsize(TextUtils.TruncateAt.END);
      this.tvTitle = tvTitleTemp;
      MaterialTextView tvSubtitleTemp = new MaterialTextView(context);
      TextViewKt.setFont(tvSubtitleTemp, R.font.font_regular);
      TextViewKt.setTextColorRes(tvSubtitleTemp, android.R.attr.textColorSecondary);
      TextViewKt.setTextSizeSp(tvSubtitleTemp, 14);
      this.tvSubtitle = tvSubtitleTemp;
      MaterialTextView tvRestrictTemp = new MaterialTextView(context);
      tvRestrictTemp.setText(R.string.restrict);
      TextViewKt.setFont(tvRestrictTemp, R.font.font_regular);
      // -1 is the ARGB int 0xFFFFFFFF, opaque white, drawn on the badge background set a few lines
      // below.
      tvRestrictTemp.setTextColor(-1);
      TextViewKt.setTextSizeSp(tvRestrictTemp, 12);
      int padding = Metrics.instance.dpToPxInt(4);
      tvRestrictTemp.setPadding(padding, padding, padding, padding);
      tvRestrictTemp.setVisibility(8);
      tvRestrictTemp.setBackground(ContextCompat.getDrawable(context, R.drawable.restrict_text_background));
      this.tvRestrict = tvRestrictTemp;
      AppCompatImageView ivArrowTemp = new AppCompatImageView(context);
      ivArrowTemp.setImageResource(R.drawable.ic_arrow_24);
      ImageViewKt.setTint(ivArrowTemp, R.attr.colorPrimary);
      this.ivArrow = ivArrowTemp;
      MaterialTextView ivCoinTemp = new MaterialTextView(context);
      TextViewKt.setFont(ivCoinTemp, R.font.font_bold);
      // The reward is read once, here. The label keeps the value stored at construction unless its
      // text is set again through getIvCoin.
      PreferencesRepo preferencesRepo = PreferencesRepo.Companion.getInstance(-1);
      int joinReward = preferencesRepo.getJoinReward();
      String joinRewardText = String.valueOf(joinReward);
      // A Persian locale gets Persian digits with the plus sign after them. Other locales put the
      // plus first, so a reward of 5 becomes "+5".
      String text = LocaleUtils.isPersianLocale() ? TextViewKt.toPersianDigits(joinRewardText) + "+" : "+" + joinReward;
      ivCoinTemp.setText(text);
      ivCoinTemp.setVisibility(8);
      ivCoinTemp.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(2));
      // For Persian the coin goes in the first of the four drawable slots; otherwise it goes in
      // the third.
      if (LocaleUtils.isPersianLocale()) {
         TextViewKt.setCompoundDrawablesRes$default(ivCoinTemp, R.drawable.ic_coin_14, 0, 0, 0, 14, null);
      } else {
         TextViewKt.setCompoundDrawablesRes$default(ivCoinTemp, 0, 0, R.drawable.ic_coin_14, 0, 11, null);
      }

      this.ivCoin = ivCoinTemp;
      // Delete button uses the outlinedButton style attribute and stays GONE until shown from
      // outside.
      MaterialButton bDeleteTemp = new MaterialButton(context, null, R.attr.outlinedButton);
      bDeleteTemp.setCornerRadius(Metrics.instance.dpToPxInt(24));
      bDeleteTemp.setVisibility(8);
      bDeleteTemp.setText(R.string.delete);
      TextViewKt.setFont(bDeleteTemp, R.font.font_medium);
      this.bDelete = bDeleteTemp;
      // Children are added in this order, and ViewGroup draws them in that order. Later children,
      // such as the spinner over the photos, paint on top.
      this.setBackground(ContextCompat.getDrawable(context, R.drawable.telegram_account_background));
      this.addView(this.ivProf);
      this.addView(this.ivProfEmpty);
      this.addView(this.ivProfSmall);
      this.addView(this.ivProfSmallEmpty);
      this.addView(this.progressBar);
      this.addView(this.tvTitle);
      this.addView(this.tvSubtitle);
      this.addView(this.tvRestrict);
      this.addView(this.ivArrow);
      this.addView(this.ivCoin);
      this.addView(this.bDelete);
   }

   /**
    * The getters are the only way to reach the children. Nothing else in the class changes their
    * content or visibility after construction.
    */
   public final MaterialButton getBDelete() {
      return this.bDelete;
   }

   public final AppCompatImageView getIvArrow() {
      return this.ivArrow;
   }

   public final MaterialTextView getIvCoin() {
      return this.ivCoin;
   }

   public final RoundedChatPhotoView getIvProf() {
      return this.ivProf;
   }

   public final AppCompatImageView getIvProfEmpty() {
      return this.ivProfEmpty;
   }

   public final RoundedChatPhotoView getIvProfSmall() {
      return this.ivProfSmall;
   }

   public final AppCompatImageView getIvProfSmallEmpty() {
      return this.ivProfSmallEmpty;
   }

   public final AppCompatImageView getProgressBar() {
      return this.progressBar;
   }

   public final MaterialTextView getTvRestrict() {
      return this.tvRestrict;
   }

   public final MaterialTextView getTvSubtitle() {
      return this.tvSubtitle;
   }

   public final MaterialTextView getTvTitle() {
      return this.tvTitle;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Coordinates are local: width spans the row and centerY is half its height, regardless of
      // where the row sits in its parent.
      int width = r - l;
      // Title, an 8dp gap and the subtitle form one text block that is centred vertically. E.g. in
      // a 77px row with a 22px title and a 19px subtitle, the block is 49px, so the title starts
      // at 38 - 24 = 14 and the subtitle ends at 38 + 24 = 62.
      int sumHeight = this.tvTitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(8) + this.tvSubtitle.getMeasuredHeight();
      // Each layoutRtlAware call gets two horizontal bounds. One is counted in from the right edge
      // (width minus an inset) and the other from the left edge (the child's width plus the same
      // inset); here the inset is 16dp.
      int ivProfLeft = width - Metrics.instance.dpToPxInt(16);
      int ivProfRight = this.ivProf.getMeasuredWidth() + Metrics.instance.dpToPxInt(16);
      int centerY = (b - t) / 2;
      int yTop = centerY - this.ivProf.getMeasuredHeight() / 2;
      int yBottom = centerY + this.ivProf.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.ivProf, ivProfLeft, ivProfRight, yTop, yBottom);
      int left = width - Metrics.instance.dpToPxInt(16);
      int right = this.ivProfEmpty.getMeasuredWidth() + Metrics.instance.dpToPxInt(16);
      yTop = centerY - this.ivProfEmpty.getMeasuredHeight() / 2;
      yBottom = centerY + this.ivProfEmpty.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.ivProfEmpty, left, right, yTop, yBottom);
      // The photo slots share one horizontal centre, 40dp from the edge: 16 + 48/2 for the large
      // photo, 24 + 32/2 for the small one, and 10 + 60/2 for the spinner below.
      left = width - Metrics.instance.dpToPxInt(24);
      right = this.ivProfSmall.getMeasuredWidth() + Metrics.instance.dpToPxInt(24);
      yTop = centerY - this.ivProfSmall.getMeasuredHeight() / 2;
      yBottom = centerY + this.ivProfSmall.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.ivProfSmall, left, right, yTop, yBottom);
      left = width - Metrics.instance.dpToPxInt(24);
      right = this.ivProfSmallEmpty.getMeasuredWidth() + Metrics.instance.dpToPxInt(24);
      yTop = centerY - this.ivProfSmallEmpty.getMeasuredHeight() / 2;
      yBottom = centerY + this.ivProfSmallEmpty.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.ivProfSmallEmpty, left, right, yTop, yBottom);
      left = width - Metrics.instance.dpToPxInt(10);
      right = this.progressBar.getMeasuredWidth() + Metrics.instance.dpToPxInt(10);
      yTop = centerY - this.progressBar.getMeasuredHeight() / 2;
      yBottom = centerY + this.progressBar.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.progressBar, left, right, yTop, yBottom);
      // Text starts 16dp past the photo's far edge. From the right that is width - 16 - 48 - 16dp;
      // from the left it is 16 + 48 + 16dp plus the text's own width.
      int titleLeft = ivProfLeft - this.ivProf.getMeasuredWidth() - Metrics.instance.dpToPxInt(16);
      int titleRight = Metrics.instance.dpToPxInt(16) + ivProfRight + this.tvTitle.getMeasuredWidth();
      yTop = centerY - sumHeight / 2;
      MeasureSpecs.layoutRtlAware(this.tvTitle, titleLeft, titleRight, yTop, yTop + this.tvTitle.getMeasuredHeight());
      left = ivProfLeft - this.ivProf.getMeasuredWidth() - Metrics.instance.dpToPxInt(16);
      right = Metrics.instance.dpToPxInt(16) + ivProfRight + this.tvSubtitle.getMeasuredWidth();
      MeasureSpecs.layoutRtlAware(this.tvSubtitle, left, right, centerY + sumHeight / 2 - this.tvSubtitle.getMeasuredHeight(), centerY + sumHeight / 2);
      // Badge follows the title with an 8dp gap, but its top is fixed 14dp below the row top
      // instead of being centred.
      left = titleLeft - this.tvTitle.getMeasuredWidth() - Metrics.instance.dpToPxInt(8);
      right = titleRight + this.tvRestrict.getMeasuredWidth() + Metrics.instance.dpToPxInt(8);
      yTop = Metrics.instance.dpToPxInt(14);
      yBottom = yTop + this.tvRestrict.getMeasuredHeight();
      MeasureSpecs.layoutRtlAware(this.tvRestrict, left, right, yTop, yBottom);
      // For the arrow, the bound counted from the left is passed first, the reverse of the photo
      // and text calls. The inset is 24dp.
      right = Metrics.instance.dpToPxInt(24) + this.ivArrow.getMeasuredWidth();
      left = width - Metrics.instance.dpToPxInt(24);
      yTop = centerY - this.ivArrow.getMeasuredHeight() / 2;
      yBottom = centerY + this.ivArrow.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.ivArrow, right, left, yTop, yBottom);
      // Coin label sits 32dp past the subtitle's end and is shifted 16dp below the row centre.
      left = ivProfLeft - this.ivProf.getMeasuredWidth() - Metrics.instance.dpToPxInt(16) - this.tvSubtitle.getMeasuredWidth() - Metrics.instance.dpToPxInt(32);
      right = Metrics.instance.dpToPxInt(16) + ivProfRight + this.tvSubtitle.getMeasuredWidth() + Metrics.instance.dpToPxInt(32) + this.ivCoin.getMeasuredWidth();
      yTop = centerY - this.ivCoin.getMeasuredHeight() / 2 + Metrics.instance.dpToPxInt(16);
      yBottom = centerY + this.ivCoin.getMeasuredHeight() / 2 + Metrics.instance.dpToPxInt(16);
      MeasureSpecs.layoutRtlAware(this.ivCoin, left, right, yTop, yBottom);
      // Same reversed argument order as the arrow, with a 16dp inset. The 48dp-high button is
      // centred vertically.
      right = Metrics.instance.dpToPxInt(16) + this.bDelete.getMeasuredWidth();
      left = width - Metrics.instance.dpToPxInt(16);
      yTop = centerY - this.bDelete.getMeasuredHeight() / 2;
      yBottom = centerY + this.bDelete.getMeasuredHeight() / 2;
      MeasureSpecs.layoutRtlAware(this.bDelete, right, left, yTop, yBottom);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Only the size part of the width spec is used; its mode is ignored.
      int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
      // onLayout reads these fixed square sizes back through getMeasured*. Changing a size here
      // shifts that child's centre unless its inset in onLayout changes with it.
      this.ivProf.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      this.ivProfEmpty.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      this.ivProfSmall.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)));
      this.ivProfSmallEmpty.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(32)));
      this.progressBar.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(60)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(60)));
      this.tvSubtitle.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      this.tvRestrict.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      this.ivArrow.measure(MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)));
      this.ivCoin.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
      // The title is measured after the photo, badge and arrow because its limit subtracts their
      // measured widths plus 64dp. E.g. 360px wide with a 48px photo, 50px badge and 24px arrow
      // leaves 360 - 48 - 50 - 24 - 64 = 174px before the title ellipsizes.
      this.tvTitle.measure(MeasureSpecs.atMostSpec(width - this.ivProf.getMeasuredWidth() - this.tvRestrict.getMeasuredWidth() - this.ivArrow.getMeasuredWidth() - Metrics.instance.dpToPxInt(64)), MeasureSpecs.unspecifiedSpec());
      this.bDelete.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
      // Row height is exact: title plus subtitle plus 36dp, e.g. 22 + 19 + 36 = 77px at one pixel
      // per dp. The incoming height spec is ignored.
      super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.tvTitle.getMeasuredHeight() + this.tvSubtitle.getMeasuredHeight() + Metrics.instance.dpToPxInt(36)));
   }
}
