/*
 * Stand-in for the WeChat SDK (not served by any registry here): only the types and members
 * that com.android.share.WXUtils and LoginActivity use. It is not the real SDK.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
