/*
 * A horizontal list that snaps to an item when scrolling stops and reports that item's position to
 * a PositionAdjustmentListener, while also turning taps and long presses on seven evenly spaced
 * column areas into ids 1 to 7 sent to RectTouchDispatcher. The constructor wires the layout
 * manager, the LinearSnapHelper and the scroll listener, whose onScrolled stores the latest deltas
 * that the idle case later reads. onDraw rebuilds the hit areas from the current content size, and
 * onTouchEvent uses them through onRectTouched. A Handler delay separates long presses from taps.
 * setRectAdapter must run before refreshItemCount, which reads the adapter.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvatia.library.util.DensityUtil;

/**
 * 可以自动校正位置的RecyclerView
 * 
 */

public class AutoPositionAdjustmentView extends RecyclerView {

	private LinearLayoutManager layoutManager;

	/**
	 * Seven hit areas in view coordinates, rebuilt on every draw; null until the first onDraw,
	 * which onRectTouched checks.
	 */
	private RectF[] rectAreas;

	private LinearSnapHelper snapHelper;
	private RectAdapter adapter;

	private PositionAdjustmentListener positionAdjustmentListener;

	private int itemCount = 0;

	/**
	 * Returns the index last set by refreshItemCount, which is the final item after an adapter is
	 * set.
	 */
	public int getCurrentPosition() {
		return lastPosition;
	}

	private int lastPosition;

	private Context context;

	private int horizontalMarginDp = 15;

	private int itemWidthDp = 32;

	public AutoPositionAdjustmentView(Context context) {
		this(context,null);
	}

	public AutoPositionAdjustmentView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public AutoPositionAdjustmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);

		handler = new Handler();
		snapHelper = new LinearSnapHelper();
		snapHelper.attachToRecyclerView(this);

		initScrollListener();
	}

	/**
	 * Requires an adapter; with an empty adapter lastPosition becomes -1.
	 */
	public void refreshItemCount() {
		itemCount = adapter.getItemCount();
		lastPosition = itemCount - 1;
	}

	public void setRectAdapter(RectAdapter adapter) {
		this.adapter = adapter;
		setAdapter(this.adapter);
		refreshItemCount();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void initScrollListener() {
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				switch (newState) {
				case RecyclerView.SCROLL_STATE_DRAGGING:
					if (positionAdjustmentListener != null) {
						positionAdjustmentListener.onScrollStarted();
					}
					break;
				case RecyclerView.SCROLL_STATE_IDLE:
					// The last scroll delta is passed where the snap helper expects a fling
					// velocity. The result can be RecyclerView.NO_POSITION (-1), which the
					// position >= 0 check filters out.
					int position = snapHelper.findTargetSnapPosition(layoutManager, scrollDx,
							scrollDy);
					// After a positive last delta the reported position is one lower, e.g. a
					// target of 5 reports 4, and a target of 0 becomes -1 and is not reported.
					if (scrollDx > 0) {
						position--;
					}
					if (positionAdjustmentListener != null && position >= 0) {
						positionAdjustmentListener.onPositionAdjusted(position);
					}

					break;
				default:
					break;
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Keeps the latest delta for the idle case above.
				scrollDx = dx;
				scrollDy = dy;
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	int scrollDx;
	int scrollDy;

	public void setPositionAdjustmentListener(
			PositionAdjustmentListener positionAdjustmentListener) {
		this.positionAdjustmentListener = positionAdjustmentListener;
	}

	public interface PositionAdjustmentListener {

		void onPositionChanged(int fromPosition, int toPosition);

		void onPositionAdjusted(int position);
		
		void onScrollStarted();
	}

	private int contentWidth;
	private int contentHeight;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Measured without padding and recomputed each frame, so the hit areas follow size
		// changes.
		contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		layoutRects();

	}
	private float downX = 0;
	private float downY = 0;
	Handler handler;
	
	private final int longPressDelay = 500; //长按触发时间
	private final int touchSlop = 10;// 判断为滑动的阈值，单位是像素。去掉滑动误差
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int x, y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			longPressTriggered = false;
			// Unless cancelled within 500 ms, reports a long press at the down point, using it as
			// both start and end.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					longPressTriggered = true;
					onRectTouched(downX, downY, downX, downY, true);
				}
			}, longPressDelay);
			break;
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			float upY = ev.getY();
			// Clears every pending post on this handler, including the long-press runnable.
			handler.removeCallbacksAndMessages(null);
			// Reports a tap only if the long press has not already fired, so one touch never
			// yields both.
			if (!longPressTriggered) {
				onRectTouched(downX, downY, upX, upY, false);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			x = (int) ev.getX();
			y = (int) ev.getY();
			if (Math.abs(x - downX) > touchSlop
					|| Math.abs(y - downY) > touchSlop) {
				handler.removeCallbacksAndMessages(null);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacksAndMessages(null);
			break;

		default:
			break;
		}
		// The event always reaches RecyclerView, so dragging and snapping keep working.
		return super.onTouchEvent(ev);
	}

	private boolean longPressTriggered = false;

	public void layoutRects() {
		// A fixed count of seven that shadows the field and ignores the adapter's size.
		int itemCount = 7;
		rectAreas = new RectF[itemCount];

		int marginPx = DensityUtil.dpToPx(this.getContext(), horizontalMarginDp);
		int paddingPx = DensityUtil.dpToPx(this.getContext(), 0.0F);
		int itemWidthPx = DensityUtil.dpToPx(this.getContext(), itemWidthDp);
		// Example: contentWidth 1080 px at density 3 gives margin 45 and item width 96; gap =
		// (1080 - 90) / 7 = 141, offset = (141 - 96) / 2 = 22, so area 0 spans 67 to 163 and area
		// 1 starts at 208.
		int gap = (contentWidth - marginPx * 2) / itemCount;
		int offsetgap = (gap - itemWidthPx) / 2;
		for (int i = 0; i < rectAreas.length; i++) {
			int left = marginPx + offsetgap + i * gap;
			int right = left + itemWidthPx;
			int top = paddingPx;
			int bottom = contentHeight - paddingPx;
			rectAreas[i] = new RectF(left, top, right, bottom);
		}

	}

	private void onRectTouched(float firstX, float firstY, float lastX,
			float lastY, boolean isLongClick) {
		if (rectAreas == null) {
			return;
		}
		int id = -1;
		// A touch counts only when its start and end points both fall inside the same area; ids
		// are the area index plus one.
		if (rectAreas[0].contains(firstX, firstY) && rectAreas[0].contains(lastX, lastY)) {
			id = 1;
		}
		if (rectAreas[1].contains(firstX, firstY) && rectAreas[1].contains(lastX, lastY)) {
			id = 2;
		}
		if (rectAreas[2].contains(firstX, firstY) && rectAreas[2].contains(lastX, lastY)) {
			id = 3;
		}
		if (rectAreas[3].contains(firstX, firstY) && rectAreas[3].contains(lastX, lastY)) {
			id = 4;
		}
		if (rectAreas[4].contains(firstX, firstY) && rectAreas[4].contains(lastX, lastY)) {
			id = 5;
		}
		if (rectAreas[5].contains(firstX, firstY) && rectAreas[5].contains(lastX, lastY)) {
			id = 6;
		}
		if (rectAreas[6].contains(firstX, firstY) && rectAreas[6].contains(lastX, lastY)) {
			id = 7;
		}

		if (id == -1) {
			return;
		}
		if (isLongClick == false) {
			RectTouchDispatcher.getInstance().onRectClick(id);
		}else if (isLongClick == true) {
			RectTouchDispatcher.getInstance().onRectLongClick(id);
		}
	}
}
