/*
 * Adapts a list of CommentItem objects to list rows: each row inflates comment_list_item once,
 * then on every bind fills user name, star rating, time and text from the item at that position.
 * The list is kept as passed, so the caller changes it and then calls notifyDataSetChanged.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.hamster.model.CommentItem;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * Comment rows (user, stars, time, text) for the comment list and the goods detail screen.
 */
public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CommentItem> comments;

    public CommentAdapter(Context context, ArrayList<CommentItem> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows skip this inflation; every field is set again below, so text from an
            // earlier comment is overwritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
        }
        CommentItem comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.comment_item_user)).setText(comment.getUserName());
        ((RatingBar) convertView.findViewById(R.id.comment_item_rank)).setRating(comment.getRank());
        ((TextView) convertView.findViewById(R.id.comment_item_time)).setText(comment.getCreateTime());
        ((TextView) convertView.findViewById(R.id.comment_item_content)).setText(comment.getContent());
        return convertView;
    }
}
