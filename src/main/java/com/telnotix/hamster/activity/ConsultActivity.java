/*
 * Opens in goods mode when the "type" extra is "goods_consult", filling the goods header and
 * goodsId. Otherwise it hides the header and goodsId stays 0. Loading and posting both go through
 * one ConsultManager and reply to the same ConsultHandler. A successful post clears the input and
 * starts a new load, so the new question shows up only once that reload succeeds. Each consult
 * becomes a two-line row: asker, time and question, then the reply.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.ConsultManager;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.ConsultItem;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 咨询: questions about one goods ("goods_consult", shown with the goods) or shop feedback
 * ("all_consult"), with the shop's replies, and a form to ask.
 */
public class ConsultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays 0 in feedback mode, and that 0 is what loadConsults and postConsult receive.
     */
    int goodsId;
    ListView listView;
    EditText contentInput;
    ConsultManager consultManager;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.top_view_text);
        View goodsLayout = findViewById(R.id.consult_goods);
        if ("goods_consult".equals(intent.getStringExtra("type"))) {
            titleText.setText(R.string.consult_goods_title);
            // A goods consult without the "goods_id" extra falls back to 0, the same id the
            // feedback mode uses.
            goodsId = intent.getIntExtra("goods_id", 0);
            ((TextView) findViewById(R.id.consult_goods_title)).setText(intent.getStringExtra("goods_title"));
            ((TextView) findViewById(R.id.consult_goods_price)).setText(intent.getStringExtra("price"));
            ImageDisplayHelper.getInstance(this).displayImage((ImageView) findViewById(R.id.consult_goods_img),
                    intent.getStringExtra("goods_img"));
        } else {
            titleText.setText(R.string.consult_all_title);
            goodsLayout.setVisibility(View.GONE);
        }
        listView = (ListView) findViewById(R.id.consult_list);
        // The empty view shows whenever the adapter has no rows, including before the first load
        // answers.
        listView.setEmptyView(findViewById(R.id.consult_empty));
        contentInput = (EditText) findViewById(R.id.consult_input);
        findViewById(R.id.consult_send).setOnClickListener(this);

        handler = new ConsultHandler();
        consultManager = new ConsultManager(this);
        consultManager.loadConsults(goodsId, handler);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.consult_send) {
            // Trimmed, so input made only of whitespace counts as empty and is not sent.
            String content = contentInput.getText().toString().trim();
            if (content.length() == 0) {
                showToast(getString(R.string.consult_empty));
            } else {
                consultManager.postConsult(goodsId, content, handler);
            }
        } else {
            // The only other view with this listener is the back button, so any other click closes
            // the screen.
            finish();
        }
    }

    void showToast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    void showConsults() {
        // The rows and adapter are rebuilt from scratch on each call, so the list always mirrors
        // consultManager.consults.
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (ConsultItem item : consultManager.consults) {
            HashMap<String, String> row = new HashMap<String, String>();
            // The first line reads "name time" and the question follows on a new line.
            row.put("question", item.getUserName() + " " + item.getCreateTime() + "\n" + item.getContent());
            // An empty reply shows the no-reply text; otherwise the reply label string is put in
            // front of the reply.
            row.put("reply", item.getReply().length() == 0 ? getString(R.string.consult_no_reply)
                    : getString(R.string.consult_reply) + item.getReply());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "question", "reply" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }

    /**
     * CONSULT_LIST shows the list; an accepted CONSULT_CREATE clears the form and reloads it.
     */
    class ConsultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is compared by reference with the endpoint constants, and what == 1 marks
            // success; failed replies do nothing.
            if (msg.obj == ApiEndpoints.CONSULT_LIST && msg.what == 1) {
                showConsults();
            } else if (msg.obj == ApiEndpoints.CONSULT_CREATE && msg.what == 1) {
                contentInput.setText("");
                showToast(getString(R.string.consult_succeed));
                consultManager.loadConsults(goodsId, handler);
            }
        }
    }
}
