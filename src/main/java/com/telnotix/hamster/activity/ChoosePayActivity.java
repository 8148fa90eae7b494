/*
 * Reads the order or recharge extras, turns the pay code into a pay id from SettingsComponent's
 * online payments, then either shows an offline tip (recharge) or asks OrderComponent.payOrder for
 * the pay info. Every request from this screen replies to the one ChoosePayMessageHandler.
 * Choosing another method opens PaymentActivity for a result; on RESULT_OK the picked item's pay
 * id replaces payId, needRefresh is set and changePayment goes to the same handler. The Alipay and
 * UnionPay helpers fall back to the unpaid tip when the channel returns UNPAID.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.api.OrderComponent;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.model.PaymentItem;
import com.ecmoban.android.moban.R;

import billing.OnlinePayChannel;
import de.greenrobot.event.EventBus;

/**
 * Payment page of an order (extras "orderinfoid", "pay_code", "orderfee", "iscreate", "body") or of a
 * recharge ("isrecharge"). It asks ORDER_PAY for the pay info and shows it by pay code
 * (ChoosePayMessageHandler); the payment can be changed, which is PAYMENT_CHANGE.
 */
public class ChoosePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * payModel and orderModel end up as the same OrderComponent object, since onCreate assigns one
     * to the other.
     */
    OrderComponent payModel;
    OrderComponent orderModel;
    Handler handler;
    EventBus eventBus;
    int payResult;
    boolean paymentChanged;
    boolean isCreate;
    boolean needRefresh;
    boolean isRecharge;
    String orderFee;
    int orderId;
    String payId;
    String body;
    /**
     * Holds the pay-info text the layout starts with, captured before any reply can overwrite it.
     */
    CharSequence defaultPayInfo;

    TextView payInfoText;
    TextView bankInfoText;
    TextView resultText;
    View payInfoLayout;
    View resultLayout;
    View bankTipLayout;
    View payLayout;
    View otherPayLayout;
    View bankLayout;
    View homeButton;
    View orderListButton;
    View payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.choosepay_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));
        payInfoText = (TextView) findViewById(R.id.choosepay_payinfo);
        bankInfoText = (TextView) findViewById(R.id.choosepay_bank_info);
        resultText = (TextView) findViewById(R.id.choosepay_result_text);
        payInfoLayout = findViewById(R.id.choosepay_payinfo_layout);
        resultLayout = findViewById(R.id.choosepay_result_layout);
        bankTipLayout = findViewById(R.id.choosepay_banktip_layout);
        payLayout = findViewById(R.id.choosepay_pay_layout);
        otherPayLayout = findViewById(R.id.choosepay_otherpay_layout);
        bankLayout = findViewById(R.id.choosepay_bank_layout);
        homeButton = findViewById(R.id.choosepay_home);
        orderListButton = findViewById(R.id.choosepay_orderlist);
        payButton = findViewById(R.id.choosepay_pay);
        otherPayLayout.setOnClickListener(this);
        defaultPayInfo = payInfoText.getText();

        Intent intent = getIntent();
        // Without the extra the order id is 0, and that value is what payOrder receives.
        orderId = intent.getIntExtra("orderinfoid", 0);
        orderFee = intent.getStringExtra("orderfee");
        isCreate = intent.getBooleanExtra("iscreate", false);
        isRecharge = intent.getBooleanExtra("isrecharge", false);
        body = intent.getStringExtra("body");
        String payCode = intent.getStringExtra("pay_code");
        // The loop has no break, so if several payments share the code the last one wins; if none
        // match, payId stays null.
        for (PaymentItem payment : SettingsComponent.getInstance().onlinePayments) {
            if (payment.getCode().equals(payCode)) {
                payId = payment.getPayId();
            }
        }

        eventBus = EventBus.getDefault();
        handler = new ChoosePayMessageHandler(this);
        payModel = new OrderComponent(this);
        orderModel = payModel;
        if (isRecharge) {
            // A recharge is paid offline by its method; the page only tells how.
            if ("pay_bank".equals(payCode)) {
                showPayTip(getString(R.string.choosepay_need_line_pay));
            } else if ("pay_cod".equals(payCode)) {
                showPayTip(getString(R.string.choosepay_cod));
            } else {
                showPayTip(getString(R.string.choosepay_unknown_pay));
            }
        } else {
            // The int id is turned into a string by concatenation, e.g. 42 becomes "42".
            payModel.payOrder("" + orderId, payId, handler);
        }
    }

    /**
     * Shows a tip in place of the pay button.
     */
    void showPayTip(String tip) {
        // Shows the result area with the tip, hides the bank tip, and removes the pay button so
        // the user cannot pay again from here.
        resultLayout.setVisibility(View.VISIBLE);
        bankTipLayout.setVisibility(View.GONE);
        resultText.setText(tip);
        payLayout.setVisibility(View.GONE);
    }

    /**
     * Offers to pay the order another way.
     */
    void refreshLayout() {
        otherPayLayout.setVisibility(View.VISIBLE);
    }

    boolean isAlipayInstalled() {
        return OnlinePayChannel.isInstalled(this, OnlinePayChannel.ALIPAY);
    }

    void payByAlipay() {
        // Alipay is given the "body" extra as its payload, while UnionPay uses payModel.payHtml
        // instead.
        if (OnlinePayChannel.pay(this, OnlinePayChannel.ALIPAY, body) == OnlinePayChannel.UNPAID) {
            showPayTip(getString(R.string.choosepay_unpaid));
        }
    }

    void payByUnionPay() {
        if (OnlinePayChannel.pay(this, OnlinePayChannel.UNIONPAY, payModel.payHtml) == OnlinePayChannel.UNPAID) {
            showPayTip(getString(R.string.choosepay_unpaid));
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 1 is passed, but onActivityResult checks only the result code.
        startActivityForResult(new Intent(this, PaymentActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The new pay id is read from PaymentActivity's static list at its static selected
            // position, not from the returned Intent.
            payId = PaymentActivity.payments().get(PaymentActivity.selectedPosition).getPayId();
            needRefresh = true;
            payModel.changePayment(orderId, payId, handler);
        }
    }
}
