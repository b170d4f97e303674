// Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize), which no registry serves:
// no share screen is ever opened, so a forwarded activity result is only logged.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {

	private static UMShareAPI instance;

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
	}
}
