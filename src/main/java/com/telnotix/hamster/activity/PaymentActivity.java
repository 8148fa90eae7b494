/*
 * Lists the shop's payment methods and records the one the user taps. onCreate gives
 * PaymentAdapter the combined list from payments() and a Handler whose callback is this activity.
 * The adapter's message carries the tapped row in arg1, and handleMessage turns it into one flag
 * per row before finishing.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.adapter.PaymentAdapter;
import com.telnotix.hamster.model.PaymentItem;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Payment method picker: lists the enabled then the disabled payments, keeps the picked row in
 * selectedPosition and as "select" in SettingsComponent.cachedItems, and returns RESULT_OK.
 */
public class PaymentActivity extends BaseActivity implements Handler.Callback {

    /**
     * Static, so the last pick outlives this activity and every instance shares it.
     */
    public static int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.payment_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));
        ((ListView) findViewById(R.id.payment_list)).setAdapter(
                new PaymentAdapter(this, payments(), new Handler(this)));
    }

    /**
     * The payments in the order BalanceMessageHandler maps cachedItems: enabled, then disabled.
     */
    static ArrayList<PaymentItem> payments() {
        // A fresh list copied from enabledPayments, so appending the disabled ones does not change
        // the lists held by SettingsComponent.
        ArrayList<PaymentItem> payments = new ArrayList<PaymentItem>(SettingsComponent.getInstance().enabledPayments);
        payments.addAll(SettingsComponent.getInstance().disabledPayments);
        return payments;
    }

    @Override
    public boolean handleMessage(Message msg) {
        selectedPosition = msg.arg1;
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < payments().size(); i++) {
            HashMap<String, String> item = new HashMap<String, String>();
            // One map per payment, with only the tapped row set to "true". For example, three
            // payments and arg1 1 give false, true, false, and an arg1 outside the list gives all
            // false.
            item.put("select", i == selectedPosition ? "true" : "false");
            items.add(item);
        }
        SettingsComponent.cachedItems = items;
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }
}
