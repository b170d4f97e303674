/*
 * Edits the user's nickname: the current name arrives as the "name" extra, the confirm button
 * rejects a blank trimmed value and otherwise sends it through UserInfoSaveService. dataCallBack
 * handles the reply; on success it updates the stored user, returns the new name to the caller
 * with result code 1, and finishes.
 */
package com.cytadex.avd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.supertoasts.util.AppToast;
import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.entity.UserEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.UserInfoSaveService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.view.ClearEditText;

public class ModifyNicknameActivity extends BaseActivity implements View.OnClickListener, HttpAysnResultInterface {

	private String name, newName;
	private ClearEditText et_nickname;
	private UserEntity user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_nickname);
		name = getIntent().getStringExtra("name");
		init();
	}

	private void init() {
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_success).setOnClickListener(this);
		et_nickname = (ClearEditText) findViewById(R.id.et_nickname);
		et_nickname.setText(name);
		// The cursor goes after the trimmed length of the prefilled name.
		et_nickname.setSelection(et_nickname.getText().toString().trim().length());
		// Loaded once so a successful save can update the stored copy; when null, only the caller
		// learns the new name.
		user = DBService.getUserInfo();
	}

	@Override
	protected String getActivityName() {
		return "ModifyNicknameActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_success:
			newName = et_nickname.getText().toString().trim();
			if (StringUtil.isBlank(newName)) {
				AppToast.toastMsg(this, "昵称不能为空").show();
			} else {
				new UserInfoSaveService(this, HttpTagUtil.GET_SAVE_INFO, this).get(newName);
			}
			break;
		}
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			switch ((Integer) tag) {
			case HttpTagUtil.GET_SAVE_INFO:
				dialogDismissNoDelay();
				if (result != null) {
					UnLoginTokenCallbackEntity entity = (UnLoginTokenCallbackEntity) result;
					if (isSuccess(entity.getS())) {
						showToastText("修改成功!");
						if (user != null) {
							user.setTruename(newName);
							DBService.saveUsrInfo(user);
						}
						Intent intent = new Intent();
						intent.putExtra("name", newName);
						// The caller reads the new name from the "name" extra when the result code
						// is 1.
						setResult(1, intent);
						finish();
					} else {
						// Status 901 means the nickname is already taken; any other failure shows
						// nothing and leaves the screen open.
						if (entity.getS() == 901) {
							showToastText("昵称不能重复");
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
