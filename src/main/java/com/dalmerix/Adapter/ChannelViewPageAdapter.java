/*
 * Backs a ViewPager with a list of fragments, one page per entry in list order. The list is kept
 * by reference, so later changes to it show on the pager's next count query. A null list yields
 * zero pages.
 */
package com.dalmerix.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalmerix.init.BaseFragment;

import java.util.ArrayList;

public class ChannelViewPageAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> frags;

    public ChannelViewPageAdapter(FragmentManager fm, ArrayList<BaseFragment> frags) {
        super(fm);
        this.frags=frags;
    }

    @Override
    public Fragment getItem(int position) {
        if (frags == null) {
            frags = new ArrayList<>();
        }
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags!=null&&frags.size()>0?frags.size():0;
    }
}
