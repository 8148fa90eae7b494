/*
 * The dialog's window is pinned to the bottom at full width. The item buttons are stacked in one
 * vertical layout, and each button reports its own fixed index.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A list of actions shown at the bottom of the screen; a tap reports the item's index to its
 * listener.
 */
public class ActionSheetDialog extends Dialog {

	public interface ActionSheetItemListener {
		void onItemClick(int which);
	}

	private final LinearLayout itemLayout;

	public ActionSheetDialog(Context context) {
		super(context);
		// This must be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(itemLayout);
		Window window = getWindow();
		// Bottom gravity with full width and wrapped height makes the dialog sit along the bottom
		// edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public ActionSheetDialog addItem(String text, final ActionSheetItemListener listener) {
		// The index is the child count before adding, so the first item is 0 and the third is 2.
		final int which = itemLayout.getChildCount();
		Button item = new Button(getContext());
		item.setText(text);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap only calls the listener; the dialog stays open unless the listener
				// dismisses it.
				listener.onItemClick(which);
			}
		});
		itemLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Returning the dialog lets calls be chained, as in addItem(a, l).addItem(b, l).
		return this;
	}
}
