/*
 * Read-only adapter over the checkout goods list; rows have no listeners, and each bind overwrites
 * all three text fields of a reused row.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.CartGoods;
import com.ecmoban.android.moban.R;

import java.util.List;

/**
 * Goods of the order being checked out: name, price and quantity per row.
 */
public class BalanceGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CartGoods> goodsList;

	public BalanceGoodsAdapter(Context context, List<CartGoods> goodsList) {
		this.goodsList = goodsList;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.balance_goods_item, null);
		}
		// The price is shown as the string the goods carry; the quantity gets an x prefix, so 3
		// shows as x3.
		CartGoods goods = goodsList.get(position);
		((TextView) convertView.findViewById(R.id.balance_goods_name)).setText(goods.getGoods_name());
		((TextView) convertView.findViewById(R.id.balance_goods_price)).setText(goods.getGoods_price());
		((TextView) convertView.findViewById(R.id.balance_goods_number)).setText("x" + goods.getGoods_number());
		return convertView;
	}
}
