/*
 * One adapter instance is the click listener for every row's check box, minus, plus and delete
 * view, and finds the row through the Integer position tag set on each bind. Row state lives in
 * the string maps of dataList, so ticks and quantities survive row recycling, and the screen
 * learns of changes only through handler messages. resetChecked works on the shared optionItems
 * list, not on dataList.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.component.api.SettingsComponent;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cart rows of the cart screen and the cart tab, bound to SettingsComponent.optionItems (keys
 * "name", "price", "number", "checked"). Mode 1 shows the lines; mode 2 (editing) adds the check
 * box and the quantity buttons. The row's right part is the delete button (shown by a left slide).
 * Changes go to the screen's handler: a tick as MSG_REFRESH_CHECK_ALL, a quantity as
 * MSG_UPDATE_PRICE, and after the last row is drawn MSG_DISABLE_SETTLE (editing) or
 * MSG_ENABLE_SETTLE with arg1 7 (edit control usable again).
 */
public class CartAdapter extends BaseAdapter implements View.OnClickListener {

	public static final int MSG_DELETE_CHECKED = 101;
	public static final int MSG_REFRESH_CHECK_ALL = 102;
	public static final int MSG_UPDATE_PRICE = 103;
	public static final int MSG_DISABLE_SETTLE = 104;
	public static final int MSG_ENABLE_SETTLE = 105;

	public interface CartItemRemoveListener {
		void onItemRemove(View v, int index);
	}

	public ArrayList<HashMap<String, String>> dataList;
	/**
	 * Read on each bind, so a new mode shows on the rows only after they are drawn again.
	 */
	public int mode = 1;
	private LayoutInflater inflater;
	private Handler handler;
	private CartItemRemoveListener removeListener;

	public CartAdapter(Context context, ArrayList<HashMap<String, String>> dataList, Handler handler,
			CartItemRemoveListener removeListener) {
		this.dataList = dataList;
		this.handler = handler;
		this.removeListener = removeListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Unticks every cart line.
	 */
	public static void resetChecked() {
		for (HashMap<String, String> item : SettingsComponent.getInstance().optionItems) {
			// Removing the key rather than writing "false" still leaves the line unticked, since
			// getView ticks only on the exact string "true".
			item.remove("checked");
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cart_item, null);
			convertView.findViewById(R.id.cart_item_check).setOnClickListener(this);
			convertView.findViewById(R.id.cart_item_minus).setOnClickListener(this);
			convertView.findViewById(R.id.cart_item_plus).setOnClickListener(this);
			convertView.findViewById(R.id.cart_item_delete).setOnClickListener(this);
		}
		HashMap<String, String> item = dataList.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.cart_item_check);
		check.setChecked("true".equals(item.get("checked")));
		// Visibility is set on every bind, for both modes, because a recycled row may come from
		// the other mode.
		check.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.cart_item_minus).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.cart_item_plus).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.cart_item_name)).setText(item.get("name"));
		((TextView) convertView.findViewById(R.id.cart_item_price)).setText(item.get("price"));
		((TextView) convertView.findViewById(R.id.cart_item_number)).setText(item.get("number"));
		check.setTag(position);
		convertView.findViewById(R.id.cart_item_minus).setTag(position);
		convertView.findViewById(R.id.cart_item_plus).setTag(position);
		convertView.findViewById(R.id.cart_item_delete).setTag(position);
		// Sent while the last row is bound, so it repeats whenever that row is bound again on a
		// redraw or scroll; arg1 is always 7.
		if (position == dataList.size() - 1) {
			handler.sendMessage(Message.obtain(handler, mode == 2 ? MSG_DISABLE_SETTLE : MSG_ENABLE_SETTLE, 7, 0));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		HashMap<String, String> item = dataList.get(position);
		if (v.getId() == R.id.cart_item_delete) {
			removeListener.onItemRemove(v, position);
		} else if (v.getId() == R.id.cart_item_check) {
			// Stored as the text "true" or "false", matching the "true" test in getView.
			item.put("checked", "" + ((CheckBox) v).isChecked());
			handler.sendEmptyMessage(MSG_REFRESH_CHECK_ALL);
		} else {
			// Minus adds -1 and plus adds +1; from "1" minus gives 0, which the check below
			// rejects, so a line never goes below 1. The stored number must parse as an int or
			// parseInt throws.
			int number = Integer.parseInt(item.get("number")) + (v.getId() == R.id.cart_item_plus ? 1 : -1);
			if (number > 0) {
				item.put("number", "" + number);
				// The row is redrawn with the new number before the screen is told to recompute
				// the price.
				notifyDataSetChanged();
				handler.sendEmptyMessage(MSG_UPDATE_PRICE);
			}
		}
	}
}
