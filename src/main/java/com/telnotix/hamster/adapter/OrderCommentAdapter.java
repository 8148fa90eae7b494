/*
 * Lists an order's goods with name, price and thumbnail, each row carrying a comment button. The
 * button's position tag leads onClick back to the goods, which it sends with the order id to
 * CommentCreateActivity, started for a result with request code 1.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.CommentCreateActivity;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * Goods of one order still to be commented; the comment button opens CommentCreateActivity for the
 * row's goods, and the activity reloads the list when it returns.
 */
public class OrderCommentAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity activity;
	private ArrayList<ORDER_GOODS_LIST> goodsList;
	private String orderId;

	public OrderCommentAdapter(Activity activity, ArrayList<ORDER_GOODS_LIST> goodsList, String orderId) {
		this.activity = activity;
		this.goodsList = goodsList;
		this.orderId = orderId;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.order_comment_item, null);
			// The listener is attached once per inflated row; the position, which changes as rows
			// are reused, travels in the tag set below.
			convertView.findViewById(R.id.order_comment_button).setOnClickListener(this);
		}
		ORDER_GOODS_LIST goods = goodsList.get(position);
		((TextView) convertView.findViewById(R.id.order_comment_name)).setText(goods.getGoods_name());
		((TextView) convertView.findViewById(R.id.order_comment_price)).setText(goods.getGoods_price());
		ImageDisplayHelper.getInstance(activity).displayImage(
				(ImageView) convertView.findViewById(R.id.order_comment_img), imageUrl(goods));
		// Set on every bind, so a recycled button reports the row it now shows, not the one it was
		// made for.
		convertView.findViewById(R.id.order_comment_button).setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the boxed position from getView, so the list must still hold that index when
		// the tap arrives.
		ORDER_GOODS_LIST goods = goodsList.get((Integer) v.getTag());
		Intent intent = new Intent(activity, CommentCreateActivity.class);
		// The goods id becomes a String extra by concatenation, while the order id is passed as
		// given.
		intent.putExtra("goods_id", "" + goods.getGoods_id());
		intent.putExtra("order_id", orderId);
		intent.putExtra("goods_name", goods.getGoods_name());
		intent.putExtra("goods_price", goods.getGoods_price());
		intent.putExtra("goods_img", imageUrl(goods));
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Returns an empty string when the goods has no image object, else its thumbnail; the row and
	 * the intent extra both use it, so they get the same URL.
	 */
	private String imageUrl(ORDER_GOODS_LIST goods) {
		return goods.getImg() == null ? "" : goods.getImg().getThumb();
	}
}
