// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), which no registry serves:
// there is no push here.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	public static void init(Context context) {
		Log.i("JPushInterface", "no push service here");
	}
}
