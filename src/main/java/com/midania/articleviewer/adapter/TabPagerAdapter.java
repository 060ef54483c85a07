/*
 * Serves a fixed list of Fragment pages to a ViewPager. Page i is fragments[i] and its tab label
 * is titles[i], so titles needs an entry for every fragment.
 */
package com.midania.articleviewer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments;
    List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * A position with no matching title throws IndexOutOfBoundsException, because only the
     * fragments list sets the page count.
     */
    public String getPageTitle(int position) {
        return titles.get(position);
    }
}
