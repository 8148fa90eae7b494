/*
 * Help article list. onCreate has HelpComponent load the articles, and HelpHandler, on a
 * successful HELP reply, lists their titles in a plain adapter built from helpComponent.helpItems.
 * A tap looks up the item by its position in that same list and shows its HTML content in an alert
 * dialog, so the titles must stay in the order of helpItems. The back arrow finishes the screen.
 */
package com.telnotix.hamster.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.HelpComponent;
import com.telnotix.hamster.model.HelpItem;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 帮助中心: the shop's help article titles; a tap shows the article.
 */
public class HelpListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    HelpComponent helpComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record list layout is reused; its empty view shows while the list has no adapter or
        // no rows.
        setContentView(R.layout.activity_record_list);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.help_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.record_list);
        listView.setEmptyView(findViewById(R.id.record_empty));
        listView.setOnItemClickListener(this);
        helpComponent = new HelpComponent(this);
        helpComponent.loadHelpList(new HelpHandler());
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click finishes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions line up with helpItems because the titles were added in that list's order.
        HelpItem item = helpComponent.helpItems.get(position);
        // Html.fromHtml renders the content's tags; the OK button has no listener and only closes
        // the dialog.
        new AlertDialog.Builder(this).setTitle(item.getTitle()).setMessage(Html.fromHtml(item.getContent()))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    class HelpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The list is filled only when the reply is HELP with what == 1; any other message
            // leaves it unchanged.
            if (msg.obj == ApiEndpoints.HELP && msg.what == 1) {
                ArrayList<String> titles = new ArrayList<String>();
                for (HelpItem item : helpComponent.helpItems) {
                    titles.add(item.getTitle());
                }
                listView.setAdapter(new ArrayAdapter<String>(HelpListActivity.this,
                        android.R.layout.simple_list_item_1, titles));
            }
        }
    }
}
