/*
 * Shows a three-tab screen whose pages are child fragments in a view pager driven by a tab strip.
 * onCreateView inflates the layout, binds the strip and pager through ButterKnife and calls
 * initTab, which sets an inner FragmentAdapter on the pager and links the strip to it. The adapter
 * maps positions 0 to 2 to titles and to child fragments created on first request and cached in
 * the outer fragment's fields. onDestroyView releases the bound views.
 */
package com.telbetra.yuntuan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.weight.APSTSViewPager;
import com.telbetra.yuntuan.weight.BaseFragment;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

public class MyTuanFragment extends BaseFragment {
    /**
     * Tab count; it bounds both adapter lookups and sets getCount and the offscreen limit.
     */
    private static final int VIEW_SIZE   = 3;
    private static final int VIEW_FIRST  = 0;
    private static final int VIEW_SECOND = 1;
    private static final int VIEW_THIRD  = 2;

    /**
     * Created lazily by getItem and kept for the fragment's lifetime, so every adapter built for
     * this fragment returns the same page objects.
     */
    private TuanSuccessFragment mFirstFragment;
    private TuanIngFragment mSecondFragment;
    private TuanFailedFragment mThirdFragment;

    @Bind(R.id.fragment_my_tuan_tabs)
    AdvancedPagerSlidingTabStrip mTabs;
    @Bind(R.id.fragment_my_tuan_vp_main)
    APSTSViewPager mViewpager;

    public static MyTuanFragment instance() {
        return new MyTuanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tuan,null);
        // Must come before initTab, which dereferences mTabs and mViewpager.
        ButterKnife.bind(this,view);
        initTab();
        return view;
    }

    private void initTab() {
        // A limit of 3 on each side covers all three tabs, so no page is destroyed while swiping.
        mViewpager.setOffscreenPageLimit(VIEW_SIZE);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        mViewpager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        adapter.notifyDataSetChanged();
        // Done after setAdapter, since the strip reads its tabs and titles from the pager's
        // adapter.
        mTabs.setViewPager(mViewpager);
        mViewpager.setNoFocus(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mTabs and mViewpager; they stay null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            switch (position) {
                case VIEW_FIRST: {
                    return "拼团成功";
                }
                case VIEW_SECOND: {
                    return "拼团中";
                }
                case VIEW_THIRD: {
                    return "拼团失败";
                }
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 yield null; position 3, for example, never reaches a case.
            if (position < 0 || position >= VIEW_SIZE)
                return null;
            switch (position) {
                case VIEW_FIRST: {
                    // The first request for position 0 creates a TuanSuccessFragment; later
                    // requests return the stored instance.
                    mFirstFragment = (mFirstFragment == null) ? TuanSuccessFragment.instance() : mFirstFragment;
                    return mFirstFragment;
                }

                case VIEW_SECOND: {
                    mSecondFragment = (mSecondFragment == null) ? TuanIngFragment.instance() : mSecondFragment;
                    return mSecondFragment;
                }

                case VIEW_THIRD: {
                    mThirdFragment = (mThirdFragment == null) ? TuanFailedFragment.instance() : mThirdFragment;
                    return mThirdFragment;
                }
            }
            return null;
        }

        @Override
        public int getCount() {

            return VIEW_SIZE;
        }
    }
}
