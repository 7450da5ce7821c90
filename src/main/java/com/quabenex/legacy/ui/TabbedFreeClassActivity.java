/*
 * Builds the free-classes screen: after BaseActivity's setup it sets the navigation presenter,
 * inflates the layout, attaches the drawer and hands a two-page ViewPager to the TabLayout.
 */
package com.quabenex.legacy.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabenex.R;

import app.account.ui.BaseActivity;
import app.account.ui.FreeClassFragment;
import app.account.ui.FreeClassesFragment;
import app.presenter.NavigationPresenter;

/**
 * The free classes in two tabs: by activity (FreeClassFragment) and by teacher
 * (FreeClassesFragment), under the toolbar with the navigation drawer and the profile menu
 * (favourites and timetable, which BaseActivity opens through sessionHelper).
 */
public class TabbedFreeClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and menu exist, so anything BaseActivity opens through it has a
        // presenter.
        sessionHelper = new NavigationPresenter(this);
        inflateLayout(R.layout.activity_tabbed_free_class, true);
        // Attached here so the menu button set by setDrawerNavigation has a drawer to open.
        attachContentFragment();
        setTitle(R.string.free_classes_title);
        setDrawerNavigation();
        final String[] titles = {getString(R.string.free_classes_tab_activities), getString(R.string.free_classes_tab_teachers)};
        ViewPager pager = findViewById(R.id.free_class_pager);
        // Only the visible page is resumed; the other is held at the started state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the activities tab and any other position the teachers tab;
                // getCount keeps positions to 0 and 1.
                return position == 0 ? new FreeClassFragment() : new FreeClassesFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.free_class_tabs)).setupWithViewPager(pager);
    }
}
