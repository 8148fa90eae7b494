/*
 * Shows the goods of one order for commenting. They are loaded by asking OrderComponent for the
 * goods of the order_id passed in the intent, with OrderCommentHandler as the callback. The same
 * request is repeated on pull-to-refresh, on load-more and whenever a started screen returns a
 * result.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.OrderComponent;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.OrderCommentAdapter;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

public class OrderDetailCommentActivity extends BaseActivity implements
        XListView.LoadListener {

    /* 返回 */
    private ImageView backButton;

    /* 顶栏标题 */
    private TextView titleText;
    OrderComponent orderManager;
    XListView listView;
    OrderCommentAdapter adapter;
    FrameLayout nullPager;
    /**
     * Kept as the intent string and parsed on each request. A missing or non-numeric id makes
     * Integer.valueOf throw, which the catch blocks print, so no request is sent.
     */
    String orderId;
    public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();
    public Handler callback;

    private FrameLayout emptyLayout;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_comment);

        /* 初始化关于布局 */
        initViews();

        listView = (XListView) findViewById(R.id.orderdetail_comment_list);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        // Load-more is switched off, so the list is filled by the initial request and by
        // refreshes.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this, 0);

        Intent intent = getIntent();

        orderId = intent.getStringExtra("order_id");
        // Kept in a field so every reload below hands the same handler to getOrderGoods.
        callback = new OrderCommentHandler(this);
        orderManager = new OrderComponent(this);
        try {
            orderManager.getOrderGoods(Integer.valueOf(orderId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh(int id) {
        try {
            orderManager.getOrderGoods(Integer.valueOf(orderId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the whole goods list, not a next page, the same as onRefresh.
     */
    @Override
    public void onLoadMore(int id) {
        try {
            orderManager.getOrderGoods(Integer.valueOf(orderId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The reload below ignores requestCode and resultCode, so any returning screen refreshes
        // the goods.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            orderManager.getOrderGoods(Integer.valueOf(orderId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 初始化视图组件
     */
    public void initViews() {

        // The empty-page frame starts hidden.
        nullPager = (FrameLayout) findViewById(R.id.null_pager);
        //空白页赋值
        nullPager.setVisibility(View.GONE);



        backButton = (ImageView) findViewById(R.id.top_view_back);

        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(R.string.create_comment);

        backButton.setOnClickListener(new OrderCommentBackListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
