/*
 * Shows one order and the actions its status allows. onCreate reads "orderid" and starts
 * OrderComponent.loadOrderDetail with an OrderDetailHandler given this activity. showOrderDetail
 * then fills the views from orderDetailManager.orderDetail, sets which buttons are visible and
 * reveals the content. onClick tells the buttons apart by identity: cancel opens an action sheet,
 * pay starts ChoosePayActivity, receive sends receiveOrder on the same handler, and the remaining
 * case opens LogisticsActivity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.api.OrderComponent;
import com.telnotix.component.view.ActionSheetDialog;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.model.OrderDetail;
import com.ecmoban.android.moban.R;

/**
 * One order ("orderid"): goods, consignee, shipping, payment and amount, with the actions its
 * status allows: cancel (through the action sheet) and pay while unpaid, confirm receipt once
 * shipped, logistics once shipped or finished.
 */
public class OrderdetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the extra is missing.
     */
    int orderId;
    OrderComponent orderDetailManager;
    Handler callbackHandler;
    ActionSheetDialog sheetDialog;

    View contentLayout;
    TextView snText;
    TextView timeText;
    TextView consigneeText;
    TextView addressText;
    TextView goodsText;
    TextView shippingText;
    TextView payNameText;
    TextView amountText;
    View cancelButton;
    View payButton;
    View receiveButton;
    View logisticsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.orderdetail_title);
        findViewById(R.id.top_view_back).setOnClickListener(new OrderDetailBackListener(this));
        contentLayout = findViewById(R.id.orderdetail_content);
        snText = (TextView) findViewById(R.id.orderdetail_sn);
        timeText = (TextView) findViewById(R.id.orderdetail_time);
        consigneeText = (TextView) findViewById(R.id.orderdetail_consignee);
        addressText = (TextView) findViewById(R.id.orderdetail_address);
        goodsText = (TextView) findViewById(R.id.orderdetail_goods);
        shippingText = (TextView) findViewById(R.id.orderdetail_shipping);
        payNameText = (TextView) findViewById(R.id.orderdetail_payname);
        amountText = (TextView) findViewById(R.id.orderdetail_amount);
        cancelButton = findViewById(R.id.orderdetail_cancel);
        payButton = findViewById(R.id.orderdetail_pay);
        receiveButton = findViewById(R.id.orderdetail_receive);
        logisticsButton = findViewById(R.id.orderdetail_logistics);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);

        orderId = getIntent().getIntExtra("orderid", 0);
        // The handler must exist before the load starts, since the result is delivered to it.
        callbackHandler = new OrderDetailHandler(this);
        orderDetailManager = new OrderComponent(this);
        orderDetailManager.loadOrderDetail(orderId, callbackHandler);
    }

    void showOrderDetail() {
        // Needs a loaded orderDetail, so this runs only after the detail has arrived.
        OrderDetail detail = orderDetailManager.orderDetail;
        snText.setText(getString(R.string.orderdetail_sn, detail.getOrderSn()));
        timeText.setText(getString(R.string.orderdetail_time, detail.getOrderTime()));
        consigneeText.setText(getString(R.string.orderdetail_consignee, detail.getConsignee(), detail.getMobile()));
        addressText.setText(getString(R.string.orderdetail_address, detail.getAddress()));
        StringBuilder goods = new StringBuilder();
        for (ORDER_GOODS_LIST item : detail.getGoodsList()) {
            // One line per item, for example name "Tea", number 2 and price "10.00" give "Tea x2
            // 10.00".
            goods.append(item.getGoods_name()).append(" x").append(item.getGoods_number())
                    .append("  ").append(item.getGoods_price()).append('\n');
        }
        // trim() drops the final newline. An empty goods list shows an empty string.
        goodsText.setText(goods.toString().trim());
        shippingText.setText(getString(R.string.orderdetail_shipping, detail.getShippingName()));
        payNameText.setText(getString(R.string.orderdetail_payname, detail.getPayName()));
        amountText.setText(getString(R.string.orderdetail_amount, detail.getOrderAmount()));
        String status = detail.getStatus();
        // By status: "await_pay" shows cancel and pay, "shipped" shows receive and logistics,
        // "finished" shows logistics only, and any other status shows none.
        cancelButton.setVisibility("await_pay".equals(status) ? View.VISIBLE : View.GONE);
        payButton.setVisibility("await_pay".equals(status) ? View.VISIBLE : View.GONE);
        receiveButton.setVisibility("shipped".equals(status) ? View.VISIBLE : View.GONE);
        logisticsButton.setVisibility("shipped".equals(status) || "finished".equals(status) ? View.VISIBLE : View.GONE);
        // The content is revealed only once every field has been filled.
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the four buttons use this listener, so the final else handles the logistics button.
        if (v == cancelButton) {
            sheetDialog = new ActionSheetDialog(this).addItem(getString(R.string.order_item_cancel),
                    new OrderActionSheetListener(this));
            sheetDialog.show();
        } else if (v == payButton) {
            // The pay code and amount come from the loaded detail, so this button only works after
            // showOrderDetail has run, which is also when it can be visible.
            Intent intent = new Intent(this, ChoosePayActivity.class);
            intent.putExtra("orderinfoid", orderId);
            intent.putExtra("pay_code", orderDetailManager.orderDetail.getPayCode());
            intent.putExtra("orderfee", orderDetailManager.orderDetail.getOrderAmount());
            intent.putExtra("iscreate", false);
            startActivity(intent);
        } else if (v == receiveButton) {
            // The reply arrives on callbackHandler, the same handler that received the detail
            // load.
            orderDetailManager.receiveOrder(orderId, callbackHandler);
        } else {
            Intent intent = new Intent(this, LogisticsActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        }
    }
}
