/*
 * Hosts a JavaScript-enabled WebView that loads the "url" extra, or the default address when the
 * extra is absent. When a load error is reported, it checks connectivity and starts the error
 * screen with a code that tells a missing network apart from other failures. It then finishes
 * itself.
 */
package com.nortevik.project.ncl;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortevik.project.ncl.utils.ParamsUtil;

public class MainActivity extends Activity {

	private WebView wv1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		wv1 = (WebView) findViewById(R.id.wv1);
		wv1.getSettings().setJavaScriptEnabled(true);
		// 网页在应用内打开，加载失败时转到错误页
		wv1.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				// 无网络为 "1"，其他错误为 "2"
				Intent intent = new Intent(MainActivity.this, ErrorActivity.class);
				intent.putExtra("name", info != null && info.isConnected() ? "2" : "1");
				startActivity(intent);
				// Finishing removes this screen from the back stack, so the error screen's retry
				// starts a fresh instance.
				finish();
			}
		});
		// 有 "url" 参数时加载它，否则加载默认地址
		String url = getIntent().getStringExtra("url");
		wv1.loadUrl(url != null ? url : ParamsUtil.SOFT_URL);
	}
}
