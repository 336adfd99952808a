/*
 * Supplies the two pages of a ViewPager2: position 0 builds a new MyMemberOrdersFragment and
 * position 1 builds a new MyViewOrdersFragment, each created when FragmentStateAdapter asks for
 * it.
 */
package app.orders;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import ralrira.ui.fragments.MyMemberOrdersFragment;
import ralrira.ui.fragments.MyViewOrdersFragment;

public final class MyOrdersPagerAdapter extends FragmentStateAdapter {
   public MyOrdersPagerAdapter(Fragment fragment) {
      super(fragment);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
   }

   @Override
   public Fragment createFragment(int position) {
      Fragment fragment;
      switch (position) {
         case 0:
            fragment = (Fragment)(new MyMemberOrdersFragment());
            break;
         case 1:
            fragment = (Fragment)(new MyViewOrdersFragment());
            break;
         default:
            // Unreachable while getItemCount returns 2; adding a page needs both a new case here
            // and a larger count.
            throw new IllegalStateException();
      }

      return fragment;
   }

   @Override
   public int getItemCount() {
      return 2;
   }
}
