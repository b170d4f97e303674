/*
 * Lets a signed-in user change the avatar, open nickname editing and sign out. An avatar change
 * runs as a chain of activity results. A bottom dialog offers camera or gallery, and either result
 * is passed into the system crop intent. A successful crop's file is then uploaded through
 * UserIcoService, and the answer returns in dataCallBack, which updates the image. The path and
 * cropedPhoto fields carry file locations between these asynchronous steps, so each must be set
 * before the result that reads it arrives. Sign-out goes through a two-button confirmation popup
 * before LoginActivity opens.
 */
package com.cytadex.avd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.init.MyApplication;
import com.dalmerix.popuwindow.TwoButtonPopupwindow;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.UserIcoService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.utils.UploadPhotoUtil;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener,HttpAysnResultInterface,TwoButtonPopupwindow.OnEndListener{
	private TextView tv_nickname;
	private TextView tv_title;
	private String name;
	private String imgurl;
	private RoundImageView ico_user;
	/**
	 * Set in onCreate to the newest instance and read by getAccountActivity and closeLogin, so it
	 * refers to whichever instance was created last.
	 */
	private static Activity activity;
	private TwoButtonPopupwindow twoButtonPopupwindow;
	private Dialog selectPhotoDialog;
	/**
	 * A fully transparent drawable (argument 0x0) used as the photo dialog's window background, so
	 * only the inflated layout is visible.
	 */
	ColorDrawable dw = new ColorDrawable(0x0);
	/**
	 * These request codes tell apart the three results handled in onActivityResult. The nickname
	 * screen is started with request code 0 instead.
	 */
	private final int CAMERA_REQUEST_CODE = 2;
	private final int ALBUM_REQUEST_CODE =4;
	private final int CROP_REQUEST_CODE = 6;
	/**
	 * path is written by takePhoto and read when the camera result returns. cropedPhoto is written
	 * by cropPhoto and read again both when uploading and after a successful upload.
	 */
	private String path;
	private String cropedPhoto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_management);
		// Both values come from the launching intent and are null when the extra is absent.
		name = getIntent().getStringExtra("name");
		imgurl = getIntent().getStringExtra("imgurl");
		init();
		activity = this;
		
	}

	private void init() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.ll_ico).setOnClickListener(this);
		findViewById(R.id.ll_nickname).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		ico_user = (RoundImageView) findViewById(R.id.ico_user);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("帐号管理");
		tv_nickname.setText(name);
		ImageLoader.getInstance().displayImage(StringUtil.formatString(imgurl), ico_user, PhotoUtils.myPicImageOptions);
	}
	
	public static Activity getAccountActivity(){
		return activity;
	}
	/**
	 * Finishes the instance held in the static field, which is not necessarily the instance this
	 * method is called on.
	 */
	public void closeLogin(){
		activity.finish();
	}
	
	@Override
	protected String getActivityName() {
		return "AccountManagementActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ico:
			select();
			break;
		case R.id.ll_nickname:
			Intent intent = new Intent(this,ModifyNicknameActivity.class);
			intent.putExtra("name", name);
			// The reply is recognised in onActivityResult by resultCode 1, not by this request
			// code.
			startActivityForResult(intent,0);
			break;
		case R.id.btn_login:
			// The popup is created once on first use and then reused. Its buttons call back into
			// onCancleEnd and onComfirmEnd.
			if (twoButtonPopupwindow == null) {
				twoButtonPopupwindow = new TwoButtonPopupwindow(this);
			}
			twoButtonPopupwindow.show(this, "是否退出账户", null);
			break;
		case R.id.back_btn:
			this.finish();
			break;
		// These three ids belong to the dialog built in select(), which registers this activity as
		// their listener, so their clicks arrive here.
		case R.id.takePhoto://拍照上传
			if (selectPhotoDialog != null) {
				selectPhotoDialog.dismiss();
			}
			takePhoto();
			break;
		case R.id.btnSelectFromAlbum://从相册中上传
			if (selectPhotoDialog != null) {
				selectPhotoDialog.dismiss();
			}
			goToAlbum();
			break;
		case R.id.cancleSelected://取消
			if (selectPhotoDialog != null) {
				selectPhotoDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Each tap builds a new Dialog and replaces the field, so the dismiss calls in onClick reach
	 * only the latest one.
	 */
	private void select() {
		View view = View.inflate(this, R.layout.select_photo_container, null);
		Button takePhoto = (Button) view.findViewById(R.id.takePhoto);
		Button btnSelectFromAlbum = (Button) view.findViewById(R.id.btnSelectFromAlbum);
		Button cancleSelected = (Button) view.findViewById(R.id.cancleSelected);
		takePhoto.setOnClickListener(this);
		btnSelectFromAlbum.setOnClickListener(this);
		cancleSelected.setOnClickListener(this);
		selectPhotoDialog = new Dialog(this);
		selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		selectPhotoDialog.setContentView(view);
		Window regionWindow = selectPhotoDialog.getWindow();
		regionWindow.setGravity(Gravity.BOTTOM);
		regionWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		regionWindow.setWindowAnimations(R.style.view_animation);
		regionWindow.setBackgroundDrawable(dw);
		selectPhotoDialog.setCanceledOnTouchOutside(true);
		selectPhotoDialog.show(); // 显示选择框
	}
	public void takePhoto(){
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The file is named from the current time down to the second, so two captures within
			// the same second reuse one name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.CHINA);
			String fileName = sdf.format(new Date());
			File file = new File(FileUtil.checkAndMkdirs(FileUtil.DEFAULT_CACHE_FOLDER), fileName);
			Uri uri = Uri.fromFile(file);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
			// path is stored only after startActivityForResult returns without throwing. If
			// anything earlier throws, path keeps its previous value, which is null on first use,
			// and the camera branch does nothing while it is null.
			path = FileUtil.DEFAULT_CACHE_FOLDER + File.separator + fileName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goToAlbum() {
		Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(picture, ALBUM_REQUEST_CODE);
	}


	/**
	 * Requests a 1:1 crop scaled to 300x300 and written to a file. Because return-data is false,
	 * the result intent carries no bitmap and the file is the only output.
	 */
	private void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        
        // The name includes the current milliseconds, so each crop targets a new file.
        cropedPhoto = FileUtil.DEFAULT_CACHE_FOLDER + File.separator + System.currentTimeMillis() + ".png";
        intent.putExtra("output",Uri.fromFile(new File(cropedPhoto)));
        
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first switch dispatches on requestCode. The second switch checks resultCode 1 on its
		// own for every request, because the nickname screen signals its change through resultCode
		// rather than through a request code.
		switch (requestCode) {
		case CAMERA_REQUEST_CODE:// 拍照选择
			try {
				if (path != null) {
					String newPath;
					// When the EXIF angle is non-zero, the image is decoded at most at screen
					// size, rotated by that angle, and saved as JPEG at quality 80. That copy is
					// what gets cropped. For example, an angle of 90 produces a copy turned 90
					// degrees.
					int angle = PhotoUtils.readPictureDegree(path);
					if (angle != 0) {
						// rotated copy is written next to the original
						newPath = path + "r.png";
						Bitmap bitmapOriginal = UploadPhotoUtil.getUpLoadImage(path, MyApplication.screenSize.x, MyApplication.screenSize.y, true);
						Bitmap bm = PhotoUtils.rotaingImageView(angle, bitmapOriginal);
						OutputStream stream = new FileOutputStream(newPath);
						bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
						stream.close();
						PhotoUtils.recycle(bitmapOriginal);
						PhotoUtils.recycle(bm);
					} else {
						newPath = path;
					}
					File file = new File(newPath);
					// Cropping is skipped when no file exists at the path, for example after the
					// camera was cancelled.
					if (file != null && file.exists()) {
						Uri uri = Uri.fromFile(file);
						cropPhoto(uri);						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			break;
		case ALBUM_REQUEST_CODE:
			try {
				// The gallery returns a content Uri, which is turned into a file path through the
				// MediaStore DATA column because cropPhoto is given a file Uri. If data is null,
				// the resulting exception is caught and logged.
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
				String picturePath;
				try {
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					picturePath = c.getString(columnIndex);
				} finally {
					c.close();
				}
				Uri uri = Uri.fromFile(new File(picturePath));
				cropPhoto(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case CROP_REQUEST_CODE:
			// Only a finished crop has written its file.
			if (resultCode == RESULT_OK) {
				// The upload's result arrives in dataCallBack under the GET_USER_ICO tag.
				new UserIcoService(this,HttpTagUtil.GET_USER_ICO,this).get(cropedPhoto);
			}
			break;
		default:
			break;
		}
		switch (resultCode) {
		//昵称修改成功后设置TextView值
		case 1:
			name = data.getExtras().getString("name");
			// Keeping the new name in the field means a later tap on the nickname row passes the
			// updated value on.
			tv_nickname.setText(name);
			break;
		default:
			break;
		}
	}
	
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			// The tag is unboxed as an Integer. Any exception here, including a
			// ClassCastException, is caught and logged below.
			switch ((Integer) tag) {
			//用户头像上传
			case HttpTagUtil.GET_USER_ICO :
				if (result != null) {
					UnLoginTokenCallbackEntity entity = (UnLoginTokenCallbackEntity) result;
					if (isSuccess(entity.getS())) {
						showToastText("头像上传成功");
						// On success the already cropped local file is decoded and shown directly,
						// so the image is not fetched again from the server.
						Bitmap bitmap = BitmapFactory.decodeFile(cropedPhoto);
						ico_user.setImageBitmap(bitmap);
					}else{
						showToastText("头像上传失败");
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancleEnd() {
		if (twoButtonPopupwindow != null) {
			twoButtonPopupwindow.dismiss();
		}
	}

	@Override
	public void onComfirmEnd() {
		if (twoButtonPopupwindow != null) {
			twoButtonPopupwindow.dismiss();
		}
		logout();
		
	}
	/**
	 * DBService.logout runs first, and then gotoActivity opens LoginActivity.
	 */
	private void logout(){
		DBService.logout();
	    gotoActivity(LoginActivity.class);
	}
}
