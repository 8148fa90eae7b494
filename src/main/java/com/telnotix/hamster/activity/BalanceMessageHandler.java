/*
 * Updates the BalanceActivity checkout screen from messages whose obj is an ApiEndpoints constant
 * and whose what code picks the branch. For CHECK_ORDER with what 1, it takes the payment label
 * from SettingsComponent's shared lists and the shipping label from the activity's balanceModel.
 * It then rebuilds the goods list adapter and shows the content. For SUBMIT_ORDER with what 1, it
 * reads order_info from the model's response JSON, starts ChoosePayActivity with the order's id,
 * pay code and amount, and finishes the checkout screen. Every obj other than CHECK_ORDER also
 * disables the payment and shipping rows.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.adapter.BalanceGoodsAdapter;
import com.telnotix.hamster.adapter.ShippingAdapter;
import com.telnotix.hamster.model.ORDER_INFO;
import com.ecmoban.android.moban.R;

import org.json.JSONException;
import org.json.JSONObject;

// 结算页面中更新页面的handler
class BalanceMessageHandler extends Handler {
    /**
     * The checkout screen whose views, balanceModel and selection fields every branch reads and
     * writes directly.
     */
    final BalanceActivity activity;

    BalanceMessageHandler(BalanceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        // The three strings are read on every message, but they are used only to build the Alipay
        // body text in the SUBMIT_ORDER branch.
        Resources resources = this.activity.getBaseContext().getResources();
        String orderIncludeText = resources.getString(R.string.balance_order_incloud);
        String etcText = resources.getString(R.string.balance_deng);
        String goodsCountText = resources.getString(R.string.balance_zhong_goods);

        if (msg.obj == ApiEndpoints.CONFIRM_ORDER && msg.what == 1) {


        }
        // 查询
        if (msg.obj == ApiEndpoints.CHECK_ORDER) {
            if (msg.what == 1) {
                // When cachedItems has entries, the label comes from the selected entry. Otherwise
                // it falls back to the first enabled payment, then to the disabled payment at
                // PaymentActivity.selectedPosition, and finally to an empty label.
                if ((SettingsComponent.getInstance().cachedItems != null)
                    && (SettingsComponent.getInstance().cachedItems.size() > 0)) {
                    // With both lists non-empty, cachedItems lists the enabled payments first and
                    // the disabled ones after them, and the first entry whose "select" value is
                    // the string "true" wins. For example, with 2 enabled and 3 disabled payments,
                    // a selection at k = 3 is past the enabled range and maps to disabledPayments
                    // index 3 - 2 = 1.
                    if ((SettingsComponent.getInstance().enabledPayments.size() > 0)
                        && (SettingsComponent.getInstance().disabledPayments.size() > 0)) {
                        for (int k = 0; k < SettingsComponent.getInstance().cachedItems.size(); k++) {
                            if (!("true"
                                .equals(SettingsComponent.getInstance().cachedItems.get(k).get("select")))) {
                                continue;
                            }
                            if (k < SettingsComponent.getInstance().enabledPayments.size()) {
                                activity.payTypeText.setText(
                                    SettingsComponent.getInstance().enabledPayments.get(k).getPayName());
                                activity.selectedPayment =
                                    SettingsComponent.getInstance().enabledPayments.get(k);
                                break;
                            }
                            activity.payTypeText.setText(
                                SettingsComponent.getInstance().disabledPayments.get(
                                    k - SettingsComponent.getInstance().enabledPayments.size()).getPayName());
                            activity.selectedPayment =
                                SettingsComponent.getInstance().disabledPayments.get(
                                    k - SettingsComponent.getInstance().enabledPayments.size());
                            break;
                        }


                    } else if (SettingsComponent.getInstance().enabledPayments.size() > 0) {
                        for (int j = 0; j < SettingsComponent.getInstance().cachedItems.size(); j++) {
                            if (!("true".equals(SettingsComponent.getInstance().cachedItems.get(j).get("select")))) {
                                continue;
                            }
                            activity.payTypeText.setText(SettingsComponent.getInstance().enabledPayments.get(j).getPayName());
                            activity.selectedPayment = SettingsComponent.getInstance().enabledPayments.get(j);
                            break;
                        }


                    } else {
                        // Reached when enabledPayments is empty, so the selected index is used on
                        // disabledPayments unchanged.
                        for (int i = 0; i < SettingsComponent.getInstance().cachedItems.size(); i++) {
                            if (!("true".equals(SettingsComponent.getInstance().cachedItems.get(i).get("select")))) {
                                continue;
                            }
                            activity.payTypeText.setText(SettingsComponent.getInstance().disabledPayments.get(i).getPayName());
                            activity.selectedPayment = SettingsComponent.getInstance().disabledPayments.get(i);
                            break;
                        }

                    }

                } else if ((SettingsComponent.getInstance().enabledPayments != null)
                    && (SettingsComponent.getInstance().enabledPayments.size() > 0)) {
                    activity.payTypeText.setText(SettingsComponent.getInstance().enabledPayments.get(0).getPayName());
                    activity.selectedPayment = SettingsComponent.getInstance().enabledPayments.get(0);

                } else if ((SettingsComponent.getInstance().disabledPayments != null)
                    && (SettingsComponent.getInstance().disabledPayments.size() > 0)) {
                    activity.payTypeText.setText(
                        SettingsComponent.getInstance().disabledPayments.get(PaymentActivity.selectedPosition).getPayName());
                    activity.selectedPayment =
                        SettingsComponent.getInstance().disabledPayments.get(PaymentActivity.selectedPosition);

                } else {
                    activity.payTypeText.setText("");
                }

                // While settingItems is null, the first shipping option is taken. Once it is set,
                // the index held in the static ShippingAdapter.selectedIndex is used instead.
                if (SettingsComponent.getInstance().settingItems == null) {
                    if (activity.balanceModel.shippingList.size() > 0) {
                        activity.shippingText.setText(activity.balanceModel.shippingList.get(0).getShippingName());
                        activity.selectedShipping = activity.balanceModel.shippingList.get(0);
                        activity.shippingFeeText.setText(activity.selectedShipping.getShippingFee());
                    } else {
                        activity.shippingText.setText("");
                    }
                } else if (activity.balanceModel.shippingList.size() > 0) {
                    int m = ShippingAdapter.selectedIndex;
                    activity.shippingText.setText(activity.balanceModel.shippingList.get(m).getShippingName());
                    activity.selectedShipping = activity.balanceModel.shippingList.get(m);
                    activity.shippingFeeText.setText(activity.selectedShipping.getShippingFee());
                } else {
                    activity.shippingText.setText("");
                    // With no shipping options, the shared index goes back to 0, so a later
                    // message reads position 0 of whatever list it then finds.
                    ShippingAdapter.selectedIndex = 0;
                }
                // refreshViews runs before the adapter is replaced. setListViewHeight is called
                // last, after the new adapter is attached and the content is visible.
                activity.refreshViews();
                activity.goodsAdapter =
                    new BalanceGoodsAdapter(activity, activity.balanceModel.goodsList);
                activity.goodsListView.setAdapter(activity.goodsAdapter);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.setListViewHeight(activity.goodsListView);
            }

        } else {
            // Reached for every obj other than CHECK_ORDER, SUBMIT_ORDER included, so both rows
            // stop responding to taps.
            activity.payTypeItem.setClickable(false);
            activity.shippingItem.setClickable(false);
        }

        // 提交订单成功之后去支付
        if (msg.obj == ApiEndpoints.SUBMIT_ORDER) {
            if (msg.what == 1) {
                try {
                    JSONObject data = activity.balanceModel.responseJson.getJSONObject("data");
                    // A reply without its order info stops here, so no order is paid on a stale one.
                    activity.orderInfo = ORDER_INFO.fromJson(data.getJSONObject("order_info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The payment screen receives the order id, the pay code and iscreate set to true.
                int orderId = activity.orderInfo.getOrder_id();
                Intent intent = new Intent(activity, ChoosePayActivity.class);
                intent.putExtra("pay_code", activity.orderInfo.getPay_code());
                intent.putExtra("orderinfoid", orderId);
                intent.putExtra("iscreate", true);

                // Only Alipay orders get a body text: the include string, the first goods name,
                // the etc string, the goods count and the goods string, in that order.
                if ("pay_alipay".equals(activity.orderInfo.getPay_code())) {
                    intent.putExtra("body", orderIncludeText
                        + activity.balanceModel.goodsList.get(0).getGoods_name() + etcText
                        + activity.balanceModel.goodsList.size() + goodsCountText);
                }

                // The amount is turned into a string by concatenating it with an empty string.
                intent.putExtra("orderfee", "" + activity.orderInfo.getOrder_amount());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                // Finishing removes the checkout screen, so going back from the payment screen
                // does not return to it.
                activity.finish();
            }

        }
    }

}
