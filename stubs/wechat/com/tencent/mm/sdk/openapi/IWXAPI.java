/*
 * Stand-in for the WeChat SDK (not served by any registry here): only the types and members
 * that com.android.share.WXUtils and LoginActivity use. It is not the real SDK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
