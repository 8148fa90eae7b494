package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

/**
 * 添加红包: binds a red paper to the account by its code.
 */
public class AddRedpaperActivity extends BaseActivity implements View.OnClickListener {

    EditText inputEditText;
    private Handler resultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_redpaper);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.redpaper_add_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        inputEditText = (EditText) findViewById(R.id.redpaper_input);
        findViewById(R.id.redpaper_ok).setOnClickListener(this);
        resultHandler = new AddResultHandler();
        // Brings up the keyboard once the window is shown.
        new AddRedpaperHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.redpaper_ok) {
            String code = inputEditText.getText().toString().trim();
            if (code.length() == 0) {
                showToast(getString(R.string.redpaper_code_empty));
            } else {
                UserAccountManager.getInstance().addRedPaper(code, resultHandler);
            }
        } else {
            finish();
        }
    }

    void showToast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A bound red paper refreshes the purse and closes the form; an unknown code is told (a taken one
     * is told by the manager, error 11).
     */
    class AddResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == ApiEndpoints.RED_PAPER_ADD && msg.what == 1) {
                showToast(getString(R.string.redpaper_add_succeed));
                EventBus.getDefault().post(new ItemRecord("red_paper_refresh"));
                finish();
            } else if (msg.obj == ApiEndpoints.RED_PAPER_ADD && msg.arg1 == 13) {
                showToast(getString(R.string.redpaper_not_exist));
            }
        }
    }
}
