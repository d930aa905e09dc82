/*
 * Sets up each Robolectric test with a new StubServer, routes the app's HTTP through it and resets
 * the logged-in user to an empty GlbUserItem. It also nulls the WXUtils and Player singletons and
 * empties the image cache, then stops the server after the test. Subclasses start activities with
 * start and mark a login with loginAs. They block on the app's background work with waitFor, then
 * check the outcome with the server's request counts, the next started intent or the latest toast.
 */
package com.android.test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.haerbinzhengxie.MyApplication;
import com.android.share.WXUtils;
import com.android.ui.Player;
import com.android.utils.ImageLoader;

import gs.common.vo.usercenter.GlbUserItem;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Each test gets a fresh stub server (as the app's web service) and a logged-out app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0);
		server.useAsProxy();
		MyApplication.userInfo = new GlbUserItem();
		// The static instance fields are nulled by reflection, so a WXUtils or Player built in one
		// test, with whatever it holds, is rebuilt in the next. getDeclaredField throws if a class
		// lacks the field, which fails setup.
		for (Class<?> c : new Class<?>[] { WXUtils.class, Player.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Emptied so image loads in this test start from an empty cache.
		ImageLoader.publicCache.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until cond holds; the app's AsyncTasks work on real threads. */
	public static void waitFor(BooleanSupplier cond) {
		// The deadline is 15 s. Each pass idles the main looper so callbacks posted from worker
		// threads run, then tests cond, then sleeps 20 ms. A result already posted therefore
		// passes on the first pass.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			// fail throws an AssertionError, which is the only other way out of the loop.
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A logged-in user as LoginActivity leaves it (seed users: 1 admin, 2 user). */
	protected static void loginAs(int id, int type, String name) {
		// Only id, type and login name are set, on the object startServer reset. loginAs(2, 0,
		// "user") makes a plain user and loginAs(1, 1, "admin") the admin.
		MyApplication.userInfo.gu_id = id;
		MyApplication.userInfo.gu_type = type;
		MyApplication.userInfo.gu_login_name = name;
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start, post-create, resume and visible, so requests begun in
		// onCreate are already under way when this returns.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** The activity the app started last, or null */
	protected static Intent started() {
		// getNextStartedActivity takes the intent off the queue, so each started intent is
		// returned only once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
