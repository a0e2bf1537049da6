/*
 * Pager with three coupon pages. Each page gets a GrouponsFragment for the status string at its
 * index, created on first request and then cached.
 */
package brivadex.app.m1c10.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivadex.app.m1c10.ui.fragment.GrouponsFragment;

public class GrouponsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The order of the statuses sets the page order, and the fragment cache must stay the same
	 * length as this array.
	 */
	private String[] types = new String[]{"normal","use","overdue"};
	private Fragment[] fragments = new Fragment[3];

	public GrouponsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if(fragments[position]==null) {
			fragments[position] = GrouponsFragment.create(types[position]);
		}
		return fragments[position];
	}

	@Override
	public int getCount() {
		return types.length;
	}

}
