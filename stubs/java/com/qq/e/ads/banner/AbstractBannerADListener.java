// Stand-in for the GDT ad SDK's AbstractBannerADListener (com.qq.e.ads.banner), which no registry serves.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int errorCode);

	public abstract void onADReceiv();
}
