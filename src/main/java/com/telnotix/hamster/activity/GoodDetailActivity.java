/*
 * Builds the goods detail screen and keeps its state in public fields, which the many helper
 * listeners and handlers reach through the activity they are handed. onCreate wires the views and
 * listeners, selects the description tab, then asks GoodDetailManager to load the goods named by
 * the "good_id" extra, with replies on handler. The other methods render parts of the loaded
 * model: the discount text, the property text, the HTML description, the tab bars, the gallery
 * dots and the promotion countdown. countdownTimer is not started in this class; reload stops it
 * once the time has passed, and onDestroy cancels any timer still running.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.api.CommentManager;
import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.component.api.AddressManager;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.CartManager;
import com.telnotix.hamster.adapter.CommentAdapter;
import com.telnotix.hamster.fragment.MenuRightFragment;
import com.telnotix.hamster.model.SpecItem;
import com.telnotix.util.StringUtil;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Goods detail: gallery, prices, countdown, spec choice, description/property/comment tabs, add to
 * cart, buy now and favourite, with a right drawer for home, search and share.
 */
public class GoodDetailActivity extends FragmentActivity {

    public GoodDetailManager model;
    public Handler handler;
    public Handler timerHandler;
    /**
     * Null until a countdown is started; reload sets it back to null once the promotion time has
     * passed, so every use checks for null.
     */
    public Timer countdownTimer;
    public XListView listView;
    public CommentAdapter commentAdapter;
    public CommentManager commentLoader;
    public AddressManager cartLoader;

    public ArrayList<View> galleryItems = new ArrayList<View>();
    public View.OnClickListener galleryClickListener;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public DrawerLayout drawerLayout;
    public SharedPreferences preferences;
    public Context context;

    public View loadingView;
    public TextView nameView;
    public TextView titleView;
    public TextView priceView;
    public TextView marketPriceView;
    public TextView discountView;
    public TextView numView;
    public TextView countdownView;
    public View cartBadgeLayout;
    public TextView cartBadgeView;
    public ImageView collectButton;
    public View commentEmptyView;
    public View commentEmptyLayout;
    public String priceString;
    public boolean buyNow;
    public boolean detailLoaded;

    WebView webView;
    View specLayout;
    TextView propertyView;
    View tabsLayout;
    View topTabsLayout;
    View commentLayout;
    /**
     * tabs and topTabs hold the same three tabs in two bars; index i refers to the same tab in
     * both arrays, and switchTab colours them together.
     */
    TextView[] tabs;
    TextView[] topTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_detail_activity);
        context = this;
        // These are the same "userInfo" preferences from which the collect listener reads "uid" to
        // decide whether the user is logged in.
        preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // handler takes the replies of the detail load, addToCart and the collect request;
        // timerHandler is kept separate for the countdown ticks.
        handler = new GoodDetailHandler(this);
        timerHandler = new GoodDetailMessageHandler(this);
        model = new GoodDetailManager(this);
        commentLoader = new CommentManager(this);
        cartLoader = new AddressManager(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.gooddetail_drawer);
        drawerLayout.setDrawerListener(new DrawerAnimationListener(this));
        // LOCKED_CLOSED stops swipe gestures from opening the right drawer; the menu button's
        // listener is the way to open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // The right drawer's content is a MenuRightFragment placed into its container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.gooddetail_menu_right, new MenuRightFragment()).commit();

        findViewById(R.id.gooddetail_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.gooddetail_menu).setOnClickListener(new GoodDetailDrawerOpenListener(this));
        findViewById(R.id.gooddetail_cart).setOnClickListener(
                new GoodDetailCartClickListener(this, getResources()));
        titleView = (TextView) findViewById(R.id.gooddetail_title);
        cartBadgeLayout = findViewById(R.id.gooddetail_badge_layout);
        cartBadgeView = (TextView) findViewById(R.id.gooddetail_badge);

        viewPager = (ViewPager) findViewById(R.id.gooddetail_pager);
        viewPager.setOnPageChangeListener(new GoodDetailPageListener(this));
        galleryClickListener = new GoodDetailGalleryClickListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.gooddetail_indicator);
        nameView = (TextView) findViewById(R.id.gooddetail_name);
        priceView = (TextView) findViewById(R.id.gooddetail_price);
        marketPriceView = (TextView) findViewById(R.id.gooddetail_market_price);
        discountView = (TextView) findViewById(R.id.gooddetail_discount);
        countdownView = (TextView) findViewById(R.id.gooddetail_countdown);
        specLayout = findViewById(R.id.gooddetail_spec);
        specLayout.setOnClickListener(new SpecificationClickListener(this, getResources()));
        numView = (TextView) findViewById(R.id.gooddetail_num);
        collectButton = (ImageView) findViewById(R.id.gooddetail_collect);
        collectButton.setOnClickListener(new GoodDetailCollectClickListener(this, getResources()));
        findViewById(R.id.gooddetail_consult).setOnClickListener(new ConsultClickListener(this));

        tabsLayout = findViewById(R.id.gooddetail_tabs);
        topTabsLayout = findViewById(R.id.gooddetail_tabs_top);
        tabs = new TextView[] {(TextView) findViewById(R.id.gooddetail_tab_one),
                (TextView) findViewById(R.id.gooddetail_tab_two),
                (TextView) findViewById(R.id.gooddetail_tab_three)};
        topTabs = new TextView[] {(TextView) findViewById(R.id.gooddetail_tab_top_one),
                (TextView) findViewById(R.id.gooddetail_tab_top_two),
                (TextView) findViewById(R.id.gooddetail_tab_top_three)};
        tabs[0].setOnClickListener(new TabOneClickListener(this));
        tabs[1].setOnClickListener(new TabTwoClickListener(this));
        tabs[2].setOnClickListener(new TabThreeClickListener(this));
        topTabs[0].setOnClickListener(new TabOneSecondaryClickListener(this));
        topTabs[1].setOnClickListener(new TabTwoSecondaryClickListener(this));
        topTabs[2].setOnClickListener(new TabThreeSecondaryClickListener(this));

        webView = (WebView) findViewById(R.id.gooddetail_webview);
        webView.setWebViewClient(new GoodDetailWebViewClient(this));
        propertyView = (TextView) findViewById(R.id.gooddetail_property);
        commentLayout = findViewById(R.id.gooddetail_comment_layout);
        listView = (XListView) findViewById(R.id.gooddetail_comments);
        // The comment list sits in the scrolling page, so its own pull-to-refresh and load-more
        // are off and setListViewHeight sizes it instead.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        commentEmptyView = findViewById(R.id.gooddetail_comment_empty);
        commentEmptyLayout = findViewById(R.id.gooddetail_comment_empty_layout);
        findViewById(R.id.gooddetail_comment_all).setOnClickListener(new CommentClickListener(this));

        findViewById(R.id.gooddetail_add_cart).setOnClickListener(new AddToCartClickListener(this, getResources()));
        findViewById(R.id.gooddetail_buy_now).setOnClickListener(new BuyNowClickListener(this, getResources()));
        loadingView = findViewById(R.id.gooddetail_loading);
        // Setting a click listener makes the loading overlay clickable, so while it is visible it
        // takes the taps meant for the views under it.
        loadingView.setOnClickListener(new EmptyClickListener(this));

        // The description tab is selected before the load starts, so the screen opens on tab
        // "one".
        switchTab("one");
        // A missing extra loads goods id 0.
        model.loadGoodsDetail(getIntent().getIntExtra("good_id", 0), handler);
    }

    @Override
    protected void onDestroy() {
        // A null check is needed because the timer may never have started, or reload may already
        // have cancelled it and cleared it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Adds the goods with the chosen spec items and quantity to the cart; the reply is CART_CREATE.
     */
    public void addToCart() {
        // Spec ids are collected in the order of CartManager's specList, and the quantity comes
        // from the same singleton, so the request carries whatever the spec choice last stored
        // there.
        ArrayList<Integer> specIds = new ArrayList<Integer>();
        for (SpecItem item : CartManager.getInstance().specList) {
            specIds.add(item.getSpecId());
        }
        model.addToCart(model.goodsId, specIds, CartManager.getInstance().quantity, handler);
    }

    /**
     * The promotion price as a discount of the shop price ("8.5折"); empty without a promotion.
     */
    public String getDiscountText() {
        // The shop price is a display string that is parsed by toNumber. For a shop price of
        // "¥100.00" and a promotion price of 85, the result is 85 * 10 / 100 = 8.5, formatted
        // through gooddetail_discount. The result is empty for a zero, missing or unparsable
        // price, or when the promotion price is not lower.
        double shopPrice = toNumber(model.goods.getShopPrice());
        double promotePrice = model.goods.getPromotePrice();
        if (promotePrice <= 0 || shopPrice <= 0 || promotePrice >= shopPrice) {
            return "";
        }
        return getString(R.string.gooddetail_discount, promotePrice * 10 / shopPrice);
    }

    static double toNumber(String price) {
        // Only digits and dots are kept: "¥1,299.00" becomes "1299.00", which parses to 1299.0.
        // Null, or a string with no digits left, gives 0, and a leftover such as "1.2.3" fails to
        // parse and also gives 0.
        String number = price == null ? "" : price.replaceAll("[^0-9.]", "");
        try {
            return number.length() == 0 ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the spec row and lists each spec group with its items on the property tab.
     */
    public void showSpecViews() {
        specLayout.setVisibility(View.VISIBLE);
        // The text comes from GoodPropertyActivity.propertyText, so this tab and that screen show
        // the same lines.
        propertyView.setText(GoodPropertyActivity.propertyText(this, model.goods));
    }

    public void showTabs() {
        tabsLayout.setVisibility(View.VISIBLE);
        topTabsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loaded HTML description in the description tab.
     */
    public void loadDetail() {
        // With a null base URL the HTML has no base for relative links; the content is given as
        // UTF-8 text/html.
        webView.loadDataWithBaseURL(null, model.description, "text/html", "utf-8", null);
    }

    /**
     * Marks every gallery dot unselected; the page listener then marks the current one.
     */
    public void refreshIndicator() {
        // Every child of the indicator is reset; the caller must then set the current dot, or no
        // dot shows as selected.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.view_unselected);
        }
    }

    /**
     * Timer tick: shows the remaining promotion time, and stops the timer once it has passed.
     */
    public void reload() {
        // This runs on each timer tick. An empty formatted countdown means the time has passed, so
        // the timer is cancelled and cleared and the countdown row is hidden. Otherwise the
        // remaining time is shown through gooddetail_countdown.
        String left = StringUtil.formatCountdown(model.goods.getCountdown());
        if (TextUtils.isEmpty(left)) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownView.setVisibility(View.GONE);
        } else {
            countdownView.setText(getString(R.string.gooddetail_countdown, left));
        }
    }

    /**
     * Shows tab "one" (description), "two" (properties) or "three" (comments) in both tab bars.
     */
    public void switchTab(String tab) {
        // "two" maps to 1 and "three" to 2; any other value, null included, maps to 0, because
        // equals is called on the literal.
        int index = "two".equals(tab) ? 1 : "three".equals(tab) ? 2 : 0;
        for (int i = 0; i < tabs.length; i++) {
            int color = getResources().getColor(i == index ? R.color.shopa_tab_selected : R.color.shopa_tab_normal);
            tabs[i].setTextColor(color);
            topTabs[i].setTextColor(color);
        }
        // Exactly one of the three content views stays visible, chosen by the same index as the
        // tab colours.
        webView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        propertyView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        commentLayout.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sizes the list to all its rows, since it sits inside the page's scroll view.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        // A list without an adapter counts zero rows and gets a height of 0.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each row is built fresh with no convertView; measure(0, 0) passes UNSPECIFIED for
            // both dimensions, so each row reports its unconstrained height.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 + 2 *
        // 2 = 304. With no rows, max keeps the divider term at 0.
        params.height = height + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
