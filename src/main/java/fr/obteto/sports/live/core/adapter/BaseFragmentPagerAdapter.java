/*
 * Keeps a position-to-fragment map beside FragmentPagerAdapter so callers can reach the live
 * fragment of a page. instantiateItem records whatever fragment the superclass returns, whether
 * newly created or found again in the FragmentManager. destroyItem drops the entry before the
 * superclass detaches the fragment.
 */
package fr.obteto.sports.live.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that tells which fragment is instantiated at a position.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> mRegisteredFragments = new SparseArray<Fragment>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed first, so a page scrolled out of range reads as null rather than as
        // a detached fragment.
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null when no fragment is instantiated at that position.
     */
    public Fragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }
}
