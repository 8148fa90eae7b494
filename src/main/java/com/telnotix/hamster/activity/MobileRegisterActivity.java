/*
 * Last step of registration. It shows the mobile number from the "userName" extra and takes a
 * password, with a checkbox that toggles its visibility. The register button checks that the
 * password is not empty, hides the keyboard and calls AccountVerifyManager.register, with the
 * reply going to RegisterResultHandler. The back arrow and the hardware back key both open the
 * same give-up ConfirmDialog, but each path wires its own pair of listener classes to the dialog's
 * buttons.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.AccountVerifyManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 注册最后一步: sets the password for the verified mobile number ("userName" extra) and registers.
 */
public class MobileRegisterActivity extends BaseActivity implements View.OnClickListener {

    EditText passwordEdit;
    /**
     * Replaced with a new dialog on each back request, so only the latest one is referenced.
     */
    ConfirmDialog promptDialog;
    private String userName;
    private Resources resources;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register);
        PushAgent.getInstance(this).onAppStart();
        resources = getResources();
        userName = getIntent().getStringExtra("userName");
        // Created in onCreate on the main thread, so registration results are handled on the UI
        // thread.
        handler = new RegisterResultHandler(this);

        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.register_title);
        ((TextView) findViewById(R.id.register_mobile)).setText(userName);
        ImageView backButton = (ImageView) findViewById(R.id.top_view_back);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        CheckBox showPassword = (CheckBox) findViewById(R.id.register_show_password);
        Button registerButton = (Button) findViewById(R.id.register_ok);
        showPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_view_back:
            promptDialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.register_give_up));
            promptDialog.show();
            // The buttons are fields of the dialog, and their listeners are attached right after
            // show().
            promptDialog.positiveButton.setOnClickListener(new RegisterCloseListener(this));
            promptDialog.negativeButton.setOnClickListener(new RegisterToLoginListener(this));
            break;
        case R.id.register_ok:
            String password = passwordEdit.getText().toString();
            // Only emptiness is checked, with no trim or length rule, so a password of spaces
            // passes.
            if (password.length() == 0) {
                MessageToast toast = new MessageToast(this, resources.getString(R.string.register_password_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                hideSoftInput();
                new AccountVerifyManager(this).register(userName, password, handler);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Back asks before leaving, like the arrow; other keys go to the system.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling never finishes the
        // activity. The dialog takes over instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promptDialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.register_give_up));
            promptDialog.show();
            promptDialog.positiveButton.setOnClickListener(new RegisterCancelListener(this));
            promptDialog.negativeButton.setOnClickListener(new RegisterBackToLoginListener(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //关闭软键盘
    void hideSoftInput() {
        // Clears the focus first, so the field does not keep the cursor once the keyboard is gone.
        passwordEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the password field's window token, with flags 0.
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }
}
