/*
 * Stand-in for the WeChat SDK (not served by any registry here): only the types and members
 * that com.android.share.WXUtils and LoginActivity use. It is not the real SDK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Plays the WeChat app, signed in as the one account ACCOUNT: a sign-in request is approved at
 * once and the app's <package>.wxapi.WXEntryActivity is started with a fresh code, which the
 * stub server's access-token call takes ("ACCOUNT-uuid").
 */
public final class WXAPIFactory {
	public static final String ACCOUNT = "wxtester";
	private static final String EXTRA_TYPE = "wx_type", EXTRA_CODE = "wx_code", EXTRA_STATE = "wx_state";

	/**
	 * appId and checkSignature are ignored, unlike the real SDK, which uses them to reach WeChat.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Any request but sign-in fails here, while the real SDK also sends share
				// requests.
				if (!(req instanceof SendAuth.Req))
					return false;
				String pkg = context.getPackageName();
				Intent intent = new Intent()
						.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
						.putExtra(EXTRA_TYPE, req.getType())
						.putExtra(EXTRA_CODE, ACCOUNT + "-" + UUID.randomUUID())
						.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE)
					return false;
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = 0;
				resp.code = intent.getStringExtra(EXTRA_CODE);
				resp.state = intent.getStringExtra(EXTRA_STATE);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
