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

		// A new Handler is made on each resume, so a return within the two seconds queues a second
		// delayed start of MainActivity.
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
}
