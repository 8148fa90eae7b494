/*
 * Lists invoice types as rows of a name, a selection icon and dividers for a single choice. A row
 * is marked when its position equals selectedPosition. While selectedPosition is -1, a row is
 * marked instead when its type id equals selectedValue. Both fields are public, so the owner can
 * change the choice and then refresh the list. Divider visibility depends on where the row sits in
 * the list.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.InvoiceType;
import com.ecmoban.android.moban.R;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	private List<InvoiceType> types;
	/**
	 * Id of the chosen type, consulted only while selectedPosition is -1.
	 */
	public String selectedValue;
	/**
	 * -1 means no row was picked by position. Example: selectedPosition 2 marks only row 2 and
	 * ignores selectedValue.
	 */
	public int selectedPosition = -1;

	public InvoiceAdapter(Context context,List<InvoiceType> types,String selectedValue) {
		this.context = context;
		this.selectedValue = selectedValue;
		this.types = types;

		inflater = LayoutInflater.from(context);
		selectedPosition = -1;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InvoiceHolder holder = null;
		
		if (convertView == null) {
			holder = new InvoiceHolder();
			convertView = inflater.inflate(R.layout.invoice_item, null);
			
			holder.text = (TextView) convertView.findViewById(R.id.invoice_item_text);			
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.invoice_item_select);
			
			holder.topDivider = convertView.findViewById(R.id.invoice_top);
			holder.bottomDivider = convertView.findViewById(R.id.invoice_buttom);
			holder.middleDivider = convertView.findViewById(R.id.invoice_middle_top);
			
			convertView.setTag(holder);
		} else {
			holder = (InvoiceHolder) convertView.getTag();
		}
		
		//分割线处理
		if(types.size() == 1){
			//只有一种发票类型
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}else{
			// Top and bottom dividers are set for every position, so a recycled view shows none
			// it had earlier.
			if(position == 0){
				//第一类，显示上分割线
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.bottomDivider.setVisibility(View.GONE);
				
			}else if(position == types.size() -1){
				//最后一类，显示下分割线
				holder.topDivider.setVisibility(View.GONE);
				holder.bottomDivider.setVisibility(View.VISIBLE);
				// The last row shows bottom and middle dividers and hides the top one, while inner
				// rows show only the middle one.
				holder.middleDivider.setVisibility(View.VISIBLE);//显示中间分割线
			}else{
				holder.topDivider.setVisibility(View.GONE);
				holder.bottomDivider.setVisibility(View.GONE);
				holder.middleDivider.setVisibility(View.VISIBLE);//显示中间分割线				
			}
		}
		
		holder.text.setText(types.get(position).getName());
		
		if(selectedPosition != -1){
			//有选中条目
			if(selectedPosition == position){
				// The first drawable marks the chosen row and the second all others. Every branch
				// sets one of them, so a recycled row never keeps an old mark.
				holder.selectIcon.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_via_ic);
			}else{
				holder.selectIcon.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_vector_map_car);
			}
		}else if (!TextUtils.isEmpty(selectedValue)) {
			//按id判断是否选中
			if (types.get(position).getId().equals(selectedValue)) {
				holder.selectIcon.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_via_ic);
			}else{
				holder.selectIcon.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_vector_map_car);
			}
		}else{
			// With neither a position nor a value chosen, every row shows the unselected icon.
			holder.selectIcon.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_vector_map_car);
		}	
		
		return convertView;
	}

	class InvoiceHolder {
		private TextView text;		
		private ImageView selectIcon;	
		
		private View topDivider;
		private View bottomDivider;
		private View middleDivider;
	}
	

}
