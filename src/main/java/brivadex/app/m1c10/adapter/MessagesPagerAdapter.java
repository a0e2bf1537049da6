package brivadex.app.m1c10.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivadex.app.m1c10.ui.fragment.MessagesFragment;

/**
 * Pager with one MessagesFragment per message tab: all 0, activities 1, system notices 2. The
 * page index is the tab's message type.
 */
public class MessagesPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = new Fragment[3];

    public MessagesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A page's fragment is created once and reused on every later call for that page.
        if (fragments[position] == null) {
            fragments[position] = MessagesFragment.create(position);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
