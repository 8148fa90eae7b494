package com.telnotix.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short text toast; callers place it with setGravity and show it.
 */
public class MessageToast extends Toast {

	public MessageToast(Context context, String text) {
		super(context);
		setText(text);
		setDuration(Toast.LENGTH_SHORT);
	}

	public MessageToast(Context context, int resId) {
		this(context, context.getString(resId));
	}
}
