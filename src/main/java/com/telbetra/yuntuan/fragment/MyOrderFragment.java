/*
 * Shows an order screen with a titled header and five tabs, each page a child fragment in a view
 * pager. onCreateView inflates the layout, binds the three view fields through ButterKnife, sets
 * the title and calls initTab, which sets an inner FragmentAdapter on the pager and links the tab
 * strip to it. The adapter maps positions 0 to 4 to tab titles and to child fragments created on
 * first request and kept in the outer fragment's fields, so a later request for the same position
 * gets the same instance. onDestroyView releases the bound views.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.weight.APSTSViewPager;
import com.telbetra.yuntuan.weight.BaseFragment;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

public class MyOrderFragment extends BaseFragment {
    /**
     * Number of tabs; it sets the pager's offscreen limit and the adapter's count, and it is the
     * upper bound checked in both position lookups.
     */
    private static final int VIEW_SIZE   = 5;
    private static final int VIEW_FIRST  = 0;
    private static final int VIEW_SECOND = 1;
    private static final int VIEW_THIRD  = 2;
    private static final int VIEW_FOURTH = 3;
    private static final int VIEW_FIFTH  = 4;

    /**
     * Child pages, created on first request by getItem and then reused; they live on the outer
     * fragment rather than the adapter, so an adapter built by a later onCreateView hands back the
     * same objects.
     */
    private OrderAllFragment mFirstFragment;
    private OrderUnPayFragment mSecondFragment;
    private OrderPingtuanIngFragment mThirdFragment;
    private OrderReceiveFragment mFourthFragment;
    private OrderToEvaluteFragment mFifthFragment;

    @Bind(R.id.fragment_order_tabs)
    AdvancedPagerSlidingTabStrip mTabs;
    @Bind(R.id.fragment_order_vp_main)
    APSTSViewPager mViewpager;
    @Bind(R.id.include_title_txt)
    TextView mTitleTextView;

    public static MyOrderFragment instance() {
        return new MyOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order,null);
        // Fills mTabs, mViewpager and mTitleTextView through the generated binder; this must run
        // before any of them is used below.
        ButterKnife.bind(this,view);
        mTitleTextView.setText("我的订单");
        initTab();
        return view;
    }

    private void initTab() {
        // A limit of 5 pages on each side of the current one covers all five tabs, so the pager
        // keeps every page alive instead of destroying distant ones.
        mViewpager.setOffscreenPageLimit(VIEW_SIZE);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        mViewpager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        adapter.notifyDataSetChanged();
        // Linked after setAdapter because the strip builds its tabs from the pager's adapter and
        // its page titles.
        mTabs.setViewPager(mViewpager);
        mViewpager.setNoFocus(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so they must not be touched between onDestroyView and the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions, such as -1 or 5, get no title.
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            switch (position) {
                case VIEW_FIRST: {
                    return "全部";
                }
                case VIEW_SECOND: {
                    return "待付款";
                }
                case VIEW_THIRD: {
                    return "待发货";
                }
                case VIEW_FOURTH: {
                    return "待收货";
                }
                case VIEW_FIFTH: {
                    return "待评价";
                }
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 4 return null instead of a page; with getCount at 5 the pager
            // only asks within that range.
            if (position < 0 || position >= VIEW_SIZE) {
                return null;
            }
            switch (position) {
                case VIEW_FIRST: {
                    // Example: the first call for position 0 creates an OrderAllFragment and
                    // stores it; every later call for position 0 returns that same object.
                    mFirstFragment = (mFirstFragment == null) ? OrderAllFragment.instance() : mFirstFragment;
                    return mFirstFragment;
                }
                case VIEW_SECOND: {
                    mSecondFragment = (mSecondFragment == null) ? OrderUnPayFragment.instance() : mSecondFragment;
                    return mSecondFragment;
                }
                case VIEW_THIRD: {
                    mThirdFragment = (mThirdFragment == null) ? OrderPingtuanIngFragment.instance() : mThirdFragment;
                    return mThirdFragment;
                }
                case VIEW_FOURTH: {
                    mFourthFragment = (mFourthFragment == null) ? OrderReceiveFragment.instance() : mFourthFragment;
                    return mFourthFragment;
                }
                case VIEW_FIFTH: {
                    mFifthFragment = (mFifthFragment == null) ? OrderToEvaluteFragment.instance() : mFifthFragment;
                    return mFifthFragment;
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
