/*
 * Supplies pre-built Fragment pages to a ViewPager2 tied to an activity. The page count comes from
 * the fragments list alone.
 */
package com.midania.articleviewer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TabStateAdapter extends FragmentStateAdapter {

    List<Fragment> fragments;
    List<String> titles;


    public TabStateAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, List<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * FragmentStateAdapter has no title method, so tab labels are read only by calling this
     * directly with the same position used for the page.
     */
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
