/*
 * Robolectric tests for the account screen. They cover taking or picking an avatar, which goes
 * through a crop and upload, changing the nickname, logging out, and the nickname checks. A stub
 * news server starts once for the class. Each test logs in a different phone number. A media store
 * provider registered under MediaStore.AUTHORITY records the path passed to call and answers with
 * row 1, whose queries return that path. Helpers open the account screen from the main screen,
 * choose an entry on the avatar sheet, write JPEGs with an EXIF orientation, and answer the crop
 * request with a picture.
 */
package com.cytadex.avd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmerix.utils.DBService;
import com.dalmerix.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.NewsServer;

/** Job 11: account management (avatar, nickname, logout). */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {
	private static NewsServer server;

	@BeforeClass
	public static void startServer() {
		// One server is shared by every test in the class and stopped after the last one.
		server = AppRun.startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * The phone's media store: a scanned file (the camera's output) becomes row 1, and row 1's DATA
	 * is that file, or the picture the test puts there.
	 */
	public static class Media extends ContentProvider {
		static final Uri ROW = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		static String picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The arg is kept as the picture path. The bundle returns row 1 under EXTRA_STREAM.
			picture = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ROW);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Returns a single row holding the recorded path, whatever the uri or selection.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { picture });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Opens the account screen from the my panel's avatar, once the panel shows the user. */
	private static AccountManagementActivity openAccount(String phone) {
		AppRun.logIn(server, phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.act_rl_my).performClick();
		TextView name = main.findViewById(R.id.tv_type);
		// Shows the masked phone: the first three digits, four stars, then the last four.
		// "13911110001" becomes "139****0001".
		String shown = phone.substring(0, 3) + "****" + phone.substring(7);
		// Waits until the my panel shows the masked name before tapping the avatar.
		AppRun.waitFor(() -> shown.equals(name.getText().toString()));
		main.findViewById(R.id.ico_user).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AccountManagementActivity.class.getName(), next.getComponent().getClassName());
		// The provider is created before the account screen so the screen's camera flow reaches
		// it.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		// The screen is built from the intent the main screen started.
		AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class, next).setup().get();
		assertEquals(shown, AppRun.text(account, R.id.tv_nickname));
		return account;
	}

	/** Taps the avatar row, then the sheet's entry, and gives back the intent it started. */
	private static Intent pick(Activity account, int entry) {
		account.findViewById(R.id.ll_ico).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(entry).performClick();
		// Choosing an entry closes the sheet.
		assertFalse(sheet.isShowing());
		return shadowOf(account).getNextStartedActivityForResult().intent;
	}

	private static void picture(String path, int width, int height, String orientation) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(path);
		// "1" is the EXIF value for normal orientation.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
		exif.saveAttributes();
	}

	/** Hands the crop its result: a picture at the crop's output. */
	private static Intent crop(Activity account) throws IOException {
		// The crop is the next activity started for a result. The test writes a 30×30 picture at
		// the Uri in its "output" extra before returning RESULT_OK.
		Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		picture(((Uri) crop.getParcelableExtra("output")).getPath(), 30, 30, "1");
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
		return crop;
	}

	@Test
	public void cameraAvatarNicknameAndLogout() throws IOException {
		AccountManagementActivity account = openAccount("13911110001");
		Intent camera = pick(account, R.id.takePhoto);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String photo = Media.picture;
		// The camera photo is placed directly inside the cache folder.
		assertEquals(new File(FileUtil.DEFAULT_CACHE_FOLDER), new File(photo).getParentFile());
		picture(photo, 40, 20, "1");
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
		// An upright photo goes to the crop as the camera file itself.
		assertEquals(photo, crop(account).getData().getPath());
		AppRun.waitForToast("头像上传成功");
		Bitmap shown = ((BitmapDrawable) ((ImageView) account.findViewById(R.id.ico_user)).getDrawable()).getBitmap();
		// The avatar shown is the 30×30 cropped picture.
		assertEquals(30, shown.getWidth());

		account.findViewById(R.id.ll_nickname).performClick();
		IntentForResult modify = shadowOf(account).getNextStartedActivityForResult();
		ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, modify.intent).setup().get();
		EditText field = nickname.findViewById(R.id.et_nickname);
		// The field starts with the masked phone number.
		assertEquals("139****0001", field.getText().toString());
		field.setText("小树妈妈");
		nickname.findViewById(R.id.tv_success).performClick();
		AppRun.waitForToast("修改成功!");
		assertTrue(nickname.isFinishing());
		// Passes the nickname screen's result code and intent back to the account screen.
		shadowOf(account).receiveResult(modify.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
		assertEquals("小树妈妈", AppRun.text(account, R.id.tv_nickname));
		// The new name is also stored locally.
		assertEquals("小树妈妈", DBService.getUserInfo().getTruename());

		account.findViewById(R.id.btn_login).performClick();
		// The logout confirmation is a PopupWindow, found through the application shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("是否退出账户", AppRun.text(popup.getContentView(), R.id.tvTitle));
		popup.getContentView().findViewById(R.id.tvComfirm).performClick();
		assertFalse(popup.isShowing());
		assertFalse(DBService.isLogin());
		// Logging out clears the login state and starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(account));
	}

	/** A camera picture turned by EXIF is cropped from an upright copy; an album pick is cropped as picked. */
	@Test
	public void rotatedCameraPictureAndAlbumPickReachTheCrop() throws IOException {
		AccountManagementActivity account = openAccount("13911110002");
		Intent camera = pick(account, R.id.takePhoto);
		String photo = Media.picture;
		// A 40×20 picture tagged with a 90-degree rotation.
		picture(photo, 40, 20, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
		String upright = crop(account).getData().getPath();
		// The turned copy is written next to the photo with "r.png" appended to its path.
		assertEquals(photo + "r.png", upright);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(upright, size);
		// Rotating by 90 swaps the sides, so 40×20 becomes 20×40.
		assertEquals(20, size.outWidth);
		assertEquals(40, size.outHeight);
		AppRun.waitForToast("头像上传成功");

		Intent album = pick(account, R.id.btnSelectFromAlbum);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The album result's data is row 1, which now points at the same photo.
		Media.picture = photo;
		shadowOf(account).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Media.ROW));
		// Even though it carries the rotation tag, the picked file goes to the crop unchanged.
		assertEquals(photo, crop(account).getData().getPath());
	}

	@Test
	public void blankAndTakenNicknamesAreRefused() {
		AppRun.logIn(server, "13911110003");
		// The nickname screen is opened directly, with the current name in the "name" extra.
		Intent intent = new Intent().putExtra("name", "139****0003");
		ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, intent).setup().get();
		EditText field = nickname.findViewById(R.id.et_nickname);
		// A whitespace-only name is refused at once, before any request, so the toast is checked
		// immediately.
		field.setText("  ");
		nickname.findViewById(R.id.tv_success).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		field.setText("乐乐妈妈");
		nickname.findViewById(R.id.tv_success).performClick();
		// A taken name is refused only after the server replies. The screen stays open and no name
		// is stored.
		AppRun.waitForToast("昵称不能重复");
		assertFalse(nickname.isFinishing());
		assertNull(DBService.getUserInfo().getTruename());
	}
}
