/*
 * Drives ChoosePayActivity from API results: msg.obj picks the endpoint and msg.what the outcome.
 * ORDER_PAY, ORDER_DETAIL and ORDER_UPDATE store what in payResult. A successful ORDER_PAY or
 * ORDER_DETAIL lays out either the bank-transfer panel with home and order-list buttons, or the
 * pay panel wired to ChoosePayPayClickListener. A successful ORDER_UPDATE reloads the order
 * detail, and a successful PAYMENT_CHANGE calls payOrder again, both reporting to
 * activity.handler. ACCOUNT_RECHARGE returns to AccountActivity. Any unmatched message hides the
 * pay button and shows a network-problem toast.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.telnotix.util.Logger;
import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

/**
 * 选择支付页面中更新页面的handler
 */
class ChoosePayMessageHandler extends Handler {
    final ChoosePayActivity activity;

    ChoosePayMessageHandler(ChoosePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.ORDER_PAY) {
            // payResult keeps the raw what code, including values other than 0 and 1.
            activity.payResult = msg.what;

            if (msg.what == 1) {
                activity.payInfoText.setText(activity.payModel.payInfo);
                activity.payInfoLayout.setVisibility(View.VISIBLE);
                Resources resources = activity.getResources();
                String zeroNoPayText = resources
                    .getString(R.string.choosepay_zero_nopay);
                String canUseText = resources
                    .getString(R.string.choosepay_can_use);
                String needLinePayText = resources
                    .getString(R.string.choosepay_need_line_pay);
                String codText = resources
                    .getString(R.string.choosepay_cod);
                // orderFee is a display string, so the ￥ sign and the 元 suffix are stripped before
                // parsing; "￥12.50元" becomes 12.5. Any other non-numeric character makes
                // Float.valueOf throw NumberFormatException.
                Float fee = Float.valueOf(activity.orderFee.replace(
                    "￥", "").replace("元", ""));
                // A zero total shows the no-payment tip before the pay code is looked at, so a
                // zero-fee order never reaches the balance, bank, COD or pay panels.
                if (0.0F == fee.floatValue()) {
                    activity.showPayTip(zeroNoPayText);
                } else if (activity.payModel.payCode
                    .equals("pay_balance")) {
                    // A balance payment whose payStatus is "error" shows errorDesc in the result
                    // area and hides the pay info and pay panels.
                    if ("error".equals(activity.payModel.payStatus)) {
                        activity.refreshLayout();
                        activity.resultLayout.setVisibility(View.VISIBLE);
                        activity.bankTipLayout.setVisibility(View.GONE);
                        activity.resultText.setText(activity.payModel.errorDesc);
                        activity.payInfoLayout.setVisibility(View.GONE);
                        activity.refreshLayout();
                        activity.payLayout.setVisibility(View.GONE);
                        if (activity.paymentChanged) {
                            activity.eventBus.post(new ItemRecord(true, 1));
                            activity.paymentChanged = false;
                        }
                    } else {
                        // Otherwise the tip joins the can-use text, usableAmount and a full stop.
                        activity.showPayTip(canUseText
                            + activity.payModel.usableAmount + "。");
                    }
                } else if ("pay_bank".equals(activity.payModel.payCode)) {

                    // Only a newly created order shows the result area above the bank details; an
                    // existing order shows the bank details alone.
                    if(activity.isCreate){
                        activity.resultLayout.setVisibility(View.VISIBLE);
                    }else {
                        activity.resultLayout.setVisibility(View.GONE);
                    }

                    activity.bankLayout.setVisibility(View.VISIBLE);
                    activity.bankInfoText.setText(activity.payModel.payHtml);

                    activity.resultText.setText(needLinePayText);
                    activity.bankTipLayout.setVisibility(View.VISIBLE);
                    activity.payLayout.setVisibility(View.GONE);
                    activity.otherPayLayout.setVisibility(View.GONE);
                    // The home and order-list buttons get their listeners only on this bank path.
                    activity.homeButton
                        .setOnClickListener(new ChoosePayHomeListener(this));
                    activity.orderListButton
                        .setOnClickListener(new ChoosePayOrderListListener(this));
                } else if ("pay_cod".equals(activity.payModel.payCode)) {
                    // For pay_cod, every pay panel is hidden and only the COD tip is shown.
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.payLayout.setVisibility(View.GONE);
                    activity.otherPayLayout.setVisibility(View.GONE);
                    activity.showPayTip(codText);
                } else {
                    // Every other pay code gets the pay panel, and the pay button's listener
                    // chooses Alipay, UnionPay or the web page when it is clicked.
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.payLayout
                        .setVisibility(View.VISIBLE);
                    activity.refreshLayout();
                    activity.payButton
                        .setOnClickListener(new ChoosePayPayClickListener(this));
                }
            } else if (msg.what == 0) {
                Logger.debug("===========1================");
                // Both paths show errorDesc and restore defaultPayInfo; only needRefresh also lays
                // the screen out again through refreshLayout.
                if (activity.needRefresh) {
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.bankTipLayout.setVisibility(View.GONE);
                    activity.resultText.setText(activity.payModel.errorDesc);
                    activity.payInfoLayout.setVisibility(View.GONE);
                    activity.payInfoText
                        .setText(activity.defaultPayInfo);
                    activity.refreshLayout();
                } else {
                    Logger.debug("===========2================");
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.bankTipLayout.setVisibility(View.GONE);
                    activity.resultText.setText(activity.payModel.errorDesc);
                    activity.payInfoLayout.setVisibility(View.GONE);
                    activity.payInfoText
                        .setText(activity.defaultPayInfo);
                }
            } else {
                // Codes other than 0 and 1 hide both panels and show a network-problem toast.
                activity.resultLayout.setVisibility(View.GONE);
                activity.payLayout
                    .setVisibility(View.GONE);
                String networkProblemText = activity.getResources()
                    .getString(R.string.choosepay_network_problem);
                MessageToast toast = new MessageToast(
                    activity, networkProblemText);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (msg.obj == ApiEndpoints.PAYMENT_CHANGE && msg.what == 1) {
            // For an order just created the event is not posted here; it is recorded instead so a
            // later balance error can still post it once.
            activity.paymentChanged = activity.isCreate;
            if(!activity.isCreate) {
                activity.eventBus.post(new ItemRecord(true, 1));
            }
            Logger.debug("支付方式更新");
            // The order id is passed as a string, and the reply to payOrder goes to
            // activity.handler.
            activity.payModel.payOrder("" + activity.orderId,
                    activity.payId, activity.handler);
        } else if (msg.obj == ApiEndpoints.ORDER_DETAIL) {
            // Reads pay info and pay code from orderModel.orderDetail rather than payModel, and
            // has no zero-fee, balance or COD cases.
            activity.payResult = msg.what;
            if (msg.what == 1) {
                activity.payInfoText
                        .setText(activity.orderModel.orderDetail
                                .getPayInfo());
                if ("pay_bank".equals(activity.orderModel.orderDetail
                        .getPayCode())) {
                    String needLinePayText = activity.getResources()
                            .getString(R.string.choosepay_need_line_pay);

                    if(activity.isCreate){
                        activity.resultLayout.setVisibility(View.VISIBLE);
                    }else {
                        activity.resultLayout.setVisibility(View.GONE);
                    }

                    activity.bankLayout.setVisibility(View.VISIBLE);
                    activity.bankInfoText
                            .setText(activity.orderModel.orderDetail
                                    .getPayHtml());

                    activity.resultText.setText(needLinePayText);
                    activity.bankTipLayout.setVisibility(View.VISIBLE);
                    activity.payLayout.setVisibility(View.GONE);

                    activity.otherPayLayout.setVisibility(View.GONE);
                    activity.homeButton
                            .setOnClickListener(new ChoosePayHomeListener(this));
                    activity.orderListButton
                            .setOnClickListener(new ChoosePayOrderListListener(this));
                } else

                {
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.payLayout
                            .setVisibility(View.VISIBLE);
                    activity.refreshLayout();
                    activity.payButton
                            .setOnClickListener(new ChoosePayPayClickListener(this));
                }
            }
        } else if (msg.obj == ApiEndpoints.ORDER_UPDATE) {
            activity.payResult = msg.what;
            if (msg.what == 1) {
                // A successful update reloads the order detail, reporting to activity.handler.
                activity.orderModel.loadOrderDetail(
                    activity.orderId,
                    activity.handler);
            }
        } else if (msg.obj == ApiEndpoints.ACCOUNT_RECHARGE) {
            // Reacts only during a recharge. It posts a "changed" record and returns to
            // AccountActivity; CLEAR_TOP with SINGLE_TOP reuses an AccountActivity already in the
            // task instead of creating a new one.
            if (msg.what == 1 && activity.isRecharge) {
                activity.eventBus.post(new ItemRecord("changed"));// AccountActivity
                Intent account = new Intent(activity, AccountActivity.class);
                account.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                account.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(account);
            }
        } else {
            // Also reached by PAYMENT_CHANGE with a what code other than 1, because that branch
            // tests both conditions together.
            activity.payButton
                .setVisibility(View.GONE);
            String networkProblemText = activity.getResources().getString(
                R.string.choosepay_network_problem);
            MessageToast toast = new MessageToast(
                    activity, networkProblemText);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
