/*
 * Checks WeChat sign-in from LoginActivity: its button leads to WXEntryActivity, and after
 * LoginActivity resumes it finishes with a WeChat user whose name then shows on MainAboutActivity;
 * a second sign-in with gu_id cleared must get the same id back. A second test plants an auth
 * response that cannot be used and expects the refusal toast, no user and exactly one LoginWx.au
 * request.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.haerbinzhengxie.wxapi.WXEntryActivity;
import com.android.share.WXUtils;
import com.android.wenmingbingcheng.activity.LoginActivity;
import com.android.wenmingbingcheng.activity.MainAboutActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WeChatLoginTest extends AppTestBase {
	@Test
	public void weChatButtonEndsLoggedIn() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.button2).performClick();
		Intent callback = started();// WeChat approves and calls the app back
		assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
		start(WXEntryActivity.class, callback);
		// The response is taken up when LoginActivity resumes, so it is paused and resumed after
		// the callback activity has run; the wait below needs it to finish then.
		login.pause().resume();
		waitFor(login.get()::isFinishing);
		assertEquals(1, MyApplication.userInfo.login_type);
		int id = MyApplication.userInfo.gu_id;
		MainAboutActivity me = start(MainAboutActivity.class);
		assertEquals("用户名：微信小明", ((TextView) me.findViewById(R.id.textViewName)).getText().toString());

		// Clearing gu_id means a matching id afterwards can only come from the server finding the
		// user made by the first sign-in.
		MyApplication.userInfo.gu_id = 0;// the second sign-in finds the same user
		login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.button2).performClick();
		start(WXEntryActivity.class, started());
		login.pause().resume();
		waitFor(login.get()::isFinishing);
		assertEquals(id, MyApplication.userInfo.gu_id);
	}

	@Test
	public void aFailedTokenCallEndsInTheRefusalOfLoginWx() {
		SendAuth.Resp used = new SendAuth.Resp();
		used.code = "unknown-code";
		// Set before LoginActivity starts, this response is handled with no button tap. The token
		// call fails for this code, so the app sends LoginWx.au with no openid, which the server
		// refuses with the message checked below.
		WXUtils.getInstance(RuntimeEnvironment.getApplication()).sendAuthResp = used;
		LoginActivity login = start(LoginActivity.class);
		waitFor(() -> toast() != null);
		assertEquals("微信登录失败", toast());
		assertFalse(login.isFinishing());
		assertEquals(0, MyApplication.userInfo.gu_id);
		assertEquals(1, server.count("LoginWx.au"));
	}
}
