// Stand-in for the GDT ad SDK's BannerView (com.qq.e.ads.banner), which no registry serves:
// an empty place that serves no ad; loadAD() reports onNoAD to its listener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

	/** The error code reported when no ad is served. */
	public static final int NO_AD = 501;

	private AbstractBannerADListener listener;
	private int refresh;

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setRefresh(int seconds) {
		refresh = seconds;
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		Log.i("BannerView", "no ad here (refresh " + refresh + "s)");
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}
}
