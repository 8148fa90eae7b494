/*
 * Builds the rows of a list of invoice types, each with a name, a check or no-check icon, and
 * divider lines chosen by where the row sits. Which row is checked comes from two public fields.
 * selectedPosition wins when it is not -1; otherwise the row whose id equals selectedKey is
 * checked. Callers change these fields, and icons only change when the rows are rebuilt.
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

public class InvoiceContentAdapter extends BaseAdapter {


    private List<InvoiceType> items;
    private LayoutInflater inflater;

    public String selectedName;
    public String selectedKey;

    /**
     * -1 means nothing has been picked here yet, so getView falls back to matching selectedKey
     * against item ids.
     */
    public int selectedPosition = -1;// 选中的位置
    private Context context;

    /**
     * The position is reset to -1, so the first check mark shown always comes from selectedKey.
     */
    public InvoiceContentAdapter(Context context, List<InvoiceType> items, String selectedKey) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        selectedPosition = -1;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InvoiceViewHolder holder;

        if (convertView == null) {
            holder = new InvoiceViewHolder();
            convertView = inflater.inflate(R.layout.invoice_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.invoice_item_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.invoice_item_select);
            holder.topLine = convertView.findViewById(R.id.invoice_top);
            holder.bottomLine = convertView.findViewById(R.id.invoice_buttom);
            holder.middleTopLine = convertView.findViewById(R.id.invoice_middle_top);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceViewHolder) convertView.getTag();
        }
        // A lone row gets both its top and bottom lines, so it is framed on its own.
        if (items.size() == 1) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            // Top and bottom lines are set for every position, so a recycled view shows none it had
            // earlier; middleTopLine is never hidden.
            if (position == 0) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
            } else if (position == items.size() - 1) {
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.middleTopLine.setVisibility(View.VISIBLE);
            } else {
                holder.topLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
                holder.middleTopLine.setVisibility(View.VISIBLE);
            }
        }
        holder.text.setText(items.get(position).getName());
        // A picked position overrides the key. For example, with selectedPosition 2, only row 2 is
        // checked, even if another row's id equals selectedKey.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.icon.setBackgroundResource(R.drawable.map_check);
            } else {
                holder.icon.setBackgroundResource(R.drawable.map_nocheck);
            }
        } else {
            // A null or empty key leaves every row unchecked until a position is picked.
            if (!TextUtils.isEmpty(selectedKey)) {
                if (items.get(position).getId().equals(selectedKey)) {
                    holder.icon.setBackgroundResource(R.drawable.map_check);
                } else {
                    holder.icon.setBackgroundResource(R.drawable.map_nocheck);
                }
            } else {
                holder.icon.setBackgroundResource(R.drawable.map_nocheck);
            }

        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    class InvoiceViewHolder {
        private TextView text;
        private ImageView icon;
        private View topLine, bottomLine, middleTopLine;
    }

}
