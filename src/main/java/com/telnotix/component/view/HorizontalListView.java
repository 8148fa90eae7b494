/*
 * Inflates every adapter item as a child in one pass whenever the data changes. Measuring and
 * laying out place them side by side, shifted left by offsetX. Dragging changes offsetX within the
 * content width and asks for a new layout. A release without a drag is hit-tested against the
 * children to report a click.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways by dragging; a tap on an item is reported
 * through the OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Starts true so the first measure builds the children.
	 */
	private boolean dataChanged = true;
	/**
	 * Horizontal scroll in pixels, from 0 to the content width minus the view width.
	 */
	private int offsetX;
	/**
	 * Total width of all children, recorded in each layout and used to clamp the scroll.
	 */
	private int contentWidth;
	private float downX;
	private float lastX;
	private boolean dragging;
	/**
	 * The system's minimum finger travel before a move counts as a drag.
	 */
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Marks the children for rebuilding; the actual rebuild waits for the next measure or
			// layout.
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Invalidation is handled like any other change: a full rebuild.
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is unregistered so its changes stop reaching this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts scrolled to the beginning.
		offsetX = 0;
		// Calling the observer directly marks the data changed and requests a layout, as an
		// adapter change would.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the item at position starts at the left edge.
	 */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// Child positions already include the scroll, so adding offsetX gives the content
			// position. A child at 200 with offsetX 300 starts at 500.
			scrollToOffset(getChildAt(position).getLeft() + offsetX);
		}
	}

	private void fillChildren() {
		// Children are rebuilt only after a data change, not on every measure or layout.
		if (!dataChanged) {
			return;
		}
		dataChanged = false;
		// The InLayout variants add and remove children without requesting another layout while
		// one is running.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// No view is recycled: each item is built fresh with a null convertView, and every
			// item becomes a child.
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Items without layout params get wrap-content on both sides.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// An exact height is passed down to the children; otherwise they measure at their natural
		// height.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getLayoutParams().width;
			// A positive fixed width is used as is, and wrap or match widths measure
			// unconstrained.
			child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The width always takes the parent's size. An exact height is kept, otherwise the tallest
		// child's height is used.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		fillChildren();
		// Children start at minus the scroll, so a scroll of 300 puts the first child at -300.
		int x = -offsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Adding the scroll back gives the full content width whatever the scroll; three children
		// 400 wide give 1200.
		contentWidth = x + offsetX;
	}

	private void scrollToOffset(int offset) {
		// With 1500 of content in a 1000-wide view the scroll stays between 0 and 500. Content
		// narrower than the view gives a negative limit, so the scroll stays 0.
		offsetX = Math.max(0, Math.min(offset, contentWidth - getWidth()));
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			lastX = ev.getX();
			// The parent is asked to stop intercepting so it cannot take the sideways drag, for
			// example to open a drawer.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// This repeats the check for touches that reached this view directly, without
			// interception.
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				// A finger moving left makes lastX larger than the new x, so the scroll grows and
				// content moves left.
				scrollToOffset(offsetX + (int) (lastX - ev.getX()));
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a release with no drag counts as a tap.
			if (!dragging) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The hit test uses x only; the first child whose span holds the point gets
					// the click.
					if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			dragging = false;
			break;
		}
		// Returning true keeps the whole gesture, including the up event needed for clicks.
		return true;
	}
}
