/*
 * Checks an SMS code for the mobile number passed in the intent. The next button is enabled only
 * while the input holds exactly six characters. A submit sends the mobile number and code to the
 * shared verify manager, whose replies arrive on a handler built around this activity. A countdown
 * timer locks the resend text for about two minutes, and a tap once it unlocks restarts the
 * countdown and requests again through checkRegistered. Leaving by the back button or the back key
 * first asks for confirmation in a dialog.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 短信验证码校验
 */

public class CheckCodeActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

	private ImageView backButton;//关闭页面
	private TextView attentionText;//注意事项
	
	private TextView timeText;//秒
	private EditText codeInput;//输入验证码
	private Button nextButton;//下一步
	
	/**
	 * Counts down the resend lock; it is started once in onCreate and again on every resend tap.
	 */
	private ResendTimer resendTimer;
	
	String mobile;
	ConfirmDialog confirmDialog;
	private MessageToast messageToast;
	private Handler handler;//消息监听
	private String inputCode;
	private AccountVerifyManager codeManager;
	LoadingDialog loadingDialog;
	
	Resources resources;
	private SharedPreferences preferences;
	boolean isSubmitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message_code_check);
		PushAgent.getInstance(this).onAppStart();
		loadingDialog = LoadingDialog.createDialog(this);
		codeManager = AccountVerifyManager.getInstance();
		mobile = getIntent().getStringExtra("mobile");
 
		resources = getResources();
		
		backButton = (ImageView) findViewById(R.id.messagecodecheck_back);
		attentionText = (TextView) findViewById(R.id.messagecodecheck_attention);
		attentionText.setText(resources.getString(R.string.checkcode_attention_input)+mobile+" "+resources.getString(R.string.checkcode_attention_code_receive));
		codeInput = (EditText) findViewById(R.id.messagecodecheck_edit);
		codeInput.addTextChangedListener(this);
		
		// 119900 ms with a 1000 ms step: the first tick shows 119900/1000 = 119 seconds, and
		// onFinish unlocks resend after roughly two minutes.
		resendTimer = new ResendTimer(119900L, 1000L);
		timeText = (TextView) findViewById(R.id.messagecodecheck_time);
		resendTimer.start();
		
		nextButton = (Button) findViewById(R.id.messagecodecheck_next);
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// timeText only reacts to clicks after the timer has finished, because every onTick makes
		// it non-clickable and only onFinish makes it clickable again.
		timeText.setOnClickListener(this);
		
		//错误信息监听
		handler = new CheckCodeMessageHandler(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.messagecodecheck_back:
			// Leaving is confirmed in a dialog, and both of its buttons get listeners that receive
			// this activity.
			confirmDialog = new ConfirmDialog(this,
					resources.getString(R.string.point), resources.getString(R.string.getcode_attention_give_up));  
			confirmDialog.show();
			confirmDialog.positiveButton.setOnClickListener(new CheckCodeDialogDismissListener(this));
			confirmDialog.negativeButton.setOnClickListener(new CheckCodeLoginListener(this));
			break;
			
		case R.id.messagecodecheck_time://重新计时
			// Restarting the timer begins a fresh 119-second count and relocks the text on its
			// first tick. The resend request goes through checkRegistered with the same handler
			// used for verification replies.
			resendTimer.start();
			codeManager.checkRegistered(mobile, handler);
			loadingDialog.show();
			break;
			
		case R.id.messagecodecheck_next:
			inputCode = codeInput.getText().toString();
			// The length is checked again here, independent of the button's state. Any other
			// length shows a centered toast instead of sending a request; for example, "12345"
			// gets the toast.
			if (inputCode.length() == 6) {
				codeManager.verifyCode(mobile, inputCode, handler);
				loadingDialog.show();
			}else {
				messageToast = new MessageToast(this,resources.getString(R.string.checkcode_attention_code_wrong));
				messageToast.setGravity(Gravity.CENTER, 0, 0);
				messageToast.show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * An inner class, so each tick can update timeText and read the enclosing activity's
	 * resources.
	 */
	class ResendTimer extends CountDownTimer{
		
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timeText.setBackgroundResource(R.drawable.shape_unable);
			timeText.setTextColor(Color.parseColor("#ff999999"));
			timeText.setClickable(false);
			// With 45500 ms left the label ends in "(45)", because integer division drops the
			// fraction.
			timeText.setText(resources.getString(R.string.checkcode_attention_code_resend)+"("+millisUntilFinished/1000+")");
		}

		@Override
		public void onFinish() {
			timeText.setText(resources.getString(R.string.checkcode_attention_code_resend));
			timeText.setClickable(true);
			timeText.setTextColor(Color.parseColor("#ff30ba29"));
			timeText.setBackgroundResource(R.drawable.selector_get_code);
		}
		
	}

	/**
	 * All three watcher callbacks run the same six-character test. In beforeTextChanged the field
	 * still holds the old text, so the button state that sticks is set by onTextChanged and
	 * afterTextChanged, which see the new text.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (codeInput.getText().toString().length() == 6) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
        	 nextButton.setEnabled(false);
        	 nextButton.setTextColor(Color.parseColor("#ff999999"));
        	 nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (codeInput.getText().toString().length() == 6) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
        	 nextButton.setEnabled(false);
        	 nextButton.setTextColor(Color.parseColor("#ff999999"));
        	 nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (codeInput.getText().toString().length() == 6) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
        	 nextButton.setEnabled(false);
        	 nextButton.setTextColor(Color.parseColor("#ff999999"));
        	 nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls that would otherwise update views
		// after the activity is destroyed.
		resendTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Back opens a give-up confirmation instead of closing the page; other keys go to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not finish the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmDialog = new ConfirmDialog(this,
					resources.getString(R.string.point), resources.getString(R.string.getcode_attention_give_up));
			confirmDialog.show();
			confirmDialog.positiveButton
					.setOnClickListener(new CheckCodeCloseListener(this));
			confirmDialog.negativeButton
					.setOnClickListener(new CheckCodeLoginRedirectListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//关闭软键盘
	public void hideKeyboard(){
		// Clearing focus from the code field and hiding the keyboard against its window token
		// closes the keyboard for this window.
		codeInput.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
		
	}
	
}
