/*
 * Shows a ConsoleView as the whole content of a bottom sheet dialog themed with
 * BottomSheetDialogTheme. Once the view exists, a DialogShowListener built with this fragment
 * becomes the dialog's show listener.
 */
package gram.members.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gram.members.android.R;

import unnamed.BottomSheetFragment;
import unnamed.ConsoleView;
import unnamed.DialogShowListener;

public class ConsoleBottomSheetDialogFragment extends BottomSheetFragment
{
    /**
     * Public so other code can reach the console; it is null until onCreateView runs and is
     * replaced by a new instance each time the view is recreated.
     */
    public ConsoleView contentView;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {
        // The view is built from the current activity, so this must run while the fragment is
        // attached.
        contentView = new ConsoleView( getActivity(  ) );
        return contentView;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        getDialog(  ).setOnShowListener( new DialogShowListener(this) );
    }

    @Override
    public int getTheme()
    {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing fragment; its single override
     * returns false for every touch event.
     */
    public class CustomBottomSheetBehaviour<V extends View> extends BottomSheetBehavior
    {

        @Override
        public boolean OO〇8( CoordinatorLayout parent, View child, MotionEvent event )
        {
            return false; // never handles the touch event
        }
    }
}
