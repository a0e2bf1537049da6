/*
 * Feeds a ViewPager with a single StoreListFragment page. getItem creates the fragment on first
 * request and caches it in a one-slot array. getFragment returns that same instance, and any
 * position other than 0 throws from the array.
 */
package brivadex.app.m1c10.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivadex.app.m1c10.ui.fragment.StoreListFragment;

public class StorePagerAdapter extends FragmentPagerAdapter {
    /**
     * The array's length of 1 is also what getCount reports.
     */
    private StoreListFragment fragments[] = new StoreListFragment[1];

    public StorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public StoreListFragment getFragment(int position) {
        return (StoreListFragment) getItem(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = StoreListFragment.create();
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
