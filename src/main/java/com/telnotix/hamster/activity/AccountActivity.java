package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.view.LoadingDialog;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

/**
 * 账户余额: shows the balance from the user info and leads to recharge, withdrawal and the history.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    TextView moneyView;
    LoadingDialog loadingDialog;
    UserAccountManager userInfoModel;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        PushAgent.getInstance(this).onAppStart();
        // "changed" (a recharge or withdrawal) reloads the balance.
        EventBus.getDefault().register(this);

        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.account_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        moneyView = (TextView) findViewById(R.id.account_money);
        findViewById(R.id.account_recharge).setOnClickListener(this);
        findViewById(R.id.account_withdraw).setOnClickListener(new AccountWithdrawClickListener(this));
        findViewById(R.id.account_history).setOnClickListener(new AccountRechargeHistoryClickListener(this));

        loadingDialog = LoadingDialog.createDialog(this);
        handler = new AccountActivityHandler(this);
        userInfoModel = UserAccountManager.getInstance() != null ? UserAccountManager.getInstance() : new UserAccountManager(this);
        loadUserInfo();
    }

    void loadUserInfo() {
        loadingDialog.show();
        userInfoModel.loadUserInfo(handler);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_recharge) {
            startActivity(new Intent(this, YueRechangeActivity.class));
        } else {
            finish();
        }
    }

    public void onEvent(ItemRecord item) {
        if ("changed".equals(item.getMessage())) {
            loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
