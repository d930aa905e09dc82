/*
 * Hosts four child activities (square, messages, vote list and profile) in a TabHost switched by a
 * RadioGroup, behind a welcome view shown for 2.5 seconds. Each tab is tagged with its class's
 * canonical name, and checkedChange selects tabs by that same tag. Destroying this activity signs
 * the user out by clearing the stored id.
 */
package com.android.wenmingbingcheng.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.vo.utils.VoSaveSpUtil;

public class MainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;

	private RadioGroup radioGroup;

	private View welcome, main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The display metrics are kept in the shared MyApplication.metrics for other code to read.
		getWindowManager().getDefaultDisplay().getMetrics(
				MyApplication.metrics);
		System.out.println(MyApplication.metrics.widthPixels + " "
				+ MyApplication.metrics.heightPixels);
		setContentView(R.layout.activity_main);

		welcome = findViewById(R.id.welcome);
		main = findViewById(R.id.main);
		welcome.setVisibility(View.VISIBLE);
		main.setVisibility(View.GONE);

		// The tabs are built while the welcome view shows; after 2500 ms the Runnable swaps it for
		// the main view.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				welcome.setVisibility(View.GONE);
				main.setVisibility(View.VISIBLE);
			}
		}, 2500);

		tabHost = this.getTabHost();
		// Every tab gets the same label and icon, because the RadioGroup, not the tab indicators,
		// is what the user switches with.
		tabHost.addTab(buildTabSpec(MainPiazzaActivity.class, R.string.app_name,
				R.drawable.ic_launcher));
		tabHost.addTab(buildTabSpec(MainMessageActivity.class,
				R.string.app_name, R.drawable.ic_launcher));
		tabHost.addTab(buildTabSpec(MainVoteListActivity.class,
				R.string.app_name, R.drawable.ic_launcher));
		tabHost.addTab(buildTabSpec(MainAboutActivity.class, R.string.app_name,
				R.drawable.ic_launcher));

		radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(this);
		tabHost.setCurrentTabByTag(MainPiazzaActivity.class.getCanonicalName());
		// Checking the first button fires onCheckedChanged, which selects the square tab again
		// through checkedChange.
		radioGroup.check(R.id.radioButton1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Zeroing and saving the id means the next launch starts signed out, since
		// MainAboutActivity treats an id of zero or less that way.
		MyApplication.userInfo.gu_id = 0;
		VoSaveSpUtil.put("gu_id", MyApplication.userInfo.gu_id);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioButton1:
			checkedChange(MainPiazzaActivity.class);
			break;
		case R.id.radioButton2:
			checkedChange(MainMessageActivity.class);
			break;
		case R.id.radioButton3:
			checkedChange(MainVoteListActivity.class);
			break;
		case R.id.radioButton4:
			checkedChange(MainAboutActivity.class);
			break;
		}
	}

	/**
	 * The tag is the class's canonical name, which must match what checkedChange and onCreate pass
	 * to setCurrentTabByTag.
	 */
	private TabHost.TabSpec buildTabSpec(Class cls, int labelId, int icon) {
		return tabHost
				.newTabSpec(cls.getCanonicalName())
				.setIndicator(getResources().getString(labelId),
						getResources().getDrawable(icon))
				.setContent(new Intent(this, cls));
	}

	private void checkedChange(Class cls) {
		// Resuming the embedded activities first makes a child such as MainAboutActivity rerun
		// onResume and refresh its login view before the tab switches.
		getLocalActivityManager().dispatchResume();
		tabHost.setCurrentTabByTag(cls.getCanonicalName());
	}
}
