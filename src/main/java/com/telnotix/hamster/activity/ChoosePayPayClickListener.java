/*
 * Starts payment for the code in the activity's payModel when the pay button is tapped. Alipay
 * goes through the app when isAlipayInstalled reports it, UnionPay goes to payByUnionPay, and
 * every other code, or Alipay without the app, opens PayWebActivity with the pay code and payHtml.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.telnotix.util.Logger;
import com.ecmoban.android.moban.R;

// 支付点击事件
class ChoosePayPayClickListener implements View.OnClickListener {
    final ChoosePayMessageHandler handler;

    ChoosePayPayClickListener(ChoosePayMessageHandler choosePayMessageHandler) {
        this.handler = choosePayMessageHandler;
    }

    @Override
    public void onClick(View view) {
        Resources resources = this.handler.activity.getResources();
        resources.getString(R.string.choosepay_no_unionpay);
        resources.getString(R.string.choosepay_unknown_pay);
        // payCode is dereferenced directly, so payModel must hold a pay code before the button is
        // clicked.
        if (this.handler.activity.payModel.payCode.equals("pay_alipay")) {
            Logger.debug(this.handler.activity.payModel.payCode + "这是paycod");
            if (this.handler.activity.isAlipayInstalled()) {
                this.handler.activity.payByAlipay();
            } else {
                // The web fallback sends the same code and html extras as the generic branch
                // below, so PayWebActivity handles Alipay like any other web payment.
                Intent alipayWebIntent = new Intent(this.handler.activity, PayWebActivity.class);
                alipayWebIntent.putExtra("code", this.handler.activity.payModel.payCode);
                alipayWebIntent.putExtra("html", this.handler.activity.payModel.payHtml);
                this.handler.activity.startActivity(alipayWebIntent);
            }
        } else if (this.handler.activity.payModel.payCode.equals("pay_upmp")) {
            this.handler.activity.payByUnionPay();
        } else {
            Intent payWebIntent = new Intent(this.handler.activity, PayWebActivity.class);
            payWebIntent.putExtra("code", this.handler.activity.payModel.payCode);
            payWebIntent.putExtra("html", this.handler.activity.payModel.payHtml);
            this.handler.activity.startActivity(payWebIntent);
        }
    }
}
