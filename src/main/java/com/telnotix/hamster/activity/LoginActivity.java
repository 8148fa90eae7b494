/*
 * Logs the user in and sends them on. A click checks that both fields are filled, then starts
 * LoginComponent.login with a LoginHandler. That handler reacts only to messages tagged
 * ApiEndpoints.LOGIN. On success it copies uid and sid from the "userInfo" preferences into the
 * Session singleton and, if the main screen's static handler exists, hands the user to
 * UserAccountManager and forwards the message. It then opens the screen targetOf picks for the
 * "from" extra and finishes. The register and forgot-password links open their own screens.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.LoginComponent;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.Session;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 登录界面: logs in with name and password, then goes on to the screen named by the "from" extra.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText nameInput;
    EditText passwordInput;
    String from;
    LoginComponent loginComponent;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        PushAgent.getInstance(this).onAppStart();
        // May be null when no extra was sent. targetOf then returns null, and a successful login
        // only closes this screen.
        from = getIntent().getStringExtra("from");

        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.login_title);
        ImageView backButton = (ImageView) findViewById(R.id.top_view_back);
        nameInput = (EditText) findViewById(R.id.login_name);
        passwordInput = (EditText) findViewById(R.id.login_password);
        Button loginButton = (Button) findViewById(R.id.login_ok);
        TextView registerText = (TextView) findViewById(R.id.login_register);
        TextView forgetText = (TextView) findViewById(R.id.login_forget);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);

        loginComponent = new LoginComponent(this);
        // Built with no Looper argument on the main thread, so results are handled on the UI
        // thread, where the toasts and startActivity calls need to run.
        handler = new LoginHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_view_back:
            finish();
            // Leaving uses the bottom animation, while forward screens use the right-slide pair.
            overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
            break;
        case R.id.login_ok:
            // Only the name is trimmed, so leading or trailing spaces in the password count as
            // part of it.
            String name = nameInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            if (name.length() == 0 || password.length() == 0) {
                showToast(getString(R.string.login_empty));
            } else {
                // The result comes back later as a message on handler, not as a return value.
                loginComponent.login(name, password, "", handler);
            }
            break;
        case R.id.login_register:
            startActivity(new Intent(this, GetCodeActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
        case R.id.login_forget:
            startActivity(new Intent(this, GetPasswordActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            break;
        default:
            break;
        }
    }

    void showToast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The screen a "from" value names; null for none.
     */
    Class<?> targetOf(String from) {
        if ("cart".equals(from)) {
            return ShoppingCartActivity.class;
        } else if ("orders_list".equals(from) || "orders_detail".equals(from)) {
            // The login gate passes no order id on, so an order detail request lands on the list.
            return OrderListActivity.class;
        } else if ("user_wallet".equals(from)) {
            return MyPurseActivity.class;
        } else if ("user_address".equals(from)) {
            return AddressManageActivity.class;
        } else if ("user_account".equals(from)) {
            return AccountActivity.class;
        } else if ("user_password".equals(from)) {
            return ChangePasswordActivity.class;
        } else if ("user_center".equals(from)) {
            return CustomercenterActivity.class;
        }
        return null;
    }

    /**
     * LOGIN what 1: keep the session, greet and go on; what 6: wrong name or password.
     */
    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The tag is compared by reference, so messages for any other endpoint are ignored.
            if (msg.obj != ApiEndpoints.LOGIN) {
                return;
            }
            if (msg.what == 1) {
                // Falls back to an empty string when a key is absent.
                SharedPreferences preferences = getSharedPreferences("userInfo", 0);
                Session.getInstance().uid = preferences.getString("uid", "");
                Session.getInstance().sid = preferences.getString("sid", "");
                showToast(getString(R.string.login_welcome));
                // The main screen shows the user and fetches the avatar (MainMessageHandler's LOGIN).
                if (TelnoTixMainActivity.handler != null) {
                    UserAccountManager.getInstance().user = loginComponent.user;
                    // Sends the same what and obj, so the main screen sees a success message
                    // tagged LOGIN.
                    TelnoTixMainActivity.handler.obtainMessage(msg.what, msg.obj).sendToTarget();
                }
                // The next screen starts before finish(), so the login screen is not left on the
                // back stack under it.
                Class<?> target = targetOf(from);
                if (target != null) {
                    startActivity(new Intent(LoginActivity.this, target));
                }
                finish();
            } else if (msg.what == 6) {
                showToast(getString(R.string.login_invalid_password));
            }
        }
    }
}
