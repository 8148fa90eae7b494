/*
 * Adapter showing each child category as a platform simple_list_item_1 row whose text1 holds the
 * category name; the list is kept by reference and read on every call.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.CategoryNode;

import java.util.List;

/**
 * Rows with the names of a category's child categories.
 */
public class CategoryChildAdapter extends BaseAdapter {

    private final Context context;
    private final List<CategoryNode> categories;

    public CategoryChildAdapter(Context context, List<CategoryNode> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with parent and false applies the list's layout params without attaching
            // the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(categories.get(position).getName());
        return convertView;
    }
}
