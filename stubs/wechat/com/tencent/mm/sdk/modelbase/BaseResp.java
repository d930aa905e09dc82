/*
 * Stand-in for the WeChat SDK (not served by any registry here): only the types and members
 * that com.android.share.WXUtils and LoginActivity use. It is not the real SDK.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
