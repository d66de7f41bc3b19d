/*
 * Hosts the app's main screens. onCreate binds the title and frame, picks the first screen from
 * the Is_Login preference and, for a signed-in user, restores User from the stored JSON. onResume
 * rebuilds the button menu, whose entries depend on the same preference, and each entry either
 * swaps the frame through showFragment or starts another activity. The static fields expose this
 * activity's fragment manager, title view and tab counters to other classes and are replaced each
 * time onCreate runs.
 */
package com.fendatra.airworld.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendatra.airworld.R;
import com.fendatra.airworld.constant.Constant;
import com.fendatra.airworld.model.User;
import com.fendatra.airworld.ui.fragment.Chang_Password;
import com.fendatra.airworld.ui.fragment.DashbordFragment;
import com.fendatra.airworld.ui.fragment.FAQFragment;
import com.fendatra.airworld.ui.fragment.HomeFragment;
import com.fendatra.airworld.ui.fragment.TodayBookingFragment;
import com.fendatra.airworld.ui.fragment.TransactionsFragment;
import com.fendatra.airworld.ui.fragment.WalletFragment;
import com.fendatra.airworld.utils.AppPreference;
import com.fendatra.airworld.utils.FragmentUtils;

/**
 * Launcher: a title, a menu row and the frame that holds the current screen. A guest starts on the
 * flight search, a signed-in user on the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so these point at the manager and views of the most recently created MainActivity.
     */
    public static FragmentManager fragmentManager;
    public static TextView txtTitle;
    /**
     * Tab index read by TodayBookingFragment.firstTab() when its tabs are built; the menu entry
     * sets it to 0 first.
     */
    public static int todayscount;
    /**
     * Plays the same role for TransactionsFragment.firstTab().
     */
    public static int total_count;
    public static FragmentUtils fragmentUtilsHome;

    private LinearLayout llMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        fragmentUtilsHome = new FragmentUtils(fragmentManager);
        llMenu = (LinearLayout) findViewById(R.id.llMenu);

        if (AppPreference.getBooleanPreference(this, Constant.Is_Login)) {
            String userData = AppPreference.getStringPreference(this, Constant.User_Data);
            // getStringPreference returns an empty string when User_Data was never saved, so
            // parsing is skipped in that case.
            if (!userData.isEmpty()) {
                User.setUser(new Gson().fromJson(userData, User.class));
            }
            showFragment("Dashboard", new DashbordFragment(), Constant.DashbordFragment);
        } else {
            showFragment("Search Flights", new HomeFragment(), Constant.HomeFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every return, since signing in elsewhere changes which entries apply.
        llMenu.removeAllViews();
        addMenuButton("Search flights", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("Search Flights", new HomeFragment(), Constant.HomeFragment);
            }
        });
        addMenuButton("Plans", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PlainsActivity.class));
            }
        });
        addMenuButton("FAQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("FAQ", new FAQFragment(), Constant.FAQFragment);
            }
        });
        // A guest gets four entries, the last being Sign in, and the return keeps the signed-in
        // entries out; a signed-in user gets eight.
        if (!AppPreference.getBooleanPreference(this, Constant.Is_Login)) {
            addMenuButton("Sign in", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, LoginPage.class));
                }
            });
            return;
        }
        addMenuButton("Dashboard", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("Dashboard", new DashbordFragment(), Constant.DashbordFragment);
            }
        });
        addMenuButton("Today's records", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset to 0 so this entry always opens the Booking tab.
                todayscount = 0;
                showFragment("Today Record", new TodayBookingFragment(), Constant.TodayBookingFragment);
            }
        });
        addMenuButton("Transactions", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset to 0 so this entry always opens the All tab.
                total_count = 0;
                showFragment("My Transactions", new TransactionsFragment(), Constant.TransactionsFragment);
            }
        });
        addMenuButton("Wallet", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("Wallet", new WalletFragment(), "WalletFragment");
            }
        });
        addMenuButton("Change password", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("Change Password", new Chang_Password(), Constant.Chang_Password);
            }
        });
    }

    /**
     * Buttons are appended, so the order of calls in onResume is the order on screen.
     */
    private void addMenuButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        llMenu.addView(button);
    }

    /**
     * Callers pass a new fragment instance each time. The title is set before FragmentUtils
     * replaces the content of home_frame with the fragment under the given tag.
     */
    private void showFragment(String title, Fragment fragment, String tag) {
        txtTitle.setText(title);
        fragmentUtilsHome.replaceFragment(fragment, tag, R.id.home_frame);
    }
}
