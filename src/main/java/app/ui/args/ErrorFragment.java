/*
 * Shows a server error screen built in code. onCreateView creates a ServerErrorView, fills its
 * title and explanation text from the current errorResponse, and loads an icon only when the icon
 * string is non-empty. errorResponse begins as a built-in default and can be replaced through
 * setErrorResponse. The replacement shows only in views created after the call.
 */
package app.ui.args;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.extensions.ImageViewKt;
import app.model.TopTabSetting;
import app.ui.ServerErrorView;

public final class ErrorFragment extends Fragment {
   /**
    * Read only in onCreateView, so setErrorResponse must run before the view is created to change
    * what is shown.
    */
   private TopTabSetting errorResponse;

   public ErrorFragment() {
      this.errorResponse = new TopTabSetting("", 0, "Error", "No response was received from the server", "");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      ServerErrorView serverErrorView = new ServerErrorView(this.requireContext());
      serverErrorView.getTvErrorTitle().setText(this.errorResponse.getTitle());
      serverErrorView.getTvErrorExp().setText(this.errorResponse.getDescription());
      boolean hasIcon = false;
      // An empty icon string skips image loading, so the view keeps whatever image it starts with.
      if (this.errorResponse.getIcon().length() > 0) {
         hasIcon = true;
      }

      if (hasIcon) {
         ImageView iconView = serverErrorView.getIv();
         String iconUrl = this.errorResponse.getIcon();
         ImageViewKt.loadImage(iconView, iconUrl);
      }

      return (View)serverErrorView;
   }

   public final void setErrorResponse(TopTabSetting errorResponse) {
      Intrinsics.checkNotNullParameter(errorResponse, "<set-?>");
      this.errorResponse = errorResponse;
   }
}
