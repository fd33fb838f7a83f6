// Stand-in for AdvancedPagerSlidingTabStrip (not served): a row of equal-width tabs for a
// ViewPager. Titles come from getPageTitle; when the adapter is an IconTabProvider each tab shows
// its icon above the title, the selected icon on the current page's tab. Tapping a tab selects
// its page.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    /** 由 ViewPager 的 adapter 实现：每页标签的图标 */
    public interface IconTabProvider {
        Integer getPageIcon(int index);

        Integer getPageSelectIcon(int index);

        /** null 时用图标本身的大小 */
        Rect getPageIconBounds(int index);
    }

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFFF6666;

    private ViewPager pager;

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        removeAllViews();
        // A pager without an adapter fails here with NullPointerException. The library's strip
        // checks for this first and throws IllegalStateException.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(pager.getCurrentItem());
    }

    public View getTabAt(int position) {
        return getChildAt(position);
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                Integer res = i == position ? provider.getPageSelectIcon(i) : provider.getPageIcon(i);
                Drawable icon = res == null || res == 0 ? null : getContext().getDrawable(res);
                if (icon != null) {
                    Rect bounds = provider.getPageIconBounds(i);
                    icon.setBounds(bounds != null ? bounds : new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
                }
                tab.setCompoundDrawables(null, icon, null, null);
            }
        }
    }

    /**
     * Scrolling is ignored and no sliding indicator is drawn. The library's strip moves its
     * indicator with the page offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
