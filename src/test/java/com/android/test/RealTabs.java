/*
 * Provides Robolectric shadows. The four empty ones, each registered with @Implements and
 * declaring no methods, let calls on the tab classes run their real Android code. NoSdkSandbox
 * replaces one static check so that no intent is treated as an SDK sandbox activity.
 */
package com.android.test;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of the tab classes only record tab specs; these empty ones put the
 * real TabHost and LocalActivityManager back, so MainActivity's four tab activities run.
 */
public class RealTabs {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * isInAndroidSdk = false marks SdkSandboxActivityAuthority as a class outside the public
	 * Android SDK.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so starting an activity never takes the sandbox path.
			return false;
		}
	}
}
