package brivadex.app.m1c10.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivadex.app.m1c10.ui.fragment.HomeFragment;
import brivadex.app.m1c10.ui.fragment.MineFragment;
import brivadex.app.m1c10.ui.fragment.MoreFragment;
import brivadex.app.m1c10.ui.fragment.StoreFragment;

/**
 * The four main tabs: home 0, stores 1, mine 2, more 3. Each fragment is created once and then
 * cached, so getItem always returns the same instance for a page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = {HomeFragment.create(), StoreFragment.create(),
            MineFragment.create(), MoreFragment.create()};

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
