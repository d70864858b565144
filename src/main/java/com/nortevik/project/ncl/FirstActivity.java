/*
 * Splash screen shown without a title bar: two seconds after each resume it opens MainActivity and
 * finishes itself, unless it is paused first.
 */
package com.nortevik.project.ncl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class FirstActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_guide);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new Handler is made on every resume, and onPause removes message 1 from it, so
		// returning to the screen restarts the full two-second wait.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Intent mIntent = new Intent(FirstActivity.this,
							MainActivity.class);
					startActivity(mIntent);
					FirstActivity.this.finish();
				}
			};
		};
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 离开启动页时取消尚未执行的跳转
		handler.removeMessages(1);
	}
}
