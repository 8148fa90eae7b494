/*
 * Binds one order tab's orders to rows that show the order number, time, a goods summary and the
 * amount, with two buttons whose visibility and text depend on the tab status. One listener serves
 * the row and both buttons, and each of them carries its position in its tag; onClick chooses by
 * view id and status between messaging activity.callback and opening the pay, comment or detail
 * screen.
 */
package com.telnotix.hamster.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.hamster.activity.ChoosePayActivity;
import com.telnotix.hamster.activity.OrderDetailCommentActivity;
import com.telnotix.hamster.activity.OrderListActivity;
import com.telnotix.hamster.activity.OrderdetailActivity;
import com.telnotix.hamster.model.GOODORDER;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.model.ORDER_INFO;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * Orders of one tab (status 1 await_pay, 2 await_ship, 3 shipped, 4 finished). A row opens the
 * order; its buttons pay or cancel (1), confirm receipt (3), comment or delete (4). Confirm,
 * cancel and delete go to activity.callback as what 1, 2, 3 with the order in obj.
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

	public ArrayList<GOODORDER> orders;
	/**
	 * Set once per adapter; getView and onClick both read it, so the buttons' meaning follows the
	 * tab, not each order.
	 */
	public int status;
	private OrderListActivity activity;

	public OrderListAdapter(OrderListActivity activity, ArrayList<GOODORDER> orders, int status) {
		this.activity = activity;
		this.orders = orders;
		this.status = status;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.order_list_item, null);
			// Listeners are attached once per inflated row; the tags set at the end of getView
			// carry the current position.
			convertView.setOnClickListener(this);
			convertView.findViewById(R.id.order_item_left).setOnClickListener(this);
			convertView.findViewById(R.id.order_item_right).setOnClickListener(this);
		}
		ORDER_INFO info = orders.get(position).order_info;
		StringBuilder goods = new StringBuilder();
		for (ORDER_GOODS_LIST item : orders.get(position).goods_list) {
			// Builds one line per goods, such as Tea x2 then Cup x1, each ending in a newline;
			// trim removes the last one.
			goods.append(item.getGoods_name()).append(" x").append(item.getGoods_number()).append('\n');
		}
		((TextView) convertView.findViewById(R.id.order_item_sn)).setText(info.getOrder_sn());
		((TextView) convertView.findViewById(R.id.order_item_time)).setText(info.getOrder_time());
		((TextView) convertView.findViewById(R.id.order_item_goods)).setText(goods.toString().trim());
		((TextView) convertView.findViewById(R.id.order_item_amount)).setText(info.getOrder_amount());

		Button left = (Button) convertView.findViewById(R.id.order_item_left);
		Button right = (Button) convertView.findViewById(R.id.order_item_right);
		// Left shows only for status 1 and 4, and right hides only for 2, so a shipped order (3)
		// keeps just the receive button and an order awaiting shipment (2) has none.
		left.setVisibility(status == 1 || status == 4 ? View.VISIBLE : View.GONE);
		right.setVisibility(status == 2 ? View.GONE : View.VISIBLE);
		if (status == 1) {
			left.setText(R.string.order_item_cancel);
			right.setText(R.string.order_item_pay);
		} else if (status == 3) {
			right.setText(R.string.order_item_receive);
		} else if (status == 4) {
			left.setText(R.string.order_item_delete);
			right.setText(R.string.order_item_comment);
		}
		convertView.setTag(position);
		left.setTag(position);
		right.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		GOODORDER order = orders.get((Integer) v.getTag());
		int orderId = order.order_info.getOrder_id();
		// Left taps and the status-3 right tap all become messages; left buttons are visible only
		// in statuses 1 and 4.
		if (v.getId() == R.id.order_item_left || (v.getId() == R.id.order_item_right && status == 3)) {
			// 1 confirms receipt, 2 cancels, 3 deletes (OrderResultHandler).
			Message msg = new Message();
			// Status 3 gives 1 and status 1 gives 2; anything else, in practice the status-4
			// delete, gives 3.
			msg.what = status == 3 ? 1 : (status == 1 ? 2 : 3);
			msg.obj = order;
			activity.callback.sendMessage(msg);
		} else if (v.getId() == R.id.order_item_right && status == 1) {
			Intent intent = new Intent(activity, ChoosePayActivity.class);
			intent.putExtra("orderinfoid", orderId);
			intent.putExtra("pay_code", order.order_info.getPay_code());
			intent.putExtra("orderfee", order.order_info.getOrder_amount());
			intent.putExtra("iscreate", false);
			activity.startActivity(intent);
		} else if (v.getId() == R.id.order_item_right) {
			Intent intent = new Intent(activity, OrderDetailCommentActivity.class);
			intent.putExtra("order_id", "" + orderId);
			activity.startActivity(intent);
		} else {
			// A tap on the row itself, whose id matches neither button.
			Intent intent = new Intent(activity, OrderdetailActivity.class);
			intent.putExtra("orderid", orderId);
			activity.startActivity(intent);
		}
	}
}
