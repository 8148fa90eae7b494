/*
 * Hosts the change-password form. onCreate binds the old, new and confirm password fields and
 * hands the back button, the submit button and a public message handler to helper classes that
 * each receive this activity. hideKeyboard lets those helpers close the soft keyboard.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 密码修改界面
 */
public class ChangePasswordActivity extends BaseActivity{

	private ImageView backButton;
	private Button sureButton;

	EditText oldPassword, newPassword, confirmPassword;
	public Handler handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.change_password);
		PushAgent.getInstance(this).onAppStart();
		
		backButton = (ImageView) findViewById(R.id.change_password_back);
		oldPassword = (EditText) findViewById(R.id.change_password_old);
		newPassword = (EditText) findViewById(R.id.change_password_new);
		confirmPassword = (EditText) findViewById(R.id.change_password_new2);
		sureButton = (Button) findViewById(R.id.change_password_sure);

		backButton.setOnClickListener(new ChangePasswordConfirmListener(this));
		// The handler is created before the submit listener is attached, so it already exists when
		// the first submit click can happen.
		handler = new ChangePasswordMessageHandler(this);
		sureButton.setOnClickListener(new ChangePasswordSubmitListener(this));

	}


	//关闭软键盘
	public void hideKeyboard(){
		// Only oldPassword loses focus, but every view in the activity shares one window token, so
		// the keyboard is hidden whichever field had focus.
		oldPassword.clearFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(oldPassword.getWindowToken(), 0);

	}

}
