/*
 * Checks the start of the app: MainActivity shows its welcome view, gives way to the main view
 * after 2.5 s of looper time, and holds four tabs tagged with the canonical names of their
 * activity classes, each reached by its radio button. It also checks that running MyApplication's
 * onCreate rebuilds userInfo from the user saved in preferences.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.application.RootApplication;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.wenmingbingcheng.activity.MainAboutActivity;
import com.android.wenmingbingcheng.activity.MainActivity;
import com.android.wenmingbingcheng.activity.MainMessageActivity;
import com.android.wenmingbingcheng.activity.MainPiazzaActivity;
import com.android.wenmingbingcheng.activity.MainVoteListActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {
	@Test
	public void welcomeThenFourTabsSwitchedByTheRadioGroup() {
		MainActivity activity = start(MainActivity.class);
		// Before the looper runs, only the welcome view shows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.main).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(View.GONE, activity.findViewById(R.id.welcome).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());

		TabHost tabs = activity.getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals(MainPiazzaActivity.class.getCanonicalName(), tabs.getCurrentTabTag());
		RadioGroup group = (RadioGroup) activity.findViewById(R.id.radioGroup1);
		// The two arrays pair by index. The order 2, 3, 4, 1 makes every check a change away from
		// the current tab and ends back on Piazza, the tab current at start.
		Class<?>[] tabClasses = { MainMessageActivity.class, MainVoteListActivity.class, MainAboutActivity.class, MainPiazzaActivity.class };
		int[] buttons = { R.id.radioButton2, R.id.radioButton3, R.id.radioButton4, R.id.radioButton1 };
		for (int i = 0; i < buttons.length; i++) {
			group.check(buttons[i]);
			assertEquals(tabClasses[i].getCanonicalName(), tabs.getCurrentTabTag());
			// Both the tag and the activity shown must follow the button.
			assertEquals(tabClasses[i], activity.getCurrentActivity().getClass());
		}
	}

	@Test
	public void restartRestoresTheSavedUser() {
		// commit writes before returning, so the values are in place when onCreate reads them;
		// gu_id is saved as the string "2" and must come back as the int 2.
		RootApplication.sp.edit().putString("gu_id", "2").putString("gu_type", "0").putString("gu_login_name", "user")
				.putString("gu_password", "user123").commit();
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(2, MyApplication.userInfo.gu_id);
		assertEquals("user", MyApplication.userInfo.gu_login_name);
		assertEquals("user123", MyApplication.userInfo.gu_password);
	}
}
