/*
 * Provides five-box code entry: an EditText from the inflated login_custom_edit_text layout takes
 * the input, and five TextViews each show one character. A TextWatcher on the EditText hands every
 * change to showCode, which fills and colours the boxes. When the text reaches five characters,
 * the watcher first switches the box style to state 2. customTextViewsState selects the style that
 * updateStyles applies, and setCustomTextViewsState changes it and restyles at once. Inside the
 * watcher, showCode runs after any style change, so its per-box background and blue text override
 * the state style for the boxes that hold characters.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class PinEntryView extends ConstraintLayout {
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Starts at 1. The watcher only ever sets it to 2; any other value comes through
    * setCustomTextViewsState.
    */
   private int customTextViewsState;
   private final EditText editText;
   private final TextView textView1;
   private final TextView textView2;
   private final TextView textView3;
   private final TextView textView4;
   private final TextView textView5;

   public PinEntryView(Context context) {
      super(context);
      this.customTextViewsState = 1;
      Intrinsics.checkNotNullParameter(context, "context");
      View.inflate(context, gram.members.android.R.layout.login_custom_edit_text, this);
      View view = this.findViewById(gram.members.android.R.id.login2CustomEditText);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.editText = (EditText)view;
      view = this.findViewById(gram.members.android.R.id.login2CustomTv1);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.textView1 = (TextView)view;
      view = this.findViewById(gram.members.android.R.id.login2CustomTv2);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.textView2 = (TextView)view;
      view = this.findViewById(gram.members.android.R.id.login2CustomTv3);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.textView3 = (TextView)view;
      view = this.findViewById(gram.members.android.R.id.login2CustomTv4);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.textView4 = (TextView)view;
      view = this.findViewById(gram.members.android.R.id.login2CustomTv5);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.textView5 = (TextView)view;
      // The boxes are listed in order, so a character's index in the code is also its box index.
      final ArrayList textViews = CollectionsKt.arrayListOf(new TextView[]{this.textView1, this.textView2, this.textView3, this.textView4, this.textView5});
      this.editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable s) {
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole current text is used, not just the changed range, so every change redraws
            // all boxes.
            String str = String.valueOf(s);
            // a complete five-digit code switches the boxes to the filled state
            if (str.length() == 5) {
               // Reaching five characters is the only state change made here. Deleting characters
               // afterwards leaves the state at 2.
               PinEntryView.this.setCustomTextViewsState(2);
            }

            PinEntryView.this.showCode(str, textViews);
         }
      });
   }

   // state 0 shows the error style, 1 the idle style, 2 the filled style
   public final void updateStyles() {
      // Any state other than 0, 1 or 2 leaves the boxes unchanged.
      int state = this.customTextViewsState;
      if (state != 0) {
         if (state != 1) {
            if (state == 2) {
               // The filled style changes only the backgrounds and leaves the text colours as they
               // were.
               this.textView1.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke);
               this.textView2.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke);
               this.textView3.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke);
               this.textView4.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke);
               this.textView5.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke);
            }
         } else {
            // Idle style: the unselected stroke and gray_divider text on all five boxes.
            this.textView1.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
            TextView view = this.textView1;
            Context viewContext = view.getContext();
            view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.gray_divider));
            this.textView2.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
            view = this.textView2;
            viewContext = view.getContext();
            view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.gray_divider));
            this.textView3.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
            view = this.textView3;
            viewContext = view.getContext();
            view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.gray_divider));
            this.textView4.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
            view = this.textView4;
            viewContext = view.getContext();
            view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.gray_divider));
            this.textView5.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
            view = this.textView5;
            viewContext = view.getContext();
            view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.gray_divider));
         }
      } else {
         // Error style: the error stroke and red_main text on all five boxes.
         this.textView1.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_error);
         TextView view = this.textView1;
         Context viewContext = view.getContext();
         view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.red_main));
         view = this.textView2;
         view.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_error);
         viewContext = view.getContext();
         view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.red_main));
         view = this.textView3;
         view.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_error);
         viewContext = view.getContext();
         view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.red_main));
         view = this.textView4;
         view.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_error);
         viewContext = view.getContext();
         view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.red_main));
         view = this.textView5;
         view.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_error);
         viewContext = view.getContext();
         view.setTextColor(ContextCompat.getColor(viewContext, gram.members.android.R.color.red_main));
      }

   }

   /**
    * Renders code into the boxes. An empty code blanks every box and gives it the unselected
    * stroke. Otherwise each character i goes into box i with the selected stroke and blue text,
    * and boxes from code.length() onward are blanked. Each character needs its own box, so code
    * must be no longer than textViewArray. For example, "12" shows 1 and 2 in the first two boxes
    * and blanks the other three.
    */
   public final void showCode(String code, ArrayList textViewArray) {
      Intrinsics.checkNotNullParameter(code, "code");
      Intrinsics.checkNotNullParameter(textViewArray, "textViewArray");
      if (code.length() == 0) {
         Iterator iterator = textViewArray.iterator();

         while(iterator.hasNext()) {
            TextView textView = (TextView)iterator.next();
            textView.setText((CharSequence)"");
            textView.setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
         }
      }

      char[] chars = code.toCharArray();
      Intrinsics.checkNotNullExpressionValue(chars, "toCharArray(...)");
      int index = 0;

      for(char c : chars) {
         int next = index + 1;

         // clear the boxes past the end of the entered code
         for(int j = code.length(); j < textViewArray.size(); ++j) {
            ((TextView)textViewArray.get(j)).setText((CharSequence)"");
            ((TextView)textViewArray.get(j)).setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke_unselected);
         }

         ((TextView)textViewArray.get(index)).setText((CharSequence)String.valueOf(c));
         ((TextView)textViewArray.get(index)).setBackgroundResource(gram.members.android.R.drawable.pin_edit_text_stroke);
         ((TextView)textViewArray.get(index)).setTextColor(ContextCompat.getColor(this.getContext(), gram.members.android.R.color.blue_main));
         index = next;
      }

   }

   public final int getCustomTextViewsState() {
      return this.customTextViewsState;
   }

   public final EditText getEditText() {
      return this.editText;
   }

   public final TextView getTextView1() {
      return this.textView1;
   }

   public final TextView getTextView2() {
      return this.textView2;
   }

   public final TextView getTextView3() {
      return this.textView3;
   }

   public final TextView getTextView4() {
      return this.textView4;
   }

   public final TextView getTextView5() {
      return this.textView5;
   }

   /**
    * Restyles immediately. A later text change can still override the entered boxes through
    * showCode.
    */
   public final void setCustomTextViewsState(int state) {
      this.customTextViewsState = state;
      this.updateStyles();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
