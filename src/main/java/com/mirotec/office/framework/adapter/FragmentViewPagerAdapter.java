/*
 * Pages a list of fragments in a ViewPager by placing each fragment's own root view into the
 * pager. instantiateItem adds a fragment to the fragment manager on first use, runs that
 * transaction at once, and then attaches the fragment's view. destroyItem only detaches the view
 * and leaves the fragment added. As the pager's page-change listener, it pauses the fragment at
 * currentPosition, resumes the newly selected one if it is added, records the new index, and
 * forwards each event to an optional PageChangeListener.
 */
package com.mirotec.office.framework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description: Adapter for ViewPager which is contained with fragments
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Callback with empty default methods, so a subclass overrides only the events it needs.
     */
    static class PageChangeListener {

        public void scrollStateChanged(int state) {
        }

        public void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void pageSelected(int position) {
        }

    }

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private PageChangeListener pageListener;
    /**
     * Index of the page treated as current; it starts at 0, so the first selection pauses fragment
     * 0.
     */
    private int currentPosition;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed and the fragment stays added, so a later instantiateItem
        // reattaches the same view without a new transaction.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            // commit only schedules the transaction; executePendingTransactions runs it now, so
            // the fragment has been added before getView is read below.
            fragmentManager.executePendingTransactions();
        }

        // A view that already has a parent is left where it is, because adding a view that still
        // has a parent throws.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        // The fragment's view itself is the page key, which is why isViewFromObject compares by
        // identity.
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.scrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.pageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to page 2 calls onPause on fragment 0 and onResume on
        // fragment 2 if it is added, then sets currentPosition to 2 for the next change.
        fragments.get(currentPosition).onPause();
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();
        }
        currentPosition = position;
        if (pageListener != null) {
            pageListener.pageSelected(position);
        }
    }
}
