// Written by hand in the form of the ViewBinding class that the Android build generates for
// res/layout/view_bundle.xml (this Maven build has no view-binding generator, and the ViewBinding
// interface's library is not on the class path, so it is not implemented).
package gram.members.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import gram.members.android.R;

/**
 * Holds typed references to the ten child views of the bundle card layout. Every one is guaranteed
 * non-null once bind returns.
 */
public final class ViewBundleBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSelectPostPrimary;

  @NonNull
  public final MaterialButton buttonSelectPostSecondary;

  @NonNull
  public final ImageView ivViewBundle;

  @NonNull
  public final ImageView ivViewBundleDiscount;

  @NonNull
  public final LinearLayout linearDetailsHolder;

  @NonNull
  public final TextView tvViewBundleCount;

  @NonNull
  public final TextView tvViewBundleCountWithoutDiscount;

  @NonNull
  public final TextView tvViewBundleDescription;

  @NonNull
  public final TextView tvViewBundleDiscount;

  @NonNull
  public final TextView tvViewBundlePriceWithoutDiscount;

  /**
   * The constructor is private, so instances come only from bind, after all ten lookups have
   * succeeded.
   */
  private ViewBundleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonSelectPostPrimary,
      @NonNull MaterialButton buttonSelectPostSecondary, @NonNull ImageView ivViewBundle,
      @NonNull ImageView ivViewBundleDiscount, @NonNull LinearLayout linearDetailsHolder,
      @NonNull TextView tvViewBundleCount, @NonNull TextView tvViewBundleCountWithoutDiscount,
      @NonNull TextView tvViewBundleDescription, @NonNull TextView tvViewBundleDiscount,
      @NonNull TextView tvViewBundlePriceWithoutDiscount) {
    this.rootView = rootView;
    this.buttonSelectPostPrimary = buttonSelectPostPrimary;
    this.buttonSelectPostSecondary = buttonSelectPostSecondary;
    this.ivViewBundle = ivViewBundle;
    this.ivViewBundleDiscount = ivViewBundleDiscount;
    this.linearDetailsHolder = linearDetailsHolder;
    this.tvViewBundleCount = tvViewBundleCount;
    this.tvViewBundleCountWithoutDiscount = tvViewBundleCountWithoutDiscount;
    this.tvViewBundleDescription = tvViewBundleDescription;
    this.tvViewBundleDiscount = tvViewBundleDiscount;
    this.tvViewBundlePriceWithoutDiscount = tvViewBundlePriceWithoutDiscount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBundleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_bundle, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBundleBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. When a lookup fails, the code after the
    // block can therefore name the missing view.
    int id = R.id.buttonSelectPostPrimary;
    // break missingId jumps past the return to the error path. Only a run that reaches the return,
    // with every view found, avoids the exception.
    missingId: {
      MaterialButton buttonSelectPostPrimary = rootView.findViewById(id);
      // The lookups run in a fixed order and stop at the first missing view. If both ivViewBundle
      // and tvViewBundleCount were absent, the exception would name only ivViewBundle.
      if (buttonSelectPostPrimary == null) break missingId;
      id = R.id.buttonSelectPostSecondary;
      MaterialButton buttonSelectPostSecondary = rootView.findViewById(id);
      if (buttonSelectPostSecondary == null) break missingId;
      id = R.id.ivViewBundle;
      ImageView ivViewBundle = rootView.findViewById(id);
      if (ivViewBundle == null) break missingId;
      id = R.id.ivViewBundleDiscount;
      ImageView ivViewBundleDiscount = rootView.findViewById(id);
      if (ivViewBundleDiscount == null) break missingId;
      id = R.id.linearDetailsHolder;
      LinearLayout linearDetailsHolder = rootView.findViewById(id);
      if (linearDetailsHolder == null) break missingId;
      id = R.id.tvViewBundleCount;
      TextView tvViewBundleCount = rootView.findViewById(id);
      if (tvViewBundleCount == null) break missingId;
      id = R.id.tvViewBundleCountWithoutDiscount;
      TextView tvViewBundleCountWithoutDiscount = rootView.findViewById(id);
      if (tvViewBundleCountWithoutDiscount == null) break missingId;
      id = R.id.tvViewBundleDescription;
      TextView tvViewBundleDescription = rootView.findViewById(id);
      if (tvViewBundleDescription == null) break missingId;
      id = R.id.tvViewBundleDiscount;
      TextView tvViewBundleDiscount = rootView.findViewById(id);
      if (tvViewBundleDiscount == null) break missingId;
      id = R.id.tvViewBundlePriceWithoutDiscount;
      TextView tvViewBundlePriceWithoutDiscount = rootView.findViewById(id);
      if (tvViewBundlePriceWithoutDiscount == null) break missingId;
      // All children exist by this point, but the cast still throws ClassCastException if the root
      // is not a LinearLayout.
      return new ViewBundleBinding((LinearLayout) rootView, buttonSelectPostPrimary,
          buttonSelectPostSecondary, ivViewBundle, ivViewBundleDiscount, linearDetailsHolder,
          tvViewBundleCount, tvViewBundleCountWithoutDiscount, tvViewBundleDescription,
          tvViewBundleDiscount, tvViewBundlePriceWithoutDiscount);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which is
    // readable where the raw int is not.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the missing view's name, rather than letting a null field surface
    // later as an unexplained NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
