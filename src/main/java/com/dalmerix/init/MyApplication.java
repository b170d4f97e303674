/*
 * Process-wide hub that Android creates before any Activity. onCreate stores the singleton, opens
 * the KJDB database, reads the screen size and sets up the image loader, and static getters then
 * hand these out. The base Activity classes add themselves to activityList, which exit() walks to
 * finish every page before it kills the process. getLocationCity turns the last cached network or
 * GPS fix into a city name through Geocoder.
 */
package com.dalmerix.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;

import com.dalmerix.utils.KVO;
import com.dalmerix.utils.StringUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.database.KJDB;

/**
 * @desc: 应用入口：数据库、事件中心、图片加载和打开的页面
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance and getLocationCity depend on it being set first.
	 */
	private static MyApplication instance;
	/**
	 * Created once in onCreate and handed out by getDB.
	 */
	private static KJDB db;
	/** 屏幕尺寸 */
	public static Point screenSize = new Point();

	/**
	 * One KVO shared through getKvo for as long as the application lives.
	 */
	private KVO kvo = new KVO();
	/**
	 * Pages added through addActivity, in the order they registered; exit() is the only method
	 * here that empties it.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		db = KJDB.create(this);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Fills the static screenSize in pixels once; nothing here updates it after rotation.
		wm.getDefaultDisplay().getSize(screenSize);
		initImageLoader();
	}

	private void initImageLoader() {
		// ImageLoader is one per process; a second Application (as in tests) keeps the first set-up.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		// Images are cached in memory and on disk by default for any display call that passes no
		// options of its own.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// The memory cache holds up to 4 * 1024 * 1024 = 4,194,304 bytes and evicts the least
		// recently used images first; the disk cache has no size limit and lives in the app's
		// cache directory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	public static KJDB getDB() {
		return db;
	}

	public KVO getKvo() {
		return kvo;
	}

	public void addActivity(Activity activity) {
		// Null and already-listed Activities are skipped, so the same instance is never listed
		// twice.
		if (activity != null && !activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 退出程序：关闭所有页面后结束进程
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		// The process is killed right away, so no code after a call to exit() runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 最近一次定位所在的城市，未知时为空串
	 */
	public static String getLocationCity() {
		try {
			// Any failure, such as missing location permission or a Geocoder I/O error, is caught
			// and ends in the empty string.
			LocationManager lm = (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);
			// The network fix is tried first and GPS only when it is null; both are cached fixes,
			// so no new location is requested.
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location != null) {
				// Asks for at most one address at the fix's coordinates; an empty or null list
				// falls through to the empty string.
				List<Address> addresses = new Geocoder(instance).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && addresses.size() > 0) {
					return StringUtil.formatString(addresses.get(0).getLocality());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
