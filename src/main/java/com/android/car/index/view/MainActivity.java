/*
 * Hosts the app's four main tabs in a view pager driven by a bottom navigation bar. The tabs are
 * built only in develop mode or when ApiKeys reports the network ready; otherwise a dialog that
 * cannot be cancelled offers to retry the check or end the process. Setting up the tabs also
 * starts the session guard, registers a receiver for package added and changed broadcasts, and
 * shows an interstitial ad on each page selection. The receiver field links setupTabs to
 * onDestroy.
 */
package com.android.car.index.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.car.advert.task.RewardReceiver;
import com.android.car.base.BaseActivity;
import com.android.car.user.bean.StringJson;
import com.android.car.widget.TabViewPager;
import com.bank.plug.admit.R;
import com.cartoon.android.Cartoon;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ads.AdManager;
import app.bookshelf.BookshelfFragment;
import app.bookshelf.CategoryFragment;
import app.bookshelf.MineFragment;
import app.core.SessionGuard;
import app.index.IndexFragment;
import app.util.ApiKeys;
import app.util.DeviceInfo;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Stays null until setupTabs registers it; onDestroy uses that null to know whether
     * registration happened.
     */
    private RewardReceiver receiver;

    /**
     * Backs the pager with a plain list, where a fragment's position is its insertion order. All
     * pages must therefore be added before the adapter is set on the pager.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // A position beyond the added fragments throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    @Override
    public void initViews() {
        // Either condition alone skips the dialog and goes straight to building the tabs.
        if (Cartoon.getInstance().isDevelop() || ApiKeys.isNetworkReady()) {
            setupTabs();
        } else {
            // The dialog title and message come from the ApiKeys string config. The message is a
            // format string filled with the app name.
            StringJson netJson = ApiKeys.getStringJson();
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(netJson.getNetTitle())
                    .setMessage(String.format(netJson.getNetTips(), DeviceInfo.getAppName()))
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry runs the whole check again. If it still fails, a new dialog
                            // appears, so the tabs are built only once the check passes.
                            initViews();
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                            // Ends the process after finishing, so nothing from the app keeps
                            // running once the user exits.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .create();
            // Turns off both the back button and outside taps, so the user must choose retry or
            // exit.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private void setupTabs() {
        SessionGuard.getInstance().start(this);
        ScreenUtils.setStatusBarMode(this,true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: URI data, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        receiver = new RewardReceiver();
        registerReceiver(receiver, filter);
        final TabViewPager viewPager = findViewById(R.id.view_pager);
        BottomNavigationView tabNavigation = findViewById(R.id.tab_navigation);
        // A null tint keeps each icon's own colours instead of the default tint.
        tabNavigation.setItemIconTintList(null);
        tabNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Menu ids map to pager indices 0 to 3. These indices must match the order
                        // in which fragments are added below.
                        switch (item.getItemId()) {
                            case R.id.navigation_index:
                                viewPager.setCurrentItem(0);
                                return true;
                            case R.id.navigation_classify:
                                viewPager.setCurrentItem(1);
                                return true;
                            case R.id.navigation_book:
                                viewPager.setCurrentItem(2);
                                return true;
                            case R.id.navigation_mine:
                                viewPager.setCurrentItem(3);
                                return true;
                        }
                        return false;
                    }
                });
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of addition fixes each fragment's page index, and the navigation switch above
        // relies on that order.
        tabPagerAdapter.addFragment(new IndexFragment(0));
        tabPagerAdapter.addFragment(new CategoryFragment(1));
        tabPagerAdapter.addFragment(new BookshelfFragment(2));
        tabPagerAdapter.addFragment(new MineFragment(3));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page selection, including changes made through the navigation bar,
                // since those call setCurrentItem.
                AdManager.showInterstitial(MainActivity.this, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(tabPagerAdapter);
        // A limit of 4 is more than the three other pages, so all four fragments stay alive once
        // created.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ApiKeys.setCurrentPage("main");
        applyStatusBarStyle();
    }

    @Override
    public void onDestroy() {
        // In the no-network path the receiver is never registered. The null check avoids the
        // IllegalArgumentException that unregisterReceiver throws for an unknown receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();

    }
}
