/*
 * Shows the user name stored under "uname" in the "userInfo" preferences (empty if missing) and
 * listens to the back button and ten entries. Each entry click opens its screen with a slide-in
 * animation. The four order entries all open OrderListActivity and differ only by the tag passed
 * as "flag". The static instance is set on every create so other code can close this screen.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 个人中心: the logged-in user's name and entries to orders by status, favourites, addresses, purse, account,
 * password and settings.
 */
public class CustomercenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The open user centre; a password change closes it (ChangePasswordMessageHandler).
     */
    public static CustomercenterActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customercenter);
        PushAgent.getInstance(this).onAppStart();
        // Set on each onCreate and not cleared here, so it points at the most recently created
        // user centre.
        instance = this;
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.customercenter_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.center_name)).setText(getSharedPreferences("userInfo", MODE_PRIVATE).getString("uname", ""));
        // Each id here needs a case in onClick; one missing from the switch would fall to default
        // and close the screen.
        int[] entries = { R.id.center_await_pay, R.id.center_await_ship, R.id.center_shipped, R.id.center_finished,
                R.id.center_collect, R.id.center_address, R.id.center_purse,
                R.id.center_account, R.id.center_password, R.id.center_setting };
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
        case R.id.center_await_pay:
        case R.id.center_await_ship:
        case R.id.center_shipped:
        case R.id.center_finished:
            target = OrderListActivity.class;
            break;
        case R.id.center_collect:
            target = CollectActivity.class;
            break;
        case R.id.center_address:
            target = AddressManageActivity.class;
            break;
        case R.id.center_purse:
            target = MyPurseActivity.class;
            break;
        case R.id.center_account:
            target = AccountActivity.class;
            break;
        case R.id.center_password:
            target = ChangePasswordActivity.class;
            break;
        case R.id.center_setting:
            target = SettingActivity.class;
            break;
        // The back button lands here, as would any other unlisted view.
        default:
            finish();
            return;
        }
        // An order entry's tag is the status its list opens on (OrderListActivity "flag").
        startActivity(new Intent(this, target).putExtra("flag", (String) v.getTag()));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
