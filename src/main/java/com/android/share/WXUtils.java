/*
 * Wraps the WeChat SDK for sign-in and keeps one process-wide instance, so a response stored
 * through the callback activity is visible to the screen that asked for it. auth sends the
 * authorization request. handleIntent feeds WeChat's return intent to onResp, which keeps the
 * response. getAccessToken then makes two blocking HTTP GETs: the first trades the code for a
 * token and openid, the second reads the user profile. sendAuthResp is only replaced by the next
 * response and is never cleared here.
 */
package com.android.share;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.codehaus.jettison.json.JSONObject;

/**
 * 微信登录: auth() asks WeChat to sign in; its answer comes back through
 * wxapi.WXEntryActivity into sendAuthResp; getAccessToken(code) then fills user_openid,
 * nickname and headimgurl (all null when a call fails).
 */
public class WXUtils implements IWXAPIEventHandler {
	public static final String APP_ID = "wx_wenmingbingcheng";
	public static final String APP_SECRET = "wenmingbingcheng_secret";
	private static final String SNS = "http://api.weixin.qq.com/sns/";

	private static WXUtils instance;

	private final IWXAPI api;
	public BaseResp sendAuthResp;
	public String user_openid;
	public String nickname;
	public String headimgurl;

	private WXUtils(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}

	public static synchronized WXUtils getInstance(Context context) {
		// Built from the application context, so the singleton does not keep the first activity
		// that asked for it.
		if (instance == null)
			instance = new WXUtils(context.getApplicationContext());
		return instance;
	}

	public void auth() {
		SendAuth.Req req = new SendAuth.Req();
		// The snsapi_userinfo scope is what lets the later userinfo request return the profile.
		req.scope = "snsapi_userinfo";
		req.state = "wenmingbingcheng";
		api.sendReq(req);
	}

	/** 微信回调 (WXEntryActivity) */
	public void handleIntent(Intent intent) {
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Stored whatever its error code, so readers of sendAuthResp must check it themselves.
		sendAuthResp = resp;
	}

	/** 用 code 换取 access_token, 再取用户信息; 在后台线程调用 */
	public void getAccessToken(String code) {
		// Cleared first so a failed exchange leaves all three null rather than values from an
		// earlier sign-in.
		user_openid = null;
		nickname = null;
		headimgurl = null;
		try {
			JSONObject token = new JSONObject(get(SNS + "oauth2/access_token?appid=" + APP_ID + "&secret="
					+ APP_SECRET + "&code=" + URLEncoder.encode(String.valueOf(code), "UTF-8")
					+ "&grant_type=authorization_code"));
			// An answer without access_token ends the method with all fields still null.
			if (!token.has("access_token"))
				return;
			String openid = token.getString("openid");
			JSONObject user = new JSONObject(get(SNS + "userinfo?access_token="
					+ URLEncoder.encode(token.getString("access_token"), "UTF-8") + "&openid="
					+ URLEncoder.encode(openid, "UTF-8")));
			// user_openid is set only when the profile has openid; optString gives nickname and
			// headimgurl an empty string when they are missing.
			if (!user.has("openid"))
				return;
			user_openid = user.getString("openid");
			nickname = user.optString("nickname");
			headimgurl = user.optString("headimgurl");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// A status of 400 or more is read from the error stream, so an error body still
			// reaches the JSON parser. A null stream gives an empty string, which the parser then
			// rejects.
			InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while (is != null && (n = is.read(buf)) > 0)
				baos.write(buf, 0, n);
			return baos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
