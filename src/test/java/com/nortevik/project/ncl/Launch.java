/*
 * Runs the app without a device. It follows each started activity from the splash screen, prints
 * every screen, and stops once two idle seconds produce no new start.
 */
package com.nortevik.project.ncl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动入口（mvn -q test -Dtest=Launch）：Robolectric 代替设备，像桌面一样打开 FirstActivity，
 * 等过启动页的两秒，依次打开应用要求的界面，并打印每个界面显示的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		while (true) {
			show(activity);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// Queries the application-wide record of starts rather than one activity's, and the
			// two-second idle covers the splash delay.
			Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
			// No new start ends the loop; for example, the error screen waits for a tap, so the
			// run stops there.
			if (next == null) {
				break;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			// The new activity receives the exact started intent, which keeps extras such as "url"
			// or "name".
			activity = Robolectric.buildActivity(type, next).setup().get();
		}
	}

	// 打印界面名，以及网页地址或提示文字
	private static void show(Activity activity) {
		// Either lookup can be null because only some screens contain these views, and each part
		// is printed only when the view is present.
		WebView wv1 = (WebView) activity.findViewById(R.id.wv1);
		TextView txt = (TextView) activity.findViewById(R.id.txt);
		System.out.println("screen: " + activity.getClass().getSimpleName()
				+ (wv1 != null ? ", WebView loads " + shadowOf(wv1).getLastLoadedUrl() : "")
				+ (txt != null ? ", text: " + txt.getText() : ""));
	}
}
