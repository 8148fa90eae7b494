package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.moban.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-to-refresh header and a load-more footer; both report to the LoadListener
 * with the id given in setXListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface LoadListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private LoadListener loadListener;
	private int listenerId;

	private TextView headerText;
	private TextView footerText;
	private int headerHeight;
	private int refreshHeight;
	private float lastY = -1;
	private String refreshTime = "";

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean autoLoad;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setMinHeight(refreshHeight);
		footerText.setText(R.string.xlistview_footer_hint_normal);
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(LoadListener listener, int id) {
		this.loadListener = listener;
		this.listenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		loading = false;
		footerText.setText(R.string.xlistview_footer_hint_normal);
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * With autoLoad, scrolling to the last row also starts a load-more.
	 */
	public void setPullLoadEnable(boolean enable, boolean autoLoad) {
		setPullLoadEnable(enable);
		this.autoLoad = autoLoad;
	}

	public void showFooter() {
		footerText.setVisibility(View.VISIBLE);
	}

	public void setRefreshTime() {
		refreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		updateHeaderText();
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && loadListener != null) {
			loading = true;
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.xlistview_footer_hint_loading);
			loadListener.onLoadMore(listenerId);
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(refreshHeight);
		if (loadListener != null) {
			loadListener.onRefresh(listenerId);
		}
	}

	private void setHeaderHeight(int height) {
		headerHeight = Math.max(height, 0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		params.height = headerHeight;
		headerText.setLayoutParams(params);
		updateHeaderText();
	}

	private void updateHeaderText() {
		int hint = refreshing ? R.string.xlistview_header_hint_loading
				: headerHeight >= refreshHeight ? R.string.xlistview_header_hint_ready
				: R.string.xlistview_header_hint_normal;
		String text = getContext().getString(hint);
		if (refreshTime.length() > 0) {
			text += "\n" + getContext().getString(R.string.xlistview_header_last_time) + refreshTime;
		}
		headerText.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight + (int) (deltaY / 1.8f));
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && headerHeight > 0) {
				if (pullRefreshEnable && headerHeight >= refreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
