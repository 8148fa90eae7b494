/*
 * Focuses the activity's inputEditText and toggles the soft keyboard on any message, whatever its
 * content. Focus is requested first so the keyboard targets that field.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class AddRedpaperHandler extends Handler {
	
	final AddRedpaperActivity activity;

	AddRedpaperHandler(AddRedpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.inputEditText.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
