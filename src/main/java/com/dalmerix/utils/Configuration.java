/*
 * Shared string constants naming the GDT app id and its interstitial, banner and splash position
 * ids.
 */
package com.dalmerix.utils;

public class Configuration {
	public static final String GDT_AD_ID="YOUR_GDT_APP_ID";
	public static final String GDT_AD_INNER_ADID="YOUR_GDT_INTERSTITIAL_POS_ID";
	public static final String GDT_AD_BANNER_ADID="YOUR_GDT_BANNER_POS_ID";
	public static final String GDT_OPEN="YOUR_GDT_SPLASH_POS_ID";
}
