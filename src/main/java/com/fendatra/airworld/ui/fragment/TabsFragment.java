/*
 * Base for screens of tabbed pages. A subclass passes its layout, TabLayout id, ViewPager id and
 * tab titles to the constructor. onCreateView inflates the layout and gives the pager an adapter
 * that asks the subclass's page for each page. It then links the tabs to the pager and selects
 * firstTab.
 */
package com.fendatra.airworld.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatra.airworld.utils.BaseFragment;

/**
 * A screen of tabs over a ViewPager: one titled page per tab, opening on firstTab().
 */
public abstract class TabsFragment extends BaseFragment {

    private final int layoutId, tabsId, pagerId;
    private final String[] titles;

    protected TabsFragment(int layoutId, int tabsId, int pagerId, String... titles) {
        this.layoutId = layoutId;
        this.tabsId = tabsId;
        this.pagerId = pagerId;
        this.titles = titles;
    }

    /** The page under the tab at this position. */
    protected abstract Fragment page(int position);

    /** The position of the tab shown first. */
    protected abstract int firstTab();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        ViewPager pager = (ViewPager) view.findViewById(pagerId);
        TabLayout tabs = (TabLayout) view.findViewById(tabsId);
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return page(position);
            }

            @Override
            public int getCount() {
                // The title count sets the page count, so page must answer for every position from
                // 0 to titles.length - 1.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tab labels come from getPageTitle, so the order of titles is the tab order.
        tabs.setupWithViewPager(pager);
        pager.setCurrentItem(firstTab());
        return view;
    }
}
