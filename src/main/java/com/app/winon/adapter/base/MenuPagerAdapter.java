/*
 * Supplies one ProductMenuFragment page per category and titles each tab with that category's
 * name. Each fragment gets the whole category list plus its own position, under keys read from
 * string resources, so it can pick its category out of the list. The page count comes from the
 * list size taken when the adapter is built.
 */
package com.app.winon.adapter.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.winon.R;
import com.app.winon.bo.Category;
import com.app.winon.fragment.ProductMenuFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Category> categoryArrayList;
    int sizeOfCategories;
    Activity activity;
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public MenuPagerAdapter(Activity activity, FragmentManager fm, ArrayList<Category> categoryArrayList) {
        super(fm);
        this.categoryArrayList = categoryArrayList;
        this.activity = activity;
        // The count is fixed here, so adding to or removing from the list afterwards does not
        // change getCount.
        sizeOfCategories = categoryArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment and argument bundle are built for each position the pager asks for.
        Bundle args = new Bundle();
        ProductMenuFragment menuFragment = new ProductMenuFragment();
        try {
            if (categoryArrayList != null) {
                // pass the categories and the selected position to the fragment
                args.putParcelableArrayList(activity.getString(R.string.categoryArrayList), categoryArrayList);
                args.putInt(activity.getString(R.string.categoryPosition), position);
                menuFragment.setArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menuFragment;
    }

    @Override
    public int getCount() {
        return sizeOfCategories;
    }

    @Override
    public CharSequence getPageTitle(int position){
        // Stays empty when the list is empty or the lookup throws, for example for a position past
        // the end, so the tab shows no title.
        String categoryName = "";
        try {
            if (categoryArrayList != null) {
                if (categoryArrayList.size() > 0) {
                    categoryName = categoryArrayList.get(position).getCategoryName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryName;
    }

}
