/*
 * Feeds a ViewPager from a list of fragments kept by reference. The list order gives the page
 * order, and a null list gives no pages.
 */
package com.quavalix.anxindoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a ViewPager, one fragment each. */
public class HomeAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public HomeAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment object each time. FragmentPagerAdapter asks for it only when
        // that page's fragment is not already in the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
