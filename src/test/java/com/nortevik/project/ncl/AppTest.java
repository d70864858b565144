/*
 * Robolectric tests drive the activities through their lifecycle on the main looper, where virtual
 * time is advanced by hand. They check the intents each screen starts, the address the WebView was
 * last asked to load, and what the error screen shows. The tests cover the two-second splash and
 * its cancel on pause, the choice of URL, the network-dependent error screen, tap-to-retry, and
 * the back-key warning.
 */
package com.nortevik.project.ncl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.nortevik.project.ncl.utils.ParamsUtil;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Application context shared by the tests to build intents and reach the ConnectivityManager.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private static void idle(long millis) {
		// Advances the main looper's clock and runs any delayed messages that fall due within the
		// span, so timed behaviour is stepped through without real waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Intent nextStarted(Activity activity) {
		// Returns and consumes the next recorded start, so a second call yields null when only one
		// start happened.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertStarts(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void splashOpensMainAfterTwoSecondsAndFinishes() {
		FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// 1900 ms and then 100 ms: the start must land exactly at the two-second mark, not before
		// it.
		idle(1900);
		assertNull(nextStarted(splash));
		idle(100);
		assertStarts(MainActivity.class, nextStarted(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void leavingSplashCancelsItsStartAndComingBackStartsOne() {
		ActivityController<FirstActivity> splash = Robolectric.buildActivity(FirstActivity.class).setup();
		idle(1000);
		// Paused at 1000 ms; the following 5000 ms idle shows that no pending start fires while
		// the splash is paused.
		splash.pause();
		idle(5000);
		assertNull(nextStarted(splash.get()));
		splash.resume();
		// After resume, a full two seconds must pass again; the final null check proves that only
		// one start was recorded in total.
		idle(2000);
		assertStarts(MainActivity.class, nextStarted(splash.get()));
		assertNull(nextStarted(splash.get()));
	}

	@Test
	public void mainLoadsSoftUrlOrTheUrlExtra() {
		assertEquals(ParamsUtil.SOFT_URL, loadedUrl(new Intent(context, MainActivity.class)));
		String page = "http://localhost:8080/page";
		assertEquals(page, loadedUrl(new Intent(context, MainActivity.class).putExtra("url", page)));
	}

	private static String loadedUrl(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The shadow records the last loadUrl argument, so this checks which address was chosen
		// rather than a real page load.
		return shadowOf((WebView) main.findViewById(R.id.wv1)).getLastLoadedUrl();
	}

	@Test
	public void failedLoadOpensErrorScreenByNetworkState() {
		// 有网络：保留布局默认的图片与文字
		ErrorActivity error = failLoad();
		// With the default shadow network, MainActivity is expected not to send "1"; only that is
		// asserted, not the exact code.
		assertFalse("1".equals(error.getIntent().getStringExtra("name")));
		assertShows(error, R.drawable.load_error, "加载失败，点击屏幕重新加载");

		// 无网络
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the no-network case that makes MainActivity send "1".
		shadowOf(cm).setActiveNetworkInfo(null);
		error = failLoad();
		assertEquals("1", error.getIntent().getStringExtra("name"));
		assertShows(error, R.drawable.wifi, "请打开网络，点击屏幕重新加载");
	}

	private static ErrorActivity failLoad() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView wv1 = (WebView) main.findViewById(R.id.wv1);
		WebViewClient client = shadowOf(wv1).getWebViewClient();
		// Calls the registered client directly with a host-lookup error to simulate a failed load;
		// the code sent depends only on network state.
		client.onReceivedError(wv1, WebViewClient.ERROR_HOST_LOOKUP, "", ParamsUtil.SOFT_URL);
		assertTrue(main.isFinishing());
		Intent intent = nextStarted(main);
		assertStarts(ErrorActivity.class, intent);
		// Builds the error screen from the exact intent MainActivity started, so its extras arrive
		// as in a real launch.
		return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
	}

	private static void assertShows(ErrorActivity error, int image, String text) {
		ImageView img = (ImageView) error.findViewById(R.id.img);
		// Compares the resource id the drawable was created from, because drawable objects
		// themselves cannot be compared by value.
		assertEquals(image, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertEquals(text, ((TextView) error.findViewById(R.id.txt)).getText().toString());
	}

	private ErrorActivity errorScreen() {
		// Extra "1" gives the no-network form; the retry and back tests do not check which form is
		// displayed.
		Intent intent = new Intent(context, ErrorActivity.class).putExtra("name", "1");
		return Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
	}

	@Test
	public void tapRetriesMainWithSoftUrl() {
		ErrorActivity error = errorScreen();
		error.findViewById(R.id.rela).performClick();
		Intent intent = nextStarted(error);
		assertStarts(MainActivity.class, intent);
		// Retry must pass the default address explicitly as the "url" extra rather than relying on
		// MainActivity's fallback.
		assertEquals(ParamsUtil.SOFT_URL, intent.getStringExtra("url"));
		assertTrue(error.isFinishing());
	}

	// 两秒内第二次按返回键会调用 System.exit(0)，测试不走这条路
	@Test
	public void backWarnsAndTheWarningLapsesAfterTwoSeconds() {
		ErrorActivity error = errorScreen();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		error.dispatchKeyEvent(back);
		assertEquals("再按一次, 退出应用!", ShadowToast.getTextOfLatestToast());
		assertFalse(error.isFinishing());
		// Waiting two seconds lets the first warning lapse, so the second press warns again (toast
		// count 2) instead of exiting.
		idle(2000);
		error.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(error.isFinishing());
	}
}
