/*
 * A bottom tab bar keeps the home, discover and cart pages in main_content. Each page is added
 * under its tag on first selection, then shown or hidden on later switches, so it keeps its state.
 * The constructor stores the latest instance in a static field, which lets reset() and
 * getInstance() reach the bar from elsewhere. The fourth tab starts a separate screen and leaves
 * the current page and highlight unchanged.
 */
package com.telnotix.hamster.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.hamster.activity.CustomercenterActivity;
import com.telnotix.hamster.activity.LoginActivity;
import com.ecmoban.android.moban.R;

/**
 * The main screen's bottom tab bar: home, discover and cart pages in the main content area, and
 * the user centre as its own screen.
 */
public class TabsFragment extends Fragment {

    /**
     * These tags serve both as fragment tags and as positions: PAGES[i] matches tabViews[i].
     * "tab_four" is absent, so its text colour is never changed.
     */
    private static final String[] PAGES = {"tab_one", "tab_two", "tab_three"};

    /**
     * Set by every construction; reset() and getInstance() rely on a TabsFragment having been
     * constructed and attached.
     */
    private static TabsFragment instance;
    public static boolean firstTabClicked;

    private TextView[] tabViews;
    /**
     * Defaults to home. It is kept on the instance, so a recreated view shows the last page
     * selected.
     */
    private String currentTab = "tab_one";

    public TabsFragment() {
        instance = this;
    }

    public static TabsFragment getInstance() {
        return instance;
    }

    /**
     * Puts the tab bar back on the home page.
     */
    public static void reset() {
        // Needs the stored instance to be attached, since selectTab calls getActivity().
        instance.selectTab("tab_one");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabs_fragment, container, false);
        // The order of the first three views must match PAGES for the colour loop below.
        tabViews = new TextView[] {(TextView) view.findViewById(R.id.tab_one),
                (TextView) view.findViewById(R.id.tab_two), (TextView) view.findViewById(R.id.tab_three),
                (TextView) view.findViewById(R.id.tab_four)};
        tabViews[0].setOnClickListener(new TabOneClickListener(this));
        tabViews[1].setOnClickListener(new TabTwoClickListener(this));
        tabViews[2].setOnClickListener(new TabThreeClickListener(this));
        tabViews[3].setOnClickListener(new TabFourClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because selectTab needs both the activity's FragmentManager and tabViews, and
        // both are ready at this point.
        selectTab(currentTab);
    }

    /**
     * Shows the page of "tab_one" (home), "tab_two" (discover) or "tab_three" (cart); "tab_four"
     * opens the user centre, or the login screen when nobody is logged in.
     */
    public void selectTab(String tab) {
        if ("tab_four".equals(tab)) {
            Intent intent;
            if (getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "").equals("")) {
                intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("from", "user_center");
            } else {
                intent = new Intent(getActivity(), CustomercenterActivity.class);
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            // Returns before currentTab and the colours change, so the bar still highlights the
            // page underneath.
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Example: selecting "tab_three" for the first time while home is shown hides "tab_one",
        // skips "tab_two" (not yet added), and adds a new cart page tagged "tab_three", all in one
        // transaction.
        for (String page : PAGES) {
            Fragment fragment = manager.findFragmentByTag(page);
            if (page.equals(tab)) {
                if (fragment == null) {
                    transaction.add(R.id.main_content, createPage(page), page);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Lets the switch go through even after the activity has saved its state; the trade-off is
        // that this change can be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        for (int i = 0; i < PAGES.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(
                    PAGES[i].equals(tab) ? R.color.shopa_tab_selected : R.color.shopa_tab_normal));
        }
    }

    public void openHome() {
        selectTab("tab_one");
    }

    /**
     * Only called with PAGES entries; any tag other than "tab_two" or "tab_three" yields the home
     * page.
     */
    private Fragment createPage(String page) {
        if ("tab_two".equals(page)) {
            return new MyFindFragment();
        } else if ("tab_three".equals(page)) {
            return new ShoppingCartFragment();
        }
        return new HomeFragment();
    }
}
