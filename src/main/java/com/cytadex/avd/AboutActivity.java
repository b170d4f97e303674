/*
 * Shows an about screen with a title set in code and a version label read at runtime from the
 * installed package, so the label follows whatever versionName the build declares. The back button
 * only finishes the activity.
 */
package com.cytadex.avd;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmerix.init.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_versions;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		
		init();
	}

	private void init() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		tv_versions = (TextView) findViewById(R.id.tv_versions);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("关于爸妈头条");
		PackageManager manager;
        PackageInfo info = null;
        manager = getPackageManager();
        try {
            // Flag 0 asks for no extra package details, since only versionName is read. If the
            // lookup throws NameNotFoundException, the label keeps the text the layout gave it.
            info = manager.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            // For example, a versionName of "1.2" is shown as "v 1.2".
            tv_versions.setText("v "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	protected String getActivityName() {
		return "AboutActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		default:
			break;
		}
	}

}
