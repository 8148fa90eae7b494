/*
 * The content child is slid with a translation between 0 and the open range, which is 60% of the
 * layout width. onInterceptTouchEvent decides when a touch becomes a sideways drag. onTouchEvent
 * follows the finger, then opens or closes on release. Every move through moveContent reports the
 * open fraction to the listener.
 */
package com.telnotix.component.dragLayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The main screen's side menu: the first child is the menu, the last child the content, which is
 * dragged (or opened and closed) to the right to show the menu.
 */
public class DragLayout extends FrameLayout {

	public interface DragListener {
		void onDragOpened();

		void onDragClosed();

		void onDragOffset(float offset);
	}

	private DragListener dragListener;
	private final ArrayList<View> ignoredViews = new ArrayList<View>();
	/**
	 * The system's minimum finger travel, in pixels, before a move counts as a drag.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	/**
	 * Content offset when the finger went down; drags are applied relative to it.
	 */
	private int startLeft;
	/**
	 * Current content offset in pixels, always clamped to the range from 0 to the open range.
	 */
	private int contentLeft;
	private boolean dragging;
	/**
	 * Set on touch down when the touch starts inside an ignored view; it then blocks dragging for
	 * the whole gesture.
	 */
	private boolean ignored;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	/**
	 * A drag that starts on an ignored view (a pager, a sideways list) is left to that view.
	 */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public void clearIgnoredViews() {
		ignoredViews.clear();
	}

	public void open() {
		moveContent(range());
		if (dragListener != null) {
			dragListener.onDragOpened();
		}
	}

	public void close() {
		moveContent(0);
		if (dragListener != null) {
			dragListener.onDragClosed();
		}
	}

	private int range() {
		// For example, a width of 1000 gives an open offset of 600. The value is 0 before layout.
		return (int) (getWidth() * 0.6f);
	}

	private void moveContent(int left) {
		// Clamps to the range: with a range of 600, a drag to 750 stops at 600 and a drag to -40
		// stops at 0.
		contentLeft = Math.max(0, Math.min(left, range()));
		// The content is taken to be the last child, and the menu stays under it.
		getChildAt(getChildCount() - 1).setTranslationX(contentLeft);
		if (dragListener != null) {
			// Reports how far open the layout is: 300 of 600 gives 0.5. A zero range reports 0
			// instead of dividing by zero.
			dragListener.onDragOffset(range() == 0 ? 0 : (float) contentLeft / range());
		}
	}

	private boolean inIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			// Raw screen coordinates are used because getGlobalVisibleRect returns screen-relative
			// bounds.
			if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The drag starts from the current offset, so dragging an open drawer continues from
			// where it is.
			startLeft = contentLeft;
			dragging = false;
			ignored = inIgnoredView(ev);
			// while open, a touch on the content belongs to the drawer (tap closes it)
			return contentLeft > 0 && ev.getX() >= contentLeft;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A drag is taken only when horizontal travel passes the slop and exceeds vertical
			// travel; vertical scrolls stay with the children.
			if (!ignored && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Here the vertical check is dropped, because the layout already owns the gesture, for
			// example after intercepting a touch on open content.
			if (!dragging && !ignored && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				moveContent(startLeft + (int) dx);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release after a drag, passing half the range opens the drawer. With a range of
			// 600, 350 opens it and 250 closes it.
			if (dragging && contentLeft > range() / 2) {
				open();
			} else if (dragging || contentLeft > 0) {
				close();
			}
			dragging = false;
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
