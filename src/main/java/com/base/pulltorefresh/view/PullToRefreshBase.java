package com.base.pulltorefresh.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout of a header, the refreshable view and a footer. Pulling the view past its
 * start (or end) by the threshold and letting go starts a refresh: the header (or footer) stays
 * open with 正在加载… until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 手指移动距离与拉动距离之比 */
	private static final float FRICTION = 2.0f;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private LoadingLayout mHeader;
	private LoadingLayout mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private int mTouchSlop;
	/** Pull distance that starts a refresh, also the height of an open header or footer */
	private int mThreshold;
	private float mInitialX, mInitialY;
	private boolean mIsBeingDragged;
	/** The header or the footer, whichever the current drag opens */
	private LoadingLayout mPulling;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, mThreshold, Gravity.BOTTOM, "下拉刷新", "松开刷新");
		mFooter = new LoadingLayout(context, mThreshold, Gravity.TOP, "上拉加载更多", "松开加载更多");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The view shows its very start, so a pull down may begin */
	protected abstract boolean isReadyForPullStart();

	/** The view shows its very end, so a pull up may begin */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** The header, which shows the last updated label */
	public final LoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	/**
	 * Opens the header and calls onPullDownToRefresh, as a pull down would. The header opens at
	 * once whatever doScroll says.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (!mRefreshing) {
			startRefreshing(mHeader);
		}
	}

	/** 刷新完成, 收起头部和底部 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.pull(false);
		mFooter.pull(false);
		setPullHeight(mHeader, 0);
		setPullHeight(mFooter, 0);
	}

	private void startRefreshing(LoadingLayout layout) {
		mRefreshing = true;
		layout.refreshing();
		setPullHeight(layout, mThreshold);
		if (mOnRefreshListener != null) {
			if (layout == mHeader) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void setPullHeight(View layout, int height) {
		layout.getLayoutParams().height = height;
		layout.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialX = event.getX();
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDragIfPulled(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch no child took: follow it while a pull could start from here
			mInitialX = event.getX();
			mInitialY = event.getY();
			mIsBeingDragged = false;
			return isReadyForPullStart() || isReadyForPullEnd();
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDragIfPulled(event);
			}
			if (mIsBeingDragged) {
				pullTo(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& mPulling.getLayoutParams().height >= mThreshold) {
					startRefreshing(mPulling);
				} else {
					onRefreshComplete();
				}
				return true;
			}
			break;
		}
		return false;
	}

	/** Begins a drag when the finger has moved mostly up or down from an edge the mode allows */
	private void startDragIfPulled(MotionEvent event) {
		float dy = event.getY() - mInitialY;
		float dx = event.getX() - mInitialX;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return;
		}
		if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mPulling = mHeader;
		} else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mPulling = mFooter;
		} else {
			return;
		}
		mIsBeingDragged = true;
		mInitialY = event.getY();
	}

	private void pullTo(float y) {
		float distance = (y - mInitialY) / FRICTION;
		int height = Math.max(0, Math.round(mPulling == mHeader ? distance : -distance));
		setPullHeight(mPulling, height);
		mPulling.pull(height >= mThreshold);
	}

	/**
	 * The header or footer: a row of a progress circle and the labels, as tall as the threshold,
	 * shown through the part the pull has opened.
	 */
	public static class LoadingLayout extends LinearLayout {
		private String mPullLabel;
		private String mReleaseLabel;
		private ProgressBar mProgress;
		private TextView mText;
		private TextView mSubText;

		LoadingLayout(Context context, int height, int gravity, String pullLabel, String releaseLabel) {
			super(context);
			mPullLabel = pullLabel;
			mReleaseLabel = releaseLabel;
			setOrientation(VERTICAL);
			setGravity(gravity);
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
			mProgress = new ProgressBar(context);
			mProgress.setVisibility(GONE);
			int size = height / 2;
			row.addView(mProgress, new LayoutParams(size, size));
			LinearLayout labels = new LinearLayout(context);
			labels.setOrientation(VERTICAL);
			labels.setGravity(Gravity.CENTER_HORIZONTAL);
			labels.setPadding(size / 2, 0, 0, 0);
			row.addView(labels);
			mText = new TextView(context);
			mText.setTextColor(0xFF666666);
			mText.setTextSize(15);
			mText.setText(pullLabel);
			labels.addView(mText);
			mSubText = new TextView(context);
			mSubText.setTextColor(0xFF999999);
			mSubText.setTextSize(12);
			mSubText.setVisibility(GONE);
			labels.addView(mSubText);
		}

		/** The label while pulling: release past the threshold, pull before it */
		void pull(boolean pastThreshold) {
			mProgress.setVisibility(GONE);
			mText.setText(pastThreshold ? mReleaseLabel : mPullLabel);
		}

		void refreshing() {
			mProgress.setVisibility(VISIBLE);
			mText.setText("正在加载…");
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mSubText.setText(label);
			mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}
	}
}
