/*
 * Pager with two pages. Page 0 shows collected deals and page 1 shows collected stores, and each
 * fragment is created on first request and then cached.
 */
package brivadex.app.m1c10.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import brivadex.app.m1c10.ui.fragment.CollectStoresFragment;
import brivadex.app.m1c10.ui.fragment.CollectYHsFragment;

public class CollectPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Its length sets getCount, so the pager never asks for an index past 1.
	 */
	private Fragment[] fragments = new Fragment[2];

	public CollectPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 and 1 each create their fragment only once. Later calls return the cached
		// instance.
		if(position==0 && fragments[position]==null) {
			fragments[position] = CollectYHsFragment.create();
		}
		if(position==1 && fragments[position]==null) {
			fragments[position] = CollectStoresFragment.create();
		}
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

}
