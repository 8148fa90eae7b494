/*
 * Shows one row per language code, with a check icon and a click listener on each row. The public
 * checked array and handler are not set by the constructor. getView reads checked[position], and
 * the listener writes checked and posts to handler. So both must be assigned before the list is
 * shown or tapped, and checked must be at least as long as the language array.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecmoban.android.moban.R;

public class LanguageAdapter extends BaseAdapter {

    /**
     * One flag per row, parallel to languages; after any tap, exactly the tapped row is true.
     */
    public Boolean[] checked;
    private String[] languages;
    private Context context;
    public Handler handler;
    Resources resources;

    public LanguageAdapter(Context context, String[] lans) {
        this.context = context;
        languages = lans;
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LanguageViewHolder holder;
        if (convertView == null) {
            holder = new LanguageViewHolder();
            convertView = View.inflate(context, R.layout.language_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.lanitem_text);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.lanitem_selected);
            holder.topLine = convertView.findViewById(R.id.topline);
            holder.container = (LinearLayout) convertView.findViewById(R.id.lan_item);
            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }

        holder.text.setText(languages[position]);
        if (checked[position]) {
            holder.selectedIcon.setVisibility(View.VISIBLE);

        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // This replaces the text set above: "zh" and "en" in any letter case map to named strings,
        // and any other code shows the "local" label.
        if ("zh".equalsIgnoreCase(languages[position])) {
            holder.text.setText(resources.getString(R.string.Chinese));
        } else if ("en".equalsIgnoreCase(languages[position])) {
            holder.text.setText(resources.getString(R.string.English));
        } else {
            holder.text.setText(resources.getString(R.string.local));
        }

        // Only the first row shows a top line, so the dividers do not double up between rows.
        if (position == 0) {
            holder.topLine.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, so a recycled view always carries its current
        // position.
        holder.container.setOnClickListener(new LanguageClickListener(this, position));
        return convertView;
    }

    class LanguageViewHolder {
        TextView text;
        ImageView selectedIcon;
        View topLine;
        LinearLayout container;
    }
}
