/*
 * Lists shipping methods with name, fee and a checkbox, ticked for the row equal to the static
 * selectedIndex. The row position reaches onClick through the row's tag.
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

import com.telnotix.hamster.model.ShippingInfo;
import com.ecmoban.android.moban.R;

import java.util.List;

/**
 * Shipping methods (name and fee) with the picked one ticked; a tap keeps the row in the shared
 * selectedIndex and sends what 1, arg1 = row, to the handler.
 */
public class ShippingAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Static, so every ShippingAdapter shares it and it keeps its value across new adapters; it
	 * starts at 0, which ticks the first row until a tap.
	 */
	public static int selectedIndex = 0;

	private LayoutInflater inflater;
	private List<ShippingInfo> shippingList;
	private Handler handler;

	public ShippingAdapter(Context context, List<ShippingInfo> shippingList, Handler handler) {
		this.shippingList = shippingList;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shippingList.size();
	}

	@Override
	public Object getItem(int position) {
		return shippingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shipping_item, null);
			// The listener is attached once per inflated row; the position reaches onClick through
			// the tag set on each bind.
			convertView.setOnClickListener(this);
		}
		ShippingInfo shipping = shippingList.get(position);
		((TextView) convertView.findViewById(R.id.shipping_item_name)).setText(shipping.getShippingName());
		((TextView) convertView.findViewById(R.id.shipping_item_fee)).setText(shipping.getShippingFee());
		((CheckBox) convertView.findViewById(R.id.shipping_item_check)).setChecked(position == selectedIndex);
		convertView.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		selectedIndex = (Integer) v.getTag();
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = selectedIndex;
		handler.sendMessage(msg);
	}
}
