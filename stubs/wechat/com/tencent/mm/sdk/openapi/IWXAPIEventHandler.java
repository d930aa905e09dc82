/*
 * Stand-in for the WeChat SDK (not served by any registry here): only the types and members
 * that com.android.share.WXUtils and LoginActivity use. It is not the real SDK.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
