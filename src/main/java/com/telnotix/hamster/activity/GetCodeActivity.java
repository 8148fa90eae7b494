/*
 * First registration step. The next button trims the mobile number: an empty one gets a centred
 * toast, otherwise AccountVerifyManager.checkRegistered is sent with GetCodeMessageHandler for its
 * reply, and the loading dialog is shown meanwhile. The back arrow and the hardware back key both
 * open the same give-up confirmation, but each path wires the dialog's two buttons to its own pair
 * of listener classes. hideKeyboard clears focus from the number field and hides the soft keyboard
 * for that field's window.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.AccountVerifyManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 注册第一步: the mobile number is checked; a new number gets an SMS code, a registered one is
 * offered the login.
 */
public class GetCodeActivity extends BaseActivity implements View.OnClickListener {

    EditText mobileInput;
    ConfirmDialog confirmDialog;
    LoadingDialog loadingDialog;
    Resources resources;
    private AccountVerifyManager codeManager;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        PushAgent.getInstance(this).onAppStart();
        resources = getResources();
        loadingDialog = LoadingDialog.createDialog(this);
        // CheckCodeActivity takes this instance through AccountVerifyManager.getInstance().
        codeManager = new AccountVerifyManager(this);
        // The account check posts its reply here; the handler is given this activity so it can act
        // on its dialogs and fields.
        handler = new GetCodeMessageHandler(this);

        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.register_title);
        ImageView backButton = (ImageView) findViewById(R.id.top_view_back);
        mobileInput = (EditText) findViewById(R.id.getcode_mobile);
        Button nextButton = (Button) findViewById(R.id.getcode_next);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_view_back:
            // Each press builds a new dialog and replaces the confirmDialog field, so the
            // listeners always refer to the dialog that is currently shown.
            confirmDialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.getcode_attention_give_up));
            confirmDialog.show();
            // Both buttons get listeners that are handed this activity; these are different
            // classes from the ones the back-key path uses.
            confirmDialog.positiveButton.setOnClickListener(new GetCodeDialogDismissListener(this));
            confirmDialog.negativeButton.setOnClickListener(new GetCodeDialogFinishListener(this));
            break;
        case R.id.getcode_next:
            // The number is trimmed first, so input made only of spaces counts as empty and no
            // request is sent.
            String mobile = mobileInput.getText().toString().trim();
            if (mobile.length() == 0) {
                MessageToast toast = new MessageToast(this, resources.getString(R.string.getcode_mobile_empty));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // The request is sent first and the loading dialog shown after it; the reply
                // arrives later on handler.
                codeManager.checkRegistered(mobile, handler);
                loadingDialog.show();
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.getcode_attention_give_up));
            confirmDialog.show();
            confirmDialog.positiveButton.setOnClickListener(new GetCodeDialogCancelListener(this));
            confirmDialog.negativeButton.setOnClickListener(new GetCodeFinishClickListener(this));
            // Returning true consumes the back key, so the system does not finish the activity;
            // only the dialog's buttons can do that.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //关闭软键盘
    public void hideKeyboard() {
        // Focus is cleared before the keyboard is hidden, using the field's window token to find
        // the window whose input method is closed.
        mobileInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
    }
}
