/*
 * Lists the push messages saved on the device. onCreate reads a JSON array from the
 * "push_messages" preferences under "messages", turns each entry into a PushMessage and shows
 * them, in stored order, through a MessageAdapter. The back arrow is the only registered click,
 * and it closes the screen.
 */
package com.ecmoban.android.moban;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.adapter.MessageAdapter;
import com.telnotix.hamster.model.PushMessage;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 消息中心: the push messages kept on this device ("push_messages"), newest first; a tap opens the
 * screen the message names.
 */
public class PushActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once in onCreate and handed to the adapter; it stays empty when nothing is stored.
     */
    ArrayList<PushMessage> messages = new ArrayList<PushMessage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.push_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.record_list);
        // With no stored messages (the "[]" default), the list is empty and this view shows
        // instead.
        listView.setEmptyView(findViewById(R.id.record_empty));
        // A malformed entry stops the loop, but entries read before it stay in messages and are
        // still shown.
        try {
            JSONArray stored = new JSONArray(getSharedPreferences("push_messages", 0).getString("messages", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                messages.add(PushMessage.fromJson(stored.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listView.setAdapter(new MessageAdapter(this, messages));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
