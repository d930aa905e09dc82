/*
 * Passes the intent it was started with to the shared WXUtils, which stores the response, then
 * closes at once without showing anything.
 */
package com.android.haerbinzhengxie.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.share.WXUtils;

/** WeChat calls the app back here with its answer; LoginActivity picks it up in onResume. */
public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXUtils.getInstance(this).handleIntent(getIntent());
		finish();
	}
}
