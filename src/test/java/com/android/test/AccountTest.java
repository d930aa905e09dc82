/*
 * Robolectric tests of the account screens, using inherited helpers (start, loginAs, waitFor,
 * toast, started and the server field). Each test drives a screen by filling its editTextN fields
 * and clicking button1, then checks the toast, the activity started, MyApplication.userInfo and
 * the saved preferences. Field checks that fail before any request show their toast at once, while
 * server answers are awaited with waitFor. ShadowToast.reset is called before those waits so that
 * an earlier toast cannot satisfy them.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.application.RootApplication;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.wenmingbingcheng.activity.AboutUsActivity;
import com.android.wenmingbingcheng.activity.LoginActivity;
import com.android.wenmingbingcheng.activity.MainAboutActivity;
import com.android.wenmingbingcheng.activity.MyCommentsActivity;
import com.android.wenmingbingcheng.activity.RegisterActivity;
import com.android.wenmingbingcheng.activity.UpdatePassWordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
	/** Fills the screen's fields (editText1, editText2, ...) and taps its button1 */
	private static <T extends Activity> T submit(Class<T> cls, String... fields) {
		T a = start(cls);
		// Values fill these ids in order, so at most four can be given; unused fields keep what
		// they had.
		int[] ids = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4 };
		for (int i = 0; i < fields.length; i++)
			((EditText) a.findViewById(ids[i])).setText(fields[i]);
		a.findViewById(R.id.button1).performClick();
		return a;
	}

	private static LoginActivity login(String user, String pass) {
		return submit(LoginActivity.class, user, pass);
	}

	@Test
	public void loginStoresTheUserAndCloses() {
		LoginActivity a = login("admin", "admin123");
		// The screen finishes only after its request returns, so the test waits for that before
		// checking.
		waitFor(a::isFinishing);
		assertEquals(1, MyApplication.userInfo.gu_id);
		assertEquals(1, MyApplication.userInfo.gu_type);
		// The id and password are saved in the shared preferences as strings.
		assertEquals("1", RootApplication.sp.getString("gu_id", null));
		assertEquals("admin123", RootApplication.sp.getString("gu_password", null));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		// An account of a single space gets the empty-account toast.
		login(" ", "x");
		assertEquals("请输入账号", toast());
		login("admin", "");
		assertEquals("请输入密码", toast());
		// Cleared so the wait below sees only the server's answer, not the earlier toasts.
		ShadowToast.reset();
		LoginActivity a = login("admin", "wrong");
		waitFor(() -> toast() != null);
		assertEquals("用户名或密码错误", toast());
		assertFalse(a.isFinishing());
		// gu_id stays 0 after a refused login.
		assertEquals(0, MyApplication.userInfo.gu_id);
	}

	@Test
	public void registerButtonOpensRegister() {
		LoginActivity a = start(LoginActivity.class);
		a.findViewById(R.id.buttonRight).performClick();
		assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
	}

	private static RegisterActivity register(String... fields) {
		return submit(RegisterActivity.class, fields);
	}

	@Test
	public void registerKeepsNameAndPasswordForLogin() {
		// Fields in order: account, name, password and the password again.
		RegisterActivity a = register("newbie", "新人", "pw1", "pw1");
		waitFor(a::isFinishing);
		assertEquals("注册成功", toast());
		// A new login screen opens with the registered name and password already filled in.
		LoginActivity login = start(LoginActivity.class);
		assertEquals("newbie", ((EditText) login.findViewById(R.id.editText1)).getText().toString());
		assertEquals("pw1", ((EditText) login.findViewById(R.id.editText2)).getText().toString());
		login.findViewById(R.id.button1).performClick();
		waitFor(login::isFinishing);
		// The new account's id is above those of admin (1) and user (2).
		assertTrue(MyApplication.userInfo.gu_id > 2);
	}

	@Test
	public void registerChecksEachFieldAndAnExistingName() {
		// Each row holds the four fields and the toast expected; an empty confirmation gets the
		// same toast as an empty password.
		String[][] cases = { { "", "n", "p", "p", "请输入账号" }, { "a", "", "p", "p", "请输入姓名" },
				{ "a", "n", "", "p", "请输入密码" }, { "a", "n", "p", "", "请输入密码" }, { "a", "n", "p", "q", "密码不一致" } };
		for (String[] c : cases) {
			register(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], toast());
		}
		ShadowToast.reset();
		RegisterActivity a = register("user", "张三", "p", "p");
		waitFor(() -> toast() != null);
		// The account name user already exists, so registration is refused and the screen stays
		// open.
		assertEquals("用户名已存在", toast());
		assertFalse(a.isFinishing());
	}

	private static UpdatePassWordActivity changePassword(String current, String next, String confirm) {
		return submit(UpdatePassWordActivity.class, current, next, confirm);
	}

	@Test
	public void changePasswordChecksThenChanges() {
		// Starts signed in as the account user, id 2.
		loginAs(2, 0, "user");
		changePassword("user123", "", "x");
		// An empty new password is refused before any request is sent.
		assertEquals("请填写必要数据", toast());
		changePassword("user123", "a", "b");
		assertEquals("新密码不一致", toast());
		ShadowToast.reset();
		changePassword("bad", "new1", "new1");
		waitFor(() -> toast() != null);
		assertEquals("当前密码错误", toast());

		UpdatePassWordActivity a = changePassword("user123", "new1", "new1");
		waitFor(a::isFinishing);
		assertEquals("new1", MyApplication.userInfo.gu_password);
		// Signed out by hand, so gu_id is 2 again only if the login with the new password
		// succeeds.
		MyApplication.userInfo.gu_id = 0;
		waitFor(login("user", "new1")::isFinishing);
		assertEquals(2, MyApplication.userInfo.gu_id);
	}

	@Test
	public void meTabShowsLoginOrTheUserWithLinksAndLogout() {
		MainAboutActivity a = start(MainAboutActivity.class);
		// Signed out, the tab shows the login button and hides the profile block.
		assertEquals(View.VISIBLE, a.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.relativeLayout1).getVisibility());
		a.findViewById(R.id.button1).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		loginAs(1, 1, "admin");
		a = start(MainAboutActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.button1).getVisibility());
		// A user of type 1 is shown as 管理员.
		assertEquals("管理员", ((TextView) a.findViewById(R.id.textViewType)).getText().toString());
		assertEquals("用户名：admin", ((TextView) a.findViewById(R.id.textViewName)).getText().toString());
		// Each link is clicked in turn and must start the screen at the same index in opens.
		int[] links = { R.id.textViewRepass, R.id.textView1, R.id.textView2 };
		Class<?>[] opens = { UpdatePassWordActivity.class, MyCommentsActivity.class, AboutUsActivity.class };
		for (int i = 0; i < links.length; i++) {
			a.findViewById(links[i]).performClick();
			assertEquals(opens[i].getName(), started().getComponent().getClassName());
		}
		a.findViewById(R.id.textViewLogout).performClick();
		assertEquals(0, MyApplication.userInfo.gu_id);
		assertEquals(View.VISIBLE, a.findViewById(R.id.button1).getVisibility());
		// Logout saves "0" as the stored id.
		assertEquals("0", RootApplication.sp.getString("gu_id", null));
	}

	@Test
	public void avatarFromAlbumIsCroppedUploadedAndSet() {
		loginAs(2, 0, "user");
		MainAboutActivity a = start(MainAboutActivity.class);
		ShadowActivity sa = shadowOf(a);
		a.findViewById(R.id.imageView1).performClick();
		// Item 1 of the avatar dialog opens the album.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);// 相册
		Intent pick = sa.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A crop result without a data bitmap must not trigger an upload.
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("outputX", 150));// a crop app that returns no picture
		assertEquals(0, server.count("UploadImage.svc"));
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		waitFor(() -> "成功".equals(toast()));
		String avatar = MyApplication.userInfo.gu_avatar;
		// The new avatar address lies under the server's files folder and has an img_ prefix.
		assertTrue(avatar, avatar.startsWith("http://api.example:8080/files/img_"));

		// Cleared, then filled again by a fresh login, which shows the server kept the new avatar.
		MyApplication.userInfo.gu_avatar = null;
		waitFor(login("user", "user123")::isFinishing);
		assertEquals(avatar, MyApplication.userInfo.gu_avatar);
	}

	@Test
	public void aboutUsLoadsTheTemplatePage() {
		AboutUsActivity a = start(AboutUsActivity.class);
		WebView web = (WebView) a.findViewById(R.id.WVContent);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://api.example:8080/template/1.html", shadowOf(web).getLastLoadedUrl());
		// Loading the page must not show any error toast.
		assertNull(toast());
	}
}
