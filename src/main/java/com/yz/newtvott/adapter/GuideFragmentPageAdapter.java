/*
 * Pages through BaseFragment instances supplied by the caller, one page per fragment, in insertion
 * order.
 */
package com.yz.newtvott.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yz.newtvott.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideFragmentPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments = new ArrayList<>();

    public GuideFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(BaseFragment mFragment) {
        mFragments.add(mFragment);
    }

    /**
     * Replaces the current fragments instead of appending, whereas add appends one. Neither method
     * notifies the pager.
     */
    public void addAll(List<BaseFragment> mFragments) {
        this.mFragments.clear();
        this.mFragments.addAll(mFragments);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
