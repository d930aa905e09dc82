/*
 * Starts MainActivity, waits for the news list to fill and for pictures to arrive, then lays the
 * window out at its current size, prints every visible non-empty text in view order and saves a
 * PNG of the drawn window. Work finished on other threads only reaches the views once the main
 * looper runs, so the looper is idled in fixed steps rather than waited on.
 */
package com.android.test;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.haerbinzhengxie.R;
import com.android.wenmingbingcheng.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app as Android starts it, MyApplication then MainActivity,
 * against the stub server; prints the texts on screen and writes target/screenshot.png.
 * Not a test of its own: surefire runs it only when asked for by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTestBase {
	@Test
	public void start() throws Exception {
		MainActivity activity = start(MainActivity.class);
		// 2.5 s of looper time lets the welcome view hand over to the main view; StartTest checks
		// that switch at the same delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		final ListView news = (ListView) activity.getCurrentActivity().findViewById(R.id.listView1);
		// With header views the list's adapter counts them too, so the list only holds news once
		// the count exceeds the header count; with one header, a count of 1 is still empty.
		waitFor(() -> news.getAdapter().getCount() > news.getHeaderViewsCount());
		// 20 rounds give about 1 s of real time to those threads and 2 s of looper time for what
		// they post back.
		for (int i = 0; i < 20; i++) {// pictures load on their own threads
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out again at the window's own size gives views changed by the late
		// loads their final bounds before texts are read and pixels drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		printTexts(root);
		// With GraphicsMode NATIVE the draw below renders real pixels into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}

	private static void printTexts(View view) {
		// A hidden group returns before its children, so texts under a GONE or INVISIBLE parent
		// are never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("screen: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
