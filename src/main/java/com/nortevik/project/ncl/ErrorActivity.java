/*
 * Shows a load-error screen: tapping anywhere on the layout opens MainActivity with
 * ParamsUtil.SOFT_URL and closes this screen. The "name" extra chooses the message, and only "1"
 * switches to the wifi image and a prompt to turn on the network. The back key needs two presses
 * within two seconds to leave: the first shows a toast and sets isAppExit, a delayed handler
 * message clears it, and a second press while it is still set goes to the home screen and ends the
 * process.
 */
package com.nortevik.project.ncl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.project.ncl.utils.ParamsUtil;

public class ErrorActivity extends Activity {

	// 再次点击退出app的handler发送的信息类型
	protected static final int APPEXIT = 0;
	// 再次点击退出Toast显示的内容
	private Toast mToast;
	// 判断是否退出app
	private boolean isAppExit;
	// 再次点击退出app的Handler处理类
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APPEXIT:
				// Clearing the flag after the delay means a second back press counts as an exit
				// only if it arrives within two seconds of the first.
				isAppExit = false;
				break;
			default:
				break;
			}
		}
	};

	private RelativeLayout rela;
	private TextView txt;
	private ImageView img;
	private String errorType;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_error);

		rela = (RelativeLayout) findViewById(R.id.rela);
		txt = (TextView) findViewById(R.id.txt);
		img = (ImageView) findViewById(R.id.img);
		errorType = getIntent().getStringExtra("name");
		rela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ErrorActivity.this,
						MainActivity.class);
				Bundle bundle = new Bundle();
				// The URL goes in as a Serializable under the key "url", so MainActivity reads it
				// from its extras.
				bundle.putSerializable("url", ParamsUtil.SOFT_URL);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
		if (errorType.equals("1")) {
			img.setImageResource(R.drawable.wifi);
			txt.setText("请打开网络，点击屏幕重新加载");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppExit();
			// For back, super.onKeyDown is skipped, so the activity's default back handling in it
			// does not run and AppExit decides instead.
			res = false;
			break;
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

	// 退出应用程序
	public void AppExit() {
		if (!isAppExit) {
			isAppExit = true;
			mToast = Toast.makeText(this, "再按一次, 退出应用!", Toast.LENGTH_SHORT);
			mToast.show();
			// 将退出的Handler发送的事件延时两秒钟
			// 这里作用是点击一次后两秒钟无动作,isAppExit重新赋值为false
			handler.sendEmptyMessageDelayed(APPEXIT, 2000);
		} else {
			// 先回到桌面
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// The home intent brings the launcher forward before System.exit(0) stops the whole
			// process, not only this activity.
			startActivity(intent);
			// 然后调用System.exit退出程序。
			System.exit(0);
		}
	}
}
