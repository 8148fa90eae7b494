/*
 * The title and message are kept at construction, and the views are built in onCreate. The buttons
 * only exist once the dialog has been created, which happens when it is first shown, so callers
 * attach listeners after show().
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and two buttons; callers hang their own listeners on the
 * buttons after show().
 */
public class ConfirmDialog extends Dialog {

	/**
	 * Null until setupViews has run; a new pair replaces them each time it runs.
	 */
	public Button positiveButton;
	public Button negativeButton;

	private final String title;
	private final String message;

	public ConfirmDialog(Context context, String title, String message) {
		super(context);
		// The window title is removed because the title is drawn as a text view inside the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Building the views here ties them to the dialog's creation, not to its constructor.
		setupViews();
	}

	/**
	 * Builds the title, message and buttons; both buttons start visible.
	 */
	public void setupViews() {
		Context context = getContext();
		// Converts 16 dp to pixels: a density of 2 gives 32 px of padding.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		layout.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		// The vertical padding on the message spaces it from the title and from the buttons.
		messageView.setPadding(0, padding, 0, padding);
		layout.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		positiveButton = new Button(context);
		// The platform's own OK and Cancel strings are used, so the labels follow the device
		// language.
		positiveButton.setText(android.R.string.ok);
		negativeButton = new Button(context);
		negativeButton.setText(android.R.string.cancel);
		// Both buttons get weight 1 and width 0, so they share the row equally, Cancel on the left
		// and OK on the right.
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		// Replaces any earlier content, so a repeated call rebuilds the whole dialog.
		setContentView(layout);
	}
}
