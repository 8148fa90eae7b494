/*
 * Lists the comments on one goods item, whose id comes from the "id" int extra and defaults to 0.
 * CommentManager loads pages of comments for that id with the "goods" type and reports to a
 * handler built around this activity. Pull-to-refresh reloads from the start, and load-more
 * fetches the next page. showComments copies the manager's comments into a local list that backs
 * the adapter.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.CommentManager;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.CommentAdapter;
import com.telnotix.hamster.model.CommentItem;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity implements XListView.LoadListener {

	XListView commentList;

	private TextView titleText;
	private ImageView backButton;
	private ImageView actionButton;

	private CommentAdapter commentAdapter;

	private int goodsId;
	CommentManager commentManager;
	public Handler handler;

	ArrayList<CommentItem> comments = new ArrayList<CommentItem>();

	private FrameLayout emptyLayout;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment);
		PushAgent.getInstance(this).onAppStart();
		goodsId = getIntent().getIntExtra("id", 0);

		titleText = (TextView) findViewById(R.id.top_view_text);
		String commit = this.getBaseContext().getResources()
				.getString(R.string.gooddetail_commit);
		titleText.setText(commit);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new CommentBackListener(this));
		
		emptyLayout = (FrameLayout) findViewById(R.id.no_comment);
		
		commentList = (XListView) findViewById(R.id.comment_list);
		commentList.setPullLoadEnable(true);
		commentList.setRefreshTime();
		commentList.setXListViewListener(this, 1);

		// 消息监听
		handler = new CommentMessageHandler(this);
		commentManager = new CommentManager(this);
		commentManager.loadComments(goodsId + "", "goods", handler);

	}

	@Override
	public void onRefresh(int id) {
		// Refresh empties the local copy first, because showComments copies only the manager's
		// comments past those already shown.
		comments.clear();
		commentManager.loadComments(goodsId + "", "goods", handler);
	}

	@Override
	public void onLoadMore(int id) {
		commentManager.loadMoreComments(goodsId + "", "goods", handler);
	}

	/**
	 * Creates the adapter on the first non-empty result and otherwise only notifies it. In both
	 * cases it appends the manager's comments starting at index comments.size(); for example, with
	 * 10 shown and 20 in the manager, comments 10 to 19 are added.
	 */
	public void showComments() {
		if (commentManager.comments.size() > 0) {
			commentList.setVisibility(View.VISIBLE);
			if (commentAdapter == null) {
				for (int i = comments.size(); i < commentManager.comments.size(); i++) {
					comments.add(commentManager.comments.get(i));
				}
				commentAdapter = new CommentAdapter(this, comments);
				commentList.setAdapter(commentAdapter);
			} else {
				for (int i = comments.size(); i < commentManager.comments.size(); i++) {
					comments.add(commentManager.comments.get(i));
				}
				commentAdapter.notifyDataSetChanged();
			}
		}else {
			// An empty result hides the list and shows the no-comment layout in its place.
			commentList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}

}
