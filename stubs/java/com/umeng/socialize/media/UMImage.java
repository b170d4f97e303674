// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), which no registry serves:
// holds the picture to share, an address or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public final String url;
	public final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}

	@Override
	public String toString() {
		return url != null ? url : "res:" + resId;
	}
}
