/*
 * Shows a list of new goods, each row with a rounded photo, name and shop price, and reuses rows
 * through a NewGoodsHolder kept in the view's tag. Photos load through the shared Universal Image
 * Loader instance from each good's small image URL. The divider logic in getView depends on the
 * list's current size.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.component.view.SelectableRoundedImageView;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewGoodsAdapter extends BaseAdapter {

	/**
	 * Public and kept as given, so the owner can change it and then call notifyDataSetChanged.
	 */
	public List<GoodsItem> goodsList;
	private LayoutInflater inflater;

	private Context context;

	public NewGoodsAdapter(Context context, List<GoodsItem> goodsList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.goodsList = goodsList;
	}

	/**
	 * The loader's singleton must have been initialized with a configuration before displayImage
	 * runs.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewGoodsHolder holder = null;
		if (convertView == null) {
			holder = new NewGoodsHolder();
			convertView = inflater.inflate(R.layout.new_goods_putaway_item2, null);
			holder.photo = (SelectableRoundedImageView) convertView.findViewById(R.id.new_goods_putaway_photo2);
			holder.name = (TextView) convertView.findViewById(R.id.new_goods_putaway_name);
			holder.price = (TextView)convertView.findViewById(R.id.new_goods_putaway_price);
			holder.lastRightDivider = convertView.findViewById(R.id.last_right);
			
			convertView.setTag(holder);
		} else {
			holder = (NewGoodsHolder) convertView.getTag();
		}
		
		/*只有最后一个item显示右侧分割线*/
		if(position == goodsList.size() -1){
			holder.lastRightDivider.setVisibility(View.VISIBLE);
		}else{
			holder.lastRightDivider.setVisibility(View.GONE);
		}
		
		holder.name.setText(goodsList.get(position).getName());
		holder.price.setText(goodsList.get(position).getShopPrice());
		// The small image URL is used here.
		imageLoader.displayImage(goodsList.get(position).getImg().getSmall(), holder.photo);//设置图片

		return convertView;
	}

	/**
	 * Static because it needs nothing from the adapter instance.
	 */
	private static class NewGoodsHolder {
		private SelectableRoundedImageView photo;
		private TextView name;
		private TextView price;
		public View lastRightDivider;
	}

}
