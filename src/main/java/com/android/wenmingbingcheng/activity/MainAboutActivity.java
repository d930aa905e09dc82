/*
 * Shows the profile tab: a login button when no user id is held, or the user's type, name and
 * avatar, and lets the user replace the avatar. Both onResume and the logout click call loginout,
 * which reads the shared MyApplication.userInfo to choose which views show and starts an
 * ImageLoader for the avatar. Tapping the photo opens a dialog that starts the camera (request 2)
 * or the gallery (request 1). onActivityResult passes either image to the crop activity (request
 * 3), and the cropped bitmap goes to UploadImage, which compresses it, Base64-encodes it and posts
 * it. SetAvatar runs only after the upload succeeds, and the new address is saved only after that
 * second reply also succeeds.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.application.FilePath;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.utils.ImageLoader;
import com.utils.Base64Utils;
import com.vo.utils.VoSaveSpUtil;

import gs.common.parser.GsParser;
import gs.common.parser.resource.ResourceParser;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.codehaus.jettison.json.JSONObject;

public class MainAboutActivity extends Activity implements View.OnClickListener {

	Context context;

	private ImageView photo, center;

	private TextView rePass, logout, userType, userName;

	private RelativeLayout userCenter;

	private Button login;

	private int photoSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Read once in pixels so the ImageLoader decodes the avatar at its on-screen size; the int
		// cast drops any fraction.
		photoSize = (int) getResources().getDimension(R.dimen.about_iv_w);

		setContentView(R.layout.activity_about);
		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);
		login = (Button) findViewById(R.id.button1);
		login.setOnClickListener(this);
		logout = (TextView) this.findViewById(R.id.textViewLogout);
		logout.setOnClickListener(this);
		userCenter = (RelativeLayout) this.findViewById(R.id.relativeLayout1);
		photo = (ImageView) this.findViewById(R.id.imageView1);
		photo.setOnClickListener(this);
		userType = (TextView) this.findViewById(R.id.textViewType);
		userName = (TextView) this.findViewById(R.id.textViewName);
		rePass = (TextView) this.findViewById(R.id.textViewRepass);
		rePass.setOnClickListener(this);
		findViewById(R.id.textView1).setOnClickListener(this);
		findViewById(R.id.textView2).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate keeps the panel in step with a login made in
		// LoginActivity whenever this tab comes back into view.
		loginout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			startActivity(new Intent(context, LoginActivity.class));
			break;
		case R.id.imageView1:
			ShowPhotoDialog();
			break;
		case R.id.textViewRepass:
			startActivity(new Intent(context, UpdatePassWordActivity.class));
			break;
		case R.id.textView1:
			startActivity(new Intent(context, MyCommentsActivity.class));
			break;
		case R.id.textView2:
			startActivity(new Intent(context, AboutUsActivity.class));
			break;
		case R.id.textViewLogout:
			// Only the id is cleared, in memory and in preferences; the other userInfo fields
			// stay, but loginout treats any id of zero or less as signed out.
			MyApplication.userInfo.gu_id = 0;
			VoSaveSpUtil.put("gu_id", MyApplication.userInfo.gu_id);
			loginout();
			break;

		default:
			break;
		}
	}

	private void loginout() {
		// Any id of zero or less counts as signed out, so only the login button shows.
		if (MyApplication.userInfo.gu_id <= 0) {
			login.setVisibility(View.VISIBLE);
			userCenter.setVisibility(View.GONE);
			logout.setVisibility(View.GONE);
		} else {
			login.setVisibility(View.GONE);
			userCenter.setVisibility(View.VISIBLE);
			logout.setVisibility(View.VISIBLE);
			// A gu_type of 1 gets the administrator label; every other value gets the
			// ordinary-user label.
			userType.setText(MyApplication.userInfo.gu_type == 1 ? "管理员"
					: "普通用户");
			userName.setText("用户名：");
			// A login_type of 0 appends the login name and 1 appends the real name; any other
			// value leaves only the prefix.
			if (MyApplication.userInfo.login_type == 0)
				userName.append(MyApplication.userInfo.gu_login_name);
			else if (MyApplication.userInfo.login_type == 1)
				userName.append(MyApplication.userInfo.gu_real_name);
			// The default is set first so no old image stays while the loader runs, and onLoaded
			// restores it if no bitmap comes back.
			photo.setImageResource(R.drawable.default_photo);
			new ImageLoader(context, MyApplication.userInfo.gu_avatar,
					photoSize, photoSize, 0) {

				@Override
				public void onLoaded() {
					if (bitmap == null)
						photo.setImageResource(R.drawable.default_photo);
					else
						photo.setImageBitmap(bitmap);
				}
			}.execute(0);
		}
	}

	// 1: picked from gallery, 2: taken by camera, 3: cropped result
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results only need non-null data, camera results need RESULT_OK, and crop results
		// must carry a bitmap in the "data" extra before anything is uploaded.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null)
				zoomPhoto(data.getData());
			break;
		case 2:
			// The camera writes to photo.jpg instead of returning data, so the same path that
			// ShowPhotoDialog passed is rebuilt here.
			if (resultCode == RESULT_OK)
				zoomPhoto(Uri.fromFile(new File(FilePath.SDCARD_PIC_PATH
						+ "/photo.jpg")));
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// This extra is present because zoomPhoto asks for return-data.
					Bitmap bt = extras.getParcelable("data");
					if (bt != null)
						UploadImage(bt);
				}
			}
			break;
		}
	}

	public void zoomPhoto(Uri uri) {
		// Requests a square 1:1 crop scaled to 150 by 150, and the result comes back under request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// The cropped bitmap returns inside the result intent instead of a file, which is why
		// onActivityResult reads it from the extras.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	private void ShowPhotoDialog() {
		new AlertDialog.Builder(this)
				.setTitle("设置头像")
				.setItems(new String[] { "相机", "相册" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the index into the items array, so 0 is the camera and
								// 1 is the gallery.
								switch (which) {
								case 0:
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													FilePath.SDCARD_PIC_PATH
															+ "/photo.jpg")));
									startActivityForResult(intent, 2);
									break;
								case 1:
									Intent intent2 = new Intent(
											Intent.ACTION_PICK, null);
									intent2.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");
									startActivityForResult(intent2, 1);
									break;
								}
								// The dialog closes after either choice, and the chosen activity's
								// result arrives later in onActivityResult.
								dialog.dismiss();
							}
						}).show();
	}

	public void UploadImage(final Bitmap cameraBitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A JPEG quality of 30 out of 100 keeps the Base64 string sent as a form parameter small.
		cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		byte[] imageByte = baos.toByteArray();
		String imagestring = Base64Utils.encodeBytes(imageByte);

		HttpTask task = new HttpTask(context, false) {

			@Override
			public void onPostResult() {
				ResourceParser parser = new ResourceParser();
				parser.parse(result_content);
				// On failure the server message is shown and the photo is left unchanged.
				if (parser.code != GsParser.EC_SUCC) {
					Toast.makeText(MainAboutActivity.this.context,
							parser.message, Toast.LENGTH_SHORT).show();
				} else {
					// The full avatar address is parser.http joined with parser.file, and the
					// local bitmap is shown at once without waiting for SetAvatar.
					SetAvatar(null, parser.http + parser.file);
					photo.setImageBitmap(cameraBitmap);
				}
			}
		};
		task.addParam("type", "imagebrowser");
		task.addParam("image", imagestring);
		task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		task.url = "http://api.example:8080/service/Resource/UploadImage.svc";
		task.execute();
	}

	private void SetAvatar(View view, final String address) {
		HttpTask task = new HttpTask(context, false) {

			@Override
			public void onPostResult() {
				// parseData is empty because only the code and message set by parse are needed.
				GsParser tempParser = new GsParser() {

					@Override
					protected void parseData(JSONObject json) throws Exception {
					}
				};
				tempParser.parse(result_content);
				if (tempParser.code != GsParser.EC_SUCC) {
					Toast.makeText(MainAboutActivity.this.context,
							tempParser.message, Toast.LENGTH_SHORT).show();
				} else {
					// The address is stored in memory and preferences only after success, so the
					// next loginout loads the new avatar.
					MyApplication.userInfo.gu_avatar = address;
					VoSaveSpUtil.put("gu_avatar",
							MyApplication.userInfo.gu_avatar);
					Toast.makeText(MainAboutActivity.this.context, "成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		// useView is set only for a non-null view; UploadImage passes null.
		if (view != null)
			task.useView = view;
		task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		task.addParam("avatarAddress", address);
		task.url = "http://api.example:8080/service/UserCenter/SetAvatar.au";
		task.execute();
	}
}
