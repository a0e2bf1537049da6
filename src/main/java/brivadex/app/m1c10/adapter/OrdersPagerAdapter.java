/*
 * Supplies four order-list fragments to a ViewPager. Page i is built by OrdersFragment.create with
 * types[i] and cached in fragments[i], so each page index creates its fragment at most once per
 * adapter.
 */
package brivadex.app.m1c10.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivadex.app.m1c10.ui.fragment.OrdersFragment;

public class OrdersPagerAdapter extends FragmentPagerAdapter {

    private int[] types = {0, 1, 2, 3};

    private Fragment[] fragments = new Fragment[4];

    public OrdersPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments[position] == null){
            fragments[position] = OrdersFragment.create(types[position]);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return types.length;
    }
}
