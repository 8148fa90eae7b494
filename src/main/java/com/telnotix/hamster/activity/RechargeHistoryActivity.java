/*
 * Loads the recharge history through RechargeManager and, once a successful reply arrives, turns
 * each record into a two-line list row. The request is started in onCreate with HistoryHandler as
 * the reply target. showRecords then reads the records the manager holds, so it must run only
 * after that reply. Until then, and if the load fails, the list has no adapter and the
 * record_empty view is shown.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.RechargeManager;
import com.telnotix.hamster.model.RechargeRecord;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值记录: the user's recharges and withdrawals, newest first as the server sends them.
 */
public class RechargeHistoryActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;
    RechargeManager rechargeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.recharge_history_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.record_list);
        listView.setEmptyView(findViewById(R.id.record_empty));
        rechargeManager = new RechargeManager(this);
        rechargeManager.loadRechargeHistory(new HistoryHandler());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    void showRecords() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (RechargeRecord record : rechargeManager.records) {
            HashMap<String, String> row = new HashMap<String, String>();
            // The title is the type label (the withdraw label for type "withdraw", the recharge
            // label for any other type), then the amount and the payment name, e.g. "<withdraw
            // label>  50.00  Bank".
            row.put("title", getString("withdraw".equals(record.getType()) ? R.string.withdraw : R.string.yue_rechange)
                    + "  " + record.getAmount() + "  " + record.getPayName());
            // Status 1 shows the done label; any other status shows waiting.
            row.put("info", record.getAddTime() + "  "
                    + getString(record.getStatus() == 1 ? R.string.record_done : R.string.record_waiting));
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "title", "info" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }

    class HistoryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only a successful reply (what 1) tagged with the history endpoint rebuilds the list;
            // every other message is ignored.
            if (msg.obj == ApiEndpoints.RECHARGE_HISTORY && msg.what == 1) {
                showRecords();
            }
        }
    }
}
