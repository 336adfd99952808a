/*
 * Serves a given list of fragments as pages. The page count is the list size, and each position
 * returns the fragment at that index, so the list's order is the page order.
 */
package app.orders;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class IntroPagerAdapter
        extends FragmentStateAdapter {
    private final List<? extends Fragment> fragments;

    public IntroPagerAdapter(FragmentManager manager,
                             Lifecycle lifeCycle,
                             List<? extends Fragment> list) {
        super(manager, lifeCycle);
        // Keeps the given list reference itself.
        this.fragments = list;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
