/*
 * Builds a card that stacks a compact chat header, a divider and four option rows, each an icon
 * beside a label, top to bottom at full width. The constructor creates and styles every child
 * once, and uses getTextView so the rows all look alike. onMeasure sums the children's measured
 * heights into an exact card height. onLayout reuses those same heights, so placement depends on
 * measure having run first.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import ralrira.utilities.Metrics;

public final class ChatOptionsView extends RoundedCardLayout {

   public ChatOptionsView(Context context) {
      super(context);

      // The reused chat item is trimmed for this card: its background is cleared, its
      // search-history icon and member-count loader are hidden, and its title is set to 16sp like
      // the rows.
      chatInfo = new ChatItemView(context);
      chatInfo.setBackground(null);
      chatInfo.getIvSearchHistory().setVisibility(View.GONE);
      chatInfo.getLdvLoadingChatMembersCount().setVisibility(View.GONE);
      TextViewKt.setTextSizeSp(chatInfo.getTvChatTitle(), 16);

      // Kotlin default-arguments constructor
      divider = new ColorView(context, 0, 2, null);

      tvVisitChat = getTextView();
      tvVisitChat.setText(R.string.visit_channel);
      TextViewKt.setCompoundDrawablesRes(
            tvVisitChat,
            R.drawable.ic_open_in_new_24,
            0, 0, 0,
            14, null
      );

      tvShare = getTextView();
      tvShare.setText(R.string.share);
      TextViewKt.setCompoundDrawablesRes(
            tvShare,
            R.drawable.ic_share_24,
            0, 0, 0,
            14, null
      );

      tvReport = getTextView();
      tvReport.setText(R.string.report);
      TextViewKt.setCompoundDrawablesRes(
            tvReport,
            R.drawable.ic_report_24,
            0, 0, 0,
            14, null
      );

      tvBug = getTextView();
      tvBug.setText(R.string.report_bug);
      TextViewKt.setCompoundDrawablesRes(
            tvBug,
            R.drawable.ic_baseline_bug_report_24,
            0, 0, 0,
            14, null
      );

      // Children are added in top-to-bottom order, but measure and layout reach them through
      // fields rather than by index, so this order only sets drawing order.
      addView(chatInfo);
      addView(divider);
      addView(tvVisitChat);
      addView(tvShare);
      addView(tvReport);
      addView(tvBug);
   }

   private final ColorView divider;
   private final ChatItemView chatInfo;
   private final MaterialTextView tvShare;
   private final MaterialTextView tvVisitChat;
   private final MaterialTextView tvReport;
   private final MaterialTextView tvBug;

   /**
    * Creates one option row with a theme ripple background, 32dp side padding, a 28dp gap between
    * icon and label, a secondary-colour icon tint and 16sp primary-colour text.
    */
   private MaterialTextView getTextView() {
      MaterialTextView textView = new MaterialTextView(getContext());
      Context context = textView.getContext();
      textView.setBackground(
            ContextExtensions.getThemeDrawable(
                  context,
                  R.attr.selectableItemBackground
            )
      );
      // Clickable and focusable let the ripple react to touch and focus; no click listener is set
      // anywhere in this class.
      textView.setClickable(true);
      textView.setFocusable(true);
      textView.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(28));
      // Vertical centring matters because onMeasure forces each row to exactly 56dp, so the label
      // and icon sit in the middle of that slot.
      textView.setGravity(Gravity.CENTER_VERTICAL);

      textView.setPadding(
            Metrics.instance.dpToPxInt(32),
            textView.getPaddingTop(),
            Metrics.instance.dpToPxInt(32),
            textView.getPaddingBottom()
      );

      TextViewKt.setDrawableTint(textView, android.R.attr.textColorSecondary);
      TextViewKt.setTextColorRes(textView, android.R.attr.textColorPrimary);
      TextViewKt.setTextSizeSp(textView, 16);
      TextViewKt.setFont(textView, R.font.font_regular);
      return textView;
   }

   public final ChatItemView getChatInfo() {
      return this.chatInfo;
   }

   public final MaterialTextView getTvBug() {
      return this.tvBug;
   }

   public final MaterialTextView getTvReport() {
      return this.tvReport;
   }

   public final MaterialTextView getTvShare() {
      return this.tvShare;
   }

   public final MaterialTextView getTvVisitChat() {
      return this.tvVisitChat;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Children are placed in this view's own coordinates, so r becomes the width and l becomes
      // zero; every top is built up from 0 out of measured heights.
      r -= l;
      l = 0;
      chatInfo.layout(l, 0, r, chatInfo.getMeasuredHeight());

      int middleBottom = chatInfo.getMeasuredHeight() + divider.getMeasuredHeight();
      divider.layout(l, chatInfo.getMeasuredHeight(), r, middleBottom);

      // Each row begins at the previous row's bottom and spans the full width. A row set to GONE
      // is still measured to 56dp and laid out, so it leaves an empty slot.
      int itemTop = middleBottom;
      int itemRight = r;
      int itemLeft = l;
      int itemBottom = itemTop + tvVisitChat.getMeasuredHeight();
      tvVisitChat.layout(itemLeft, itemTop, itemRight, itemBottom);

      itemTop = itemBottom;
      itemRight = r;
      itemLeft = l;
      itemBottom = itemTop + tvShare.getMeasuredHeight();
      tvShare.layout(itemLeft, itemTop, itemRight, itemBottom);

      itemTop = itemBottom;
      itemRight = r;
      itemLeft = l;
      itemBottom = itemTop + tvReport.getMeasuredHeight();
      tvReport.layout(itemLeft, itemTop, itemRight, itemBottom);

      itemTop = itemBottom;
      itemRight = r;
      itemLeft = l;
      itemBottom = itemTop + tvBug.getMeasuredHeight();
      tvBug.layout(itemLeft, itemTop, itemRight, itemBottom);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The header takes the parent's width spec but an unlimited height, so its content decides
      // how tall it is.
      chatInfo.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
      // The divider picks its own size, but only its measured height is used, because onLayout
      // stretches it across the full width.
      divider.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
      );
      tvVisitChat.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
      );
      tvShare.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
      );
      tvReport.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
      );
      tvBug.measure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
      );

      // This must run after every child measure above, because it forwards their summed measured
      // heights as an exact height. With a 72 px header, a 2 px divider and four 56 px rows, the
      // card is 298 px tall.
      super.onMeasure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(
            chatInfo.getMeasuredHeight()
                  + divider.getMeasuredHeight()
                  + tvVisitChat.getMeasuredHeight()
                  + tvShare.getMeasuredHeight()
                  + tvReport.getMeasuredHeight()
                  + tvBug.getMeasuredHeight()
            )
      );
   }
}
