/*
 * Loads the user's red papers through the shared UserAccountManager and shows each as a two-line
 * row once the load succeeds. RedPaperHandler filters the replies and calls showRedPapers, which
 * reads the manager's redPapers list, so it depends on that reply having arrived. The screen
 * reuses the record-list layout, so while no adapter is set (load pending or failed) the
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
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.hamster.model.RedPaperItem;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的红包: the user's red papers with their value and last day of use.
 */
public class RedpapperListActivity extends BaseActivity implements View.OnClickListener {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.redpaper_list_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.record_list);
        listView.setEmptyView(findViewById(R.id.record_empty));
        UserAccountManager.getInstance().loadRedPapers(new RedPaperHandler());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    void showRedPapers() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (RedPaperItem item : UserAccountManager.getInstance().redPapers) {
            HashMap<String, String> row = new HashMap<String, String>();
            // For example, name "New user" and money "10" give the title "New user  10". The
            // second line is the end-date label followed by the date.
            row.put("title", item.getName() + "  " + item.getMoney());
            row.put("info", getString(R.string.redpaper_end_date) + item.getEndDate());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "title", "info" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }

    class RedPaperHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only a successful reply (what 1) tagged with the red paper endpoint fills the list;
            // anything else is ignored.
            if (msg.obj == ApiEndpoints.RED_PAPER_LIST && msg.what == 1) {
                showRedPapers();
            }
        }
    }
}
