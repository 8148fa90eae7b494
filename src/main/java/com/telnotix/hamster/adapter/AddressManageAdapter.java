/*
 * One adapter instance is the click listener for each row and its two buttons, telling them apart
 * by view id and finding the row through the position stored in each view's tag. The list is a
 * public field read on every call, so a caller can change it and then call notifyDataSetChanged.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.Address;
import com.ecmoban.android.moban.R;

import java.util.List;

/**
 * The user's addresses. The delete and set-default buttons report to the item listener; a tap on
 * the row sends what 1, arg1 = address id, to the handler (make it the default).
 */
public class AddressManageAdapter extends BaseAdapter implements View.OnClickListener {

	public interface OnItemViewClickListener {
		void onItemViewClick(View v, int position);
	}

	public List<Address> addressList;
	private LayoutInflater inflater;
	private Handler handler;
	private OnItemViewClickListener listener;

	public AddressManageAdapter(Context context, List<Address> addressList, Handler handler,
			OnItemViewClickListener listener) {
		this.addressList = addressList;
		this.handler = handler;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Listeners are attached only when a row is first inflated; reused rows keep them and
			// only get their tags refreshed below.
			convertView = inflater.inflate(R.layout.address_manage_item, null);
			convertView.setOnClickListener(this);
			convertView.findViewById(R.id.address_delete).setOnClickListener(this);
			convertView.findViewById(R.id.address_setdefault).setOnClickListener(this);
		}
		Address address = addressList.get(position);
		((TextView) convertView.findViewById(R.id.address_item_consignee)).setText(
				address.getConsignee() + "  " + address.getMobile());
		((TextView) convertView.findViewById(R.id.address_item_address)).setText(address.getAddress());
		// Only defaultFlag 1 shows the default badge; any other value hides it with GONE.
		convertView.findViewById(R.id.address_item_default).setVisibility(
				address.getDefaultFlag() == 1 ? View.VISIBLE : View.GONE);
		// Tags are reset on every bind because a recycled row may have shown another position;
		// without this a click would act on the wrong address.
		convertView.setTag(position);
		convertView.findViewById(R.id.address_delete).setTag(position);
		convertView.findViewById(R.id.address_setdefault).setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// All three clickable views get an Integer tag in getView, so this cast holds for each of
		// them.
		int position = (Integer) v.getTag();
		if (v.getId() == R.id.address_delete || v.getId() == R.id.address_setdefault) {
			listener.onItemViewClick(v, position);
		} else {
			// Message.obtain(handler, 1, id, 0) puts the address id in arg1; for a row whose
			// address id is 42 the handler gets what 1 with arg1 42.
			handler.sendMessage(Message.obtain(handler, 1, addressList.get(position).getId(), 0));
		}
	}
}
