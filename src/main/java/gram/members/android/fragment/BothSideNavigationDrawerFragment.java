/*
 * Builds and drives a navigation drawer whose host activity must implement
 * NavigationDrawerCallbacks. onCreateView inflates the layout, gathers its child views into a
 * NavigationDrawerViews holder, fills the main and secondary lists and preselects the row matching
 * the host activity's class. setupDrawerToggle takes the host's DrawerLayout and MaterialMenuView,
 * wires toolbar clicks and installs NavigationDrawerListener; the listener and closeDrawer rely on
 * the fields it sets. Main-list clicks and the preselection both go through selectItem, which
 * records selectedPosition, checks the row, tells the host and refreshes the main adapter. The
 * listener keeps isDrawerOpened and pendingMenuShow in step with drawer events and animates the
 * menu icon as the drawer slides.
 */
package gram.members.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.balysv.materialmenu.MaterialMenuView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.FaqActivity;
import gram.members.android.MainActivity;
import gram.members.android.MyTransactionActivity;
import gram.members.android.PaymentsActivity;
import gram.members.android.R;
import gram.members.android.SendCoinActivity;
import gram.members.android.SettingActivity;
import gram.members.android.ShareActivity;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.BackupImageView;

import unnamed.ActivityHost;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.AppVersionProvider;
import unnamed.ApiClient;
import unnamed.BackArrowClickListener;
import unnamed.BaseActivity;
import unnamed.BurgerClickListener;
import unnamed.CoinIconClickListener;
import unnamed.CoinsLayoutClickListener;
import unnamed.DrawableLoader;
import unnamed.DrawerOpenedEvent;
import unnamed.EventBus;
import unnamed.MainNavigationAdapter;
import unnamed.MaterialMenuDrawable;
import unnamed.NavigationDrawerViews;
import unnamed.SecondaryNavigationAdapter;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class BothSideNavigationDrawerFragment extends Fragment
{

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    public NavigationDrawerCallbacks navigationCallbacks;

    /**
     * Set by setupDrawerToggle and null before that, so closeDrawer and the drawer listener depend
     * on that call having run.
     */
    public DrawerLayout drawerLayout;
    /**
     * The view with id navigation_drawer_holder inside drawerLayout; the listener compares each
     * event's drawer view with it to tell this drawer from any other drawer in the same layout.
     */
    public View drawerHolder;

    /**
     * Last position passed to selectItem; it starts at DEFAULT_POSITION, is restored in onCreate
     * and is written back in onSaveInstanceState.
     */
    public int selectedPosition = DEFAULT_POSITION;

    /**
     * The attached activity, captured in onCreate; its class decides which row is preselected and
     * whether the toolbar coin views are wired.
     */
    public Context hostContext;

    /**
     * Looked up only when the host is a MainActivity, so these stay null for other hosts or when
     * the toolbar lacks the view.
     */
    public RelativeLayout coinsLayout;
    public ImageView coinIcon;

    /**
     * Set to true by onDrawerOpened and to false by onDrawerClosed for any drawer; onDrawerSlide
     * uses it to mirror the slide offset.
     */
    public boolean isDrawerOpened;
    /**
     * Fixed at true, so setupDrawerToggle takes the burger branch with BurgerClickListener.
     */
    public final Boolean showBurgerIcon = true;

    /**
     * Assigned in onCreateView and cleared in onDestroyView; selectItem dereferences it, so
     * selectItem must only run while a view exists.
     */
    public NavigationDrawerViews views;
    public MaterialMenuView menuView;

    /**
     * Empty public constructor, needed because the framework recreates fragments by reflection.
     */
    public BothSideNavigationDrawerFragment(  )
    {
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // Marks the fragment as contributing to the host's options menu.
        setHasOptionsMenu( true );
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        try
        {
            // The cast enforces the host contract when the fragment attaches: a host that does not
            // implement the interface fails here. The original exception is reported to
            // Crashlytics before a clearer ClassCastException is thrown.
            navigationCallbacks = ( NavigationDrawerCallbacks ) activity;
        }
        catch ( ClassCastException e )
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException( "Activity must implement NavigationDrawerCallbacks." );
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Taken before any view exists, so onCreateView and selectItem can test the host's type.
        hostContext = getActivity(  );
        PreferenceManager.getDefaultSharedPreferences( getActivity(  ) );

        if ( savedInstanceState != null )
        {
            // On recreation the saved position replaces the default; getInt yields 0 when the key
            // is missing, which matches DEFAULT_POSITION.
            selectedPosition = savedInstanceState.getInt( STATE_SELECTED_POSITION );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {

        // The stored country string is read once per view creation and used only for the branch
        // choice further down.
        String param = AppPrefs.Location.getCountry( getActivity( ) );
        // Inflated without a parent; the root must be a LinearLayout, because it is cast to one
        // both for the holder and for the return value.
        View root = inflater.inflate( R.layout.fragment_navigation_drawer, null, false );

        // id always holds the last id looked up, so the exception at the end names the view that
        // was missing. For example, if navigation_drawer_list_main is absent, id still equals that
        // id when the throw is reached.
        int id;
        id = R.id.navigation_drawer_avatar;
        BackupImageView navigation_drawer_avatar = ( BackupImageView ) root.findViewById( id );
        if ( navigation_drawer_avatar != null )
        {
            id = R.id.navigation_drawer_avatar_bg;
            BackupImageView navigation_drawer_avatar_bg = ( BackupImageView ) root.findViewById( id );
            if ( navigation_drawer_avatar_bg != null )
            {
                id = R.id.navigation_drawer_identity;
                TextView navigation_drawer_identity = ( TextView ) root.findViewById( id );
                if ( navigation_drawer_identity != null )
                {
                    id = R.id.navigation_drawer_list_main;
                    ListView navigation_drawer_list_main = ( ListView ) root.findViewById( id );
                    if ( navigation_drawer_list_main != null )
                    {
                        id = R.id.navigation_drawer_list_secondary;
                        ListView navigation_drawer_list_secondary = ( ListView ) root.findViewById( id );
                        if ( navigation_drawer_list_secondary != null )
                        {
                            id = R.id.navigation_drawer_phonenumber;
                            TextView navigation_drawer_phonenumber = ( TextView ) root.findViewById( id );
                            if ( navigation_drawer_phonenumber != null )
                            {
                                id = R.id.navigation_drawer_profile;
                                FrameLayout navigation_drawer_profile = ( FrameLayout ) root.findViewById( id );
                                if ( navigation_drawer_profile != null )
                                {
                                    id = R.id.navigation_drawer_username;
                                    TextView navigation_drawer_username = ( TextView ) root.findViewById( id );
                                    if ( navigation_drawer_username != null )
                                    {
                                        id = R.id.navigation_drawer_versionname;
                                        TextView navigation_drawer_versionname = ( TextView ) root.findViewById( id );
                                        if ( navigation_drawer_versionname != null )
                                        {
                                            // Built only after every one of the nine child lookups
                                            // has succeeded, so no holder field is null.
                                            views = new NavigationDrawerViews( ( LinearLayout ) root, navigation_drawer_avatar, navigation_drawer_avatar_bg, navigation_drawer_identity, navigation_drawer_list_main, navigation_drawer_list_secondary, navigation_drawer_phonenumber, navigation_drawer_profile, navigation_drawer_username, navigation_drawer_versionname );
                                            // Rounds the avatar with a 15 dp radius, converted to
                                            // pixels for the screen density.
                                            navigation_drawer_avatar.getImageReceiver(  ).setRoundRadius( AndroidUtilities.dp( 15 ) );
                                            // set app version name
                                            try
                                            {
                                                String versionName = AppVersionProvider.getVersionName( ApplicationLoader.applicationContext );
                                                if ( !TextUtils.isEmpty( versionName ) )
                                                {
                                                    // A non-blank name is shown as "V", the name, two
                                                    // spaces and APP_SUFFIX.
                                                    views.versionName.setVisibility( View.VISIBLE );
                                                    views.versionName.setText( "V" + versionName + "  " + AppConstants.APP_SUFFIX );
                                                }
                                                else
                                                {
                                                    // INVISIBLE rather than GONE, so the empty label
                                                    // keeps its space in the layout.
                                                    views.versionName.setVisibility( View.INVISIBLE );
                                                }
                                            }
                                            catch ( Exception e )
                                            {
                                                // A failure while reading the version is only
                                                // reported; the label then keeps its layout default
                                                // and view creation continues.
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                            }
                                            // set main menu
                                            ActivityHost activityHost = getActivity();
                                            MainNavigationAdapter adapter_main = new MainNavigationAdapter(activityHost);
                                            // The adapter is given before the height is computed,
                                            // so getCount below reflects the rows it will show.
                                            views.mainList.setAdapter(adapter_main);
                                            views.mainList.smoothScrollToPosition(1000);
                                            ViewGroup.LayoutParams params1 = views.mainList.getLayoutParams();
                                            int adapterCount1 = adapter_main.getCount();
                                            // The height is set to item count times
                                            // nav_drawer_item_height so every row fits without
                                            // inner scrolling; for example 7 items of 48 px each
                                            // give 336 px.
                                            params1.height = (adapterCount1 * adapter_main.getContext().getResources().getDimensionPixelSize(R.dimen.nav_drawer_item_height));
                                            // Taps go through selectItem, so the check state, host
                                            // callback and adapter refresh follow the same path as
                                            // the preselection below.
                                            views.mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                    selectItem(position);
                                                }
                                            });

                                            // Select either the default item (0) or the last selected item.
                                            views.mainList.setItemChecked(selectedPosition, true);

                                            // set secondary menu
                                            ActivityHost acti = getActivity();
                                            SecondaryNavigationAdapter adapter_secondary = new SecondaryNavigationAdapter(acti);
                                            views.secondaryList.setAdapter(adapter_secondary);
                                            ViewGroup.LayoutParams params2 = views.secondaryList.getLayoutParams();
                                            int adapterCount2 = adapter_secondary.getCount();
                                            // Same height rule as the main list, using the
                                            // secondary adapter's own count.
                                            params2.height = (adapterCount2 * adapter_secondary.getContext().getResources().getDimensionPixelSize(R.dimen.nav_drawer_item_height));
                                            // Taps on the secondary list reach
                                            // SecondaryItemClickListener, which leaves
                                            // selectedPosition and the host untouched.
                                            views.secondaryList.setOnItemClickListener(new SecondaryItemClickListener());

                                            // All four branches, formed by the country test and
                                            // ApiClient.isBlocked, map the host the same way:
                                            // MyTransactionActivity 0, SendCoinActivity 1,
                                            // FaqActivity 2, PaymentsActivity 3, SettingActivity 4
                                            // and ShareActivity 6. Any other host, such as
                                            // MainActivity, gets no selectItem call and keeps the
                                            // row checked from selectedPosition. Because this runs
                                            // inside onCreateView, the host's onDrawerItemSelected
                                            // fires before the view is attached. The country test
                                            // lowercases first, so a value such as "Iran" matches.
                                            if ( param != null && !TextUtils.isEmpty( param ) && param.toLowerCase(  ).contains( "iran" ) )
                                            {
                                                if ( !ApiClient.isBlocked( hostContext ) )
                                                {
                                                    // Not blocked and the country matched: the host's
                                                    // class picks the row.
                                                    if ( hostContext instanceof MyTransactionActivity )
                                                    {
                                                        selectItem( 0 );
                                                    }
                                                    else if ( hostContext instanceof SendCoinActivity )
                                                    {
                                                        selectItem( 1 );
                                                    }
                                                    else if ( hostContext instanceof FaqActivity )
                                                    {
                                                        selectItem( 2 );
                                                    }
                                                    else if ( hostContext instanceof PaymentsActivity )
                                                    {
                                                        selectItem( 3 );
                                                    }
                                                    else if ( hostContext instanceof SettingActivity )
                                                    {
                                                        selectItem( 4 );
                                                    }
                                                    else if ( hostContext instanceof ShareActivity )
                                                    {
                                                        // Position 5 is never chosen from the host's class
                                                        // in any branch.
                                                        selectItem( 6 );
                                                    }
                                                }
                                                else
                                                {
                                                    // Blocked, with the same country match: same mapping
                                                    // as above.
                                                    if ( hostContext instanceof MyTransactionActivity )
                                                    {
                                                        selectItem( 0 );
                                                    }
                                                    else if ( hostContext instanceof SendCoinActivity )
                                                    {
                                                        selectItem( 1 );
                                                    }
                                                    else if ( hostContext instanceof FaqActivity )
                                                    {
                                                        selectItem( 2 );
                                                    }
                                                    else if ( hostContext instanceof PaymentsActivity )
                                                    {
                                                        selectItem( 3 );
                                                    }
                                                    else if ( hostContext instanceof SettingActivity )
                                                    {
                                                        selectItem( 4 );
                                                    }
                                                    else if ( hostContext instanceof ShareActivity )
                                                    {
                                                        selectItem( 6 );
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // Country missing, empty or not matched, and not
                                                // blocked: same mapping again.
                                                if ( !ApiClient.isBlocked( hostContext ) )
                                                {
                                                    if ( hostContext instanceof MyTransactionActivity )
                                                    {
                                                        selectItem( 0 );
                                                    }
                                                    else if ( hostContext instanceof SendCoinActivity )
                                                    {
                                                        selectItem( 1 );
                                                    }
                                                    else if ( hostContext instanceof FaqActivity )
                                                    {
                                                        selectItem( 2 );
                                                    }
                                                    else if ( hostContext instanceof PaymentsActivity )
                                                    {
                                                        selectItem( 3 );
                                                    }
                                                    else if ( hostContext instanceof SettingActivity )
                                                    {
                                                        selectItem( 4 );
                                                    }
                                                    else if ( hostContext instanceof ShareActivity )
                                                    {
                                                        selectItem( 6 );
                                                    }
                                                }
                                                else
                                                {
                                                    // Country not matched and blocked: same mapping
                                                    // again.
                                                    if ( hostContext instanceof MyTransactionActivity )
                                                    {
                                                        selectItem( 0 );
                                                    }
                                                    else if ( hostContext instanceof SendCoinActivity )
                                                    {
                                                        selectItem( 1 );
                                                    }
                                                    else if ( hostContext instanceof FaqActivity )
                                                    {
                                                        selectItem( 2 );
                                                    }
                                                    else if ( hostContext instanceof PaymentsActivity )
                                                    {
                                                        selectItem( 3 );
                                                    }
                                                    else if ( hostContext instanceof SettingActivity )
                                                    {
                                                        selectItem( 4 );
                                                    }
                                                    else if ( hostContext instanceof ShareActivity )
                                                    {
                                                        selectItem( 6 );
                                                    }
                                                }
                                            }
                                            // Reached only when every lookup succeeded; the same
                                            // root that was cast for the holder is returned.
                                            return ( LinearLayout ) root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last id into its full resource name; for example, a missing
        // username TextView makes the message end with navigation_drawer_username.
        throw new NullPointerException( "Missing required view with ID: ".concat( root.getResources(  ).getResourceName( id ) ) );
    }

    @Override
    public void onDestroyView(  )
    {
        super.onDestroyView();

        // Releases the destroyed hierarchy's views; until the next onCreateView, selectItem has no
        // holder to use.
        views = null;
    }

    @Override
    public void onDetach(  )
    {
        super.onDetach(  );
        // Cleared so a detached activity is not called back; selectItem checks for null before
        // using it.
        navigationCallbacks = null;
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Only the position is saved; whether a drawer was open is not.
        outState.putInt( STATE_SELECTED_POSITION, selectedPosition );
    }

    /**
     * Must run after onCreate, since it tests hostContext, and while the host is a BaseActivity,
     * because the host's toolbar is read through that cast. Repeated calls replace the stored
     * layout, menu view and drawer listener.
     */
    public void setupDrawerToggle( DrawerLayout drawerLayout, MaterialMenuView menuView )
    {
        this.drawerLayout = drawerLayout;
        this.menuView = menuView;

        // The holder is looked up inside the drawer layout, not inside this fragment's own view.
        drawerHolder = drawerLayout.findViewById( R.id.navigation_drawer_holder );
        TextView title = ( TextView ) ( ( BaseActivity ) getActivity( ) ).toolbar.findViewById( R.id.toolbar_title );
        // Coin views are wired only for MainActivity hosts, and each one only if the toolbar
        // contains it.
        if ( hostContext instanceof MainActivity )
        {
            coinIcon = ( ImageView ) ( ( BaseActivity ) getActivity( ) ).toolbar.findViewById( R.id.coin );
            coinsLayout = ( RelativeLayout ) ( ( BaseActivity ) getActivity( ) ).toolbar.findViewById( R.id.layout_toolbar_coins );

            if ( coinIcon != null )
            {
                coinIcon.setOnClickListener( new CoinIconClickListener(this) );
            }
            if ( coinsLayout != null )
            {
                coinsLayout.setOnClickListener( new CoinsLayoutClickListener(this) );
            }
        }
        // In the burger branch, taps on the menu view go to a BurgerClickListener built with this
        // fragment; the arrow branch would use BackArrowClickListener instead.
        if ( showBurgerIcon )
        {
            menuView.〇O8( MaterialMenuDrawable.IconState.BURGER );
            menuView.setOnClickListener( new BurgerClickListener(this) );
        }
        else
        {
            menuView.〇O8( MaterialMenuDrawable.IconState.ARROW );
            menuView.setOnClickListener( new BackArrowClickListener(this) );
        }

        // Replace the drawer's current listener with our own
        NavigationDrawerListener listener = new NavigationDrawerListener(  );
        // O〇0O8Oo is used as the one current listener and O〇8O08OOo as the listener list. The
        // previous entry is removed from the list before the new one is added and stored, so
        // repeated setup calls leave one listener from this path instead of stacking them.
        DrawerLayout.DrawerListener previousListener = drawerLayout.O〇0O8Oo;
        if ( previousListener != null )
        {
            List<DrawerLayout.DrawerListener> listeners = drawerLayout.O〇8O08OOo;
            if ( listeners != null )
            {
                listeners.remove( previousListener );
            }
        }
        // The list may be null before any listener was added, so it is created on demand.
        if ( drawerLayout.O〇8O08OOo == null )
        {
            drawerLayout.O〇8O08OOo = new ArrayList<>();
        }
        drawerLayout.O〇8O08OOo.add( listener );
        drawerLayout.O〇0O8Oo = listener;

        // Set the drawer shadow unless it comes from the elevation
        Drawable shadowDrawable = DrawableLoader.loadDrawable( drawerLayout.getContext(), R.drawable.drawer_shadow );
        // The shadow is applied only when the static flag o〇〇〇8O0〇8 is false; in that case it is
        // stored in O〇oO, 〇oO00O() runs, and invalidate() redraws the layout with it.
        if ( !DrawerLayout.o〇〇〇8O0〇8 )
        {
            drawerLayout.O〇oO = shadowDrawable;
            drawerLayout.〇oO00O();
            drawerLayout.invalidate();
        }
    }

    /**
     * Records the position, checks its row and notifies the host before any adapter refresh, so
     * the host hears of every selection even when no refresh follows. Position 100 always
     * refreshes the main adapter. Other positions refresh it only for 0, 1, 2, 3, 4 or 6, the same
     * set in all four country and blocked branches. Position 5, for example, updates the check
     * mark and the host but not the adapter. The adapter must be a MainNavigationAdapter for the
     * casts below.
     */
    public void selectItem( int position )
    {
        selectedPosition = position;
        // views itself is assumed non-null; only its mainList is tested.
        if ( views.mainList != null )
        {
            views.mainList.setItemChecked( position, true );
        }
        if ( navigationCallbacks != null )
        {
            // Called even when the position was set from onCreateView rather than by a tap.
            navigationCallbacks.onDrawerItemSelected( position );
        }
        if ( position == 100 )
        {
            if ( views.mainList != null )
            {
                if ( views.mainList.getAdapter(  ) != null )
                {
                    ( ( MainNavigationAdapter ) views.mainList.getAdapter(  ) ).notifyDataSetChanged(  );
                }
            }
        }
        else
        {
            if ( views.mainList != null )
            {
                if ( views.mainList.getAdapter(  ) != null )
                {
                    // Country and block status are read again on every selection rather than
                    // reused from onCreateView.
                    String param = AppPrefs.Location.getCountry( hostContext );
                    if ( param != null && !TextUtils.isEmpty( param ) && param.toLowerCase(  ).contains( "iran" ) )
                    {
                        if ( !ApiClient.isBlocked( hostContext ) )
                        {
                            if (
                                    position == 0 ||
                                            position == 1 ||
                                            position == 2 ||
                                            position == 3 ||
                                            position == 4 ||
                                            position == 6
                                    )
                            {
                                ( ( MainNavigationAdapter ) views.mainList.getAdapter(  ) ).notifyDataSetChanged(  );
                            }
                        }
                        else
                        {
                            // Blocked, with the country matched: same position set as the branch
                            // above.
                            if (
                                    position == 0 ||
                                            position == 1 ||
                                            position == 2 ||
                                            position == 3 ||
                                            position == 4 ||
                                            position == 6
                                    )
                            {
                                ( ( MainNavigationAdapter ) views.mainList.getAdapter(  ) ).notifyDataSetChanged(  );
                            }
                        }
                    }
                    else
                    {
                        // Country missing, empty or not matched, and not blocked: same position
                        // set again.
                        if ( !ApiClient.isBlocked( hostContext ) )
                        {
                            if (
                                    position == 0 ||
                                            position == 1 ||
                                            position == 2 ||
                                            position == 3 ||
                                            position == 4 ||
                                            position == 6
                                    )
                            {
                                ( ( MainNavigationAdapter ) views.mainList.getAdapter(  ) ).notifyDataSetChanged(  );
                            }
                        }
                        else
                        {
                            // Country not matched and blocked: same position set again.
                            if (
                                    position == 0 ||
                                            position == 1 ||
                                            position == 2 ||
                                            position == 3 ||
                                            position == 4 ||
                                            position == 6
                                    )
                            {
                                ( ( MainNavigationAdapter ) views.mainList.getAdapter(  ) ).notifyDataSetChanged(  );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires setupDrawerToggle to have run, since drawerLayout is null until then; it passes
     * false to the layout's 〇oO.
     */
    public void closeDrawer( )
    {
        drawerLayout.〇oO( false );
    }

    /**
     * Registered on the secondary list, so taps there change neither selectedPosition nor the
     * host.
     */
    private class SecondaryItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id )
        {
            // no action for secondary items
        }
    }

    /**
     * Set in onDrawerStateChanged when the state is STATE_SETTLING and
     * drawerLayout.Oo(Gravity.LEFT) returns true. The next slide event from a drawer other than
     * drawerHolder then makes menuView visible once and clears the flag.
     */
    public boolean pendingMenuShow = false;

    /**
     * One instance is installed by each setupDrawerToggle call; it reads the outer fragment's
     * menuView, drawerHolder, drawerLayout and flags, so those must be set before drawer events
     * arrive.
     */
    private class NavigationDrawerListener implements DrawerLayout.DrawerListener
    {
        @Override
        public void onDrawerSlide( View drawerView, float slideOffset )
        {
            // Only slides of drawerHolder animate the icon; slides of any other drawer only serve
            // the pending show.
            if ( drawerView.equals( drawerHolder ) )
            {
                // move the menu icon between burger and arrow with the slide offset
                MaterialMenuDrawable.Transformation transformation = MaterialMenuDrawable.Transformation.BURGER_ARROW;
                if ( BothSideNavigationDrawerFragment.this.isDrawerOpened )
                {
                    // While a drawer is marked open, the offset is mirrored so that closing runs
                    // the second half of the transformation; for example 0.25 becomes 1.75 and 1.0
                    // stays 1.0.
                    slideOffset = 2.0f - slideOffset;
                }
                // The drawable held in menuView.Oo0 is changed in place and then redrawn.
                MaterialMenuDrawable drawable = menuView.Oo0;
                // Guards the 0 to 2 range of the transformation; an out-of-range value throws
                // before the drawable is changed, so it keeps its previous state.
                if ( slideOffset < 0.0f || slideOffset > 2.0f )
                {
                    throw new IllegalArgumentException( String.format( "Value must be between %s and %s", 0.0f, 2.0f ) );
                }
                drawable.transformation = transformation;
                // Below 1, or exactly 2, the first state is current and the second is the target;
                // from 1 up to just under 2 the roles swap. For example, 0.4 gives first as
                // current, 1.25 gives second, and 2.0 returns to first.
                boolean isFirstIcon = slideOffset < 1.0f || slideOffset == 2.0f;
                drawable.currentIconState = isFirstIcon ? transformation.getFirstState() : transformation.getSecondState();
                drawable.animatingIconState = isFirstIcon ? transformation.getSecondState() : transformation.getFirstState();
                // The raw value on the 0 to 2 scale is stored, so the drawable's progress comes
                // from both the value and the swapped states.
                drawable.transformationValue = slideOffset;
                drawable.invalidateSelf();
                // The view's 〇O field is given the same current state as the drawable, keeping the
                // two in step.
                menuView.〇O = drawable.currentIconState;
            }
            else
            {
                if ( pendingMenuShow )
                {
                    // The deferred show happens here, on the first slide of another drawer after
                    // the flag was set.
                    menuView.setVisibility( View.VISIBLE );
                    pendingMenuShow = false;
                }
            }
        }

        @Override
        public void onDrawerStateChanged( int newState )
        {
            // Only the flag is set here; the visibility change waits for a slide event.
            if ( newState == DrawerLayout.STATE_SETTLING && drawerLayout.Oo( Gravity.LEFT ) )
            {
                pendingMenuShow = true;
            }
        }

        @Override
        public void onDrawerOpened( View drawerView )
        {
            // Posted before the isAdded check, so subscribers hear of every opening even after the
            // fragment has been removed.
            EventBus.getDefault(  ).post( new DrawerOpenedEvent(  ) );
            // After removal, the flags and the menu visibility are left unchanged.
            if ( !isAdded(  ) )
            {
                return;
            }
            // Shared by both drawers: opening either one marks the state as open.
            BothSideNavigationDrawerFragment.this.isDrawerOpened = true;
            // Opening drawerHolder keeps the menu icon visible; opening any other drawer hides it
            // until that drawer closes or a pending show fires.
            if ( drawerView.equals( drawerHolder ) )
            {
                menuView.setVisibility( View.VISIBLE );
            }
            else
            {
                menuView.setVisibility( View.INVISIBLE );
            }
        }

        @Override
        public void onDrawerClosed( View drawerView )
        {
            // Same removal guard as onDrawerOpened, so a removed fragment's flag stays as it was.
            if ( !isAdded(  ) )
            {
                return;
            }
            BothSideNavigationDrawerFragment.this.isDrawerOpened = false;
            // Closing drawerHolder leaves the visibility alone; closing another drawer restores
            // the icon hidden in onDrawerOpened.
            if ( !drawerView.equals( drawerHolder ) )
            {
                menuView.setVisibility( View.VISIBLE );
            }
        }
    }

    /**
     * Initial value of selectedPosition, so the first main-list row is checked unless a saved
     * position replaces it.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public interface NavigationDrawerCallbacks
    {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onDrawerItemSelected( int position );
    }
}
