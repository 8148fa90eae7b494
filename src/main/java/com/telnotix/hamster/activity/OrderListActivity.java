/*
 * Lists the user's orders for one status, chosen by the intent's flag extra (await_pay,
 * await_ship, shipped or finished) and defaulting to await_pay. onCreate styles the four-tab
 * header, attaches the tab listeners and asks OrderComponent to load the matching orders, with
 * OrderListHandler as the reply handler. refreshList builds or updates the OrderListAdapter from
 * orderManager.orders, or shows the empty page when there are none. Pull-to-refresh and load-more
 * go to the same component for the current flag. ItemRecord events from the EventBus set
 * needRefresh and can change the static statusFlag, which onResume and later loads act on.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.util.Logger;
import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.OrderComponent;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.OrderListAdapter;
import com.telnotix.hamster.model.ORDER_INFO;
import com.ecmoban.android.moban.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class OrderListActivity extends Activity implements XListView.LoadListener {

    // 顶栏部分
    private ImageView backButton;
    private TextView titleText;

    XListView listView;
    private OrderListAdapter adapter;
    /**
     * Static, so it is shared by every instance of this screen. onCreate and onEvent set it, and
     * the loads and refreshList read it.
     */
    static String statusFlag;
    /**
     * Copied from each ItemRecord event. onResume acts on it and clears it only when the flag is
     * await_ship.
     */
    public boolean needRefresh = false;
    OrderComponent orderManager;
    private SettingsComponent userManager;
    private View emptyView;
    private ImageView nullImage;
    public Handler callback;
    public Handler listRefreshHandler;
    TextView waitPayText;
    TextView waitShipText;
    TextView shippedText;
    TextView finishedText;
    LinearLayout headBg;
    private Intent intent;
    ORDER_INFO orderInfo;
    /**
     * When true, the next refreshList that reuses an existing adapter jumps to the first row and
     * then clears this flag.
     */
    boolean scrollToTop = false;

    /**
     * Adapter status code: 1 for pay, 2 for ship, 3 for shipped and 4 for finished. It keeps its
     * last value if the flag matches none of these.
     */
    private int currentStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_list);
        PushAgent.getInstance(this).onAppStart();
        Resources resource = getBaseContext().getResources();

        EventBus.getDefault().register(this);



        Intent intent = getIntent();
        statusFlag = intent.getStringExtra("flag");
        Logger.log("flag==" + statusFlag);

        // 未传入状态时默认显示待付款
        if (StringUtils.isEmpty(statusFlag)) {
            statusFlag = "await_pay";
        }

        titleText = (TextView) findViewById(R.id.top_view_text);
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new OrderListBackListener(this));
        nullImage = (ImageView) findViewById(R.id.null_img);

        nullImage.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_popup_bg);

        listRefreshHandler = new OrderListHandler(this);
        emptyView = findViewById(R.id.null_pager);

        listView = (XListView) findViewById(R.id.trade_list);
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();

        orderManager = new OrderComponent(this);
        userManager = SettingsComponent.getInstance();
        // Both LoadListener callbacks below ignore the id they receive.
        listView.setXListViewListener(this, 1);

        waitPayText = (TextView) findViewById(R.id.trade_head_waitpay);
        waitShipText = (TextView) findViewById(R.id.trade_head_waitship);
        shippedText = (TextView) findViewById(R.id.trade_head_shiped);
        finishedText = (TextView) findViewById(R.id.trade_head_finished);
        headBg = (LinearLayout) findViewById(R.id.trade_head_bg);

        // Only await_ship gets the trade2 header with the ship tab white. Every other flag,
        // shipped and finished included, gets the trade1 header with the pay tab white.
        if ("await_ship".equals(statusFlag)) {
            headBg.setBackgroundResource(R.drawable.trade2);
            waitPayText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
            waitShipText.setTextColor(Color.WHITE);
            shippedText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
            finishedText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
        } else {
            headBg.setBackgroundResource(R.drawable.trade1);

            waitPayText.setTextColor(Color.WHITE);
            waitShipText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
            shippedText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
            finishedText.setTextColor(resource.getColor(R.color.trade_head_selectbg));

        }

        waitPayText.setOnClickListener(new OrderAwaitPayTabListener(this, resource));
        waitShipText.setOnClickListener(new OrderAwaitShipTabListener(this, resource));
        shippedText.setOnClickListener(new OrderShippedTabListener(this, resource));
        finishedText.setOnClickListener(new OrderFinishedTabListener(this, resource));

        String title = resource.getString(R.string.trade_lists);
        titleText.setText(title);

        // A flag that matches none of the four statuses starts no load.
        if (statusFlag.equals("await_pay")) {
            orderManager.loadOrderList("await_pay", listRefreshHandler, true);
        } else if (statusFlag.equals("await_ship")) {
            orderManager.loadOrderList("await_ship", listRefreshHandler, true);
        } else if (statusFlag.equals("shipped")) {
            orderManager.loadOrderList("shipped", listRefreshHandler, true);
        } else if (statusFlag.equals("finished")) {
            orderManager.loadOrderList("finished", listRefreshHandler, true);
        }

        callback = new OrderResultHandler(this);

    }

    public void refreshList() {

        // The first call creates the adapter only when there are orders. While the orders stay
        // empty, the adapter stays null and this branch runs again on the next call.
        if (adapter == null) {
            if (orderManager.orders.size() == 0) {

                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                // Maps the flag to the adapter's status; for example, "shipped" gives 3.
                if (statusFlag.equals("await_pay")) {
                    currentStatus = 1;
                } else if (statusFlag.equals("await_ship")) {
                    currentStatus = 2;
                } else if (statusFlag.equals("shipped")) {
                    currentStatus = 3;
                } else if (statusFlag.equals("finished")) {
                    currentStatus = 4;
                }

                adapter = new OrderListAdapter(this, orderManager.orders, currentStatus);
                listView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderManager.orders.size() == 0) {

                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                if (statusFlag.equals("await_pay")) {
                    currentStatus = 1;
                } else if (statusFlag.equals("await_ship")) {
                    currentStatus = 2;
                } else if (statusFlag.equals("shipped")) {
                    currentStatus = 3;
                } else if (statusFlag.equals("finished")) {
                    currentStatus = 4;
                }

                // The existing adapter is pointed at the component's current list and status
                // instead of being rebuilt.
                adapter.orders = orderManager.orders;
                adapter.status = currentStatus;
            }
            // Runs for both empty and non-empty results once an adapter exists.
            adapter.notifyDataSetChanged();
            // The scroll reset happens only on this reuse path; a freshly built adapter leaves
            // scrollToTop as it was.
            if (scrollToTop) {
                listView.setSelection(0);
                scrollToTop = false;
            }

        }

    }

    @Override
    public void onRefresh(int id) {
        // Reloads the current status with false as the last argument, unlike the true used in
        // onCreate, onResume and onEvent.
        orderManager.loadOrderList(statusFlag, listRefreshHandler, false);
    }

    @Override
    public void onLoadMore(int id) {
        // Asks for further orders of the current status; the reply goes to the same handler as a
        // full load.
        orderManager.loadMoreOrders(statusFlag, listRefreshHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only an await_ship refresh is handled here. For example, an event with isRefresh true
        // and type 2 sets needRefresh and the flag, so the next resume restyles the header for
        // shipping, reloads those orders and clears needRefresh. A pending refresh for any other
        // flag stays set.
        if (needRefresh && "await_ship".equals(statusFlag)) {
            Resources resource = getBaseContext().getResources();
            headBg.setBackgroundResource(R.drawable.trade2);
            waitPayText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
            waitShipText.setTextColor(Color.WHITE);
            shippedText.setTextColor(resource.getColor(R.color.trade_head_selectbg));
            finishedText.setTextColor(resource.getColor(R.color.trade_head_selectbg));

            orderManager.loadOrderList(statusFlag, listRefreshHandler, true);
            // The shown tab is disabled and the other three are enabled.
            waitPayText.setEnabled(true);
            waitShipText.setEnabled(false);
            shippedText.setEnabled(true);
            finishedText.setEnabled(true);
            needRefresh = false;
        }

        // 友盟统计
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, with a slide animation; other keys go to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 处理订单状态变更事件
     */
    public void onEvent(ItemRecord item) {
        Logger.log("运行===Tader=====");
        // Overwritten, not combined, so a later event with isRefresh false cancels a pending
        // refresh.
        needRefresh = item.isRefresh();

        // Reloads the shipped orders only while their tab is shown.
        if ("refresh_shipped".equals(item.getMessage()) && "shipped".equals(statusFlag)) {
            orderManager.loadOrderList("shipped", listRefreshHandler, true);
        }

        // The type check runs after the shipped check, so a shipped reload uses the flag as it was
        // before this event. Type 1 moves the flag to await_pay, type 2 to await_ship, and any
        // other type leaves it unchanged.
        if (1 == item.getType()) {
            statusFlag = "await_pay";
        } else if (2 == item.getType()) {
            statusFlag = "await_ship";
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the bus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
