/*
 * Wraps a plain ScrollView for pull-to-refresh. The start edge is a scroll offset of zero, and the
 * end edge is reached once the offset covers the child's extra height.
 */
package com.base.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		// With no content yet, the view counts as being at the end.
		if (child == null) {
			return true;
		}
		// For example, a 1500 px child in a 1000 px view is at its end from scrollY 500. A child
		// shorter than the view gives a negative bound, so the check always passes.
		return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
