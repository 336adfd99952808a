/*
 * Gives MainFragment typed references to its layout's root, its bottom navigation, its navigation
 * host and two anchor views. bind collects them by id. Both inflate overloads build the layout and
 * then delegate to bind.
 */
package gram.members.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gram.members.android.R;

/** View binding of layout/main_fragment.xml (MainFragment). */
public final class MainFragmentBinding {
    private final RelativeLayout rootView;
    public final BottomNavigationView bnvMain;
    public final FragmentContainerView navHostMain;
    public final View snackbarAnchor;
    public final View messageAnchor;

    private MainFragmentBinding(RelativeLayout rootView, BottomNavigationView bnvMain,
            FragmentContainerView navHostMain, View snackbarAnchor, View messageAnchor) {
        this.rootView = rootView;
        this.bnvMain = bnvMain;
        this.navHostMain = navHostMain;
        this.snackbarAnchor = snackbarAnchor;
        this.messageAnchor = messageAnchor;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /** The bottom navigation under the name OrderFragment reads. */
    public BottomNavigationView getBottomNavigation() {
        // Returns the same object as the public bnvMain field, so both ways of reaching it see one
        // view.
        return bnvMain;
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container. false is
        // required here, because attaching would call addView on null.
        return inflate(inflater, null, false);
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added separately, so bind always receives the layout
        // root itself.
        View root = inflater.inflate(R.layout.main_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MainFragmentBinding bind(View root) {
        // The lookups are not checked for null, so a layout lacking one of these ids yields a null
        // field.
        return new MainFragmentBinding((RelativeLayout) root,
                root.findViewById(R.id.bnvMain),
                root.findViewById(R.id.navHostMain),
                root.findViewById(R.id.snackbarAnchor),
                root.findViewById(R.id.messageAnchor));
    }
}
