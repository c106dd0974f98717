/*
 * Shows a full-screen splash picture, then moves on to the search screen. onCreate calls initView,
 * then initData, which creates the picture model, then initListener, which starts the load. That
 * order matters because initListener uses the model. The model reports back through the listener
 * callbacks below. The success and error callbacks both schedule the switch to SearchActivity.
 */
package com.music.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.facebook.drawee.view.SimpleDraweeView;
import com.music.search.R;
import com.music.search.base.BaseActivity;
import com.music.search.listener.loadSplashPicListener;
import com.music.search.mvp.model.impl.LoadSplashPictureModelImpl;
import com.music.search.utils.VirtualKeyUtils;

public class SplashActivity extends BaseActivity implements loadSplashPicListener {


	SimpleDraweeView iv_splash;

	LoadSplashPictureModelImpl model;
	/**
	 * Kept so hideVirtualKey can reach the decor view. It stays null until initView sets it, and
	 * hideVirtualKey does nothing while it is null.
	 */
	Window window;
	// Runs the delayed start of the search screen; onDestroy drops what is still pending
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initData() {
		model = new LoadSplashPictureModelImpl();
	}

	@Override
	protected void initView() {
		iv_splash = findViewById(R.id.iv_splash);

		window = getWindow();
		hideVirtualKey();
		// Hide the navigation bar again whenever the system shows it
		window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				hideVirtualKey();
			}
		});

	}

	private void hideVirtualKey() {
		// Acts only on devices that report a navigation bar; other devices keep their window
		// flags.
		if (VirtualKeyUtils.checkDeviceHasNavigationBar(this) && null != window) {
			VirtualKeyUtils.setHideVirtualKey(window);
		}
	}

	@Override
	protected void initListener() {
		String url = "http://image.coolapk.com/apk_image/2016/1209/9-for-4599-o_1b3gk0ofo13r2efl1t71u5hlda1b-uid-408649.jpg";
		// Passing this activity as the listener routes the result into the callbacks below.
		model.getPictureUrl(url, this);
	}

	@Override
	public void start4PicUrl() {

	}

	@Override
	public void loading4PicUrl() {

	}

	@Override
	public void error4PicUrl(String errMsg) {
		// A failed load still leads on to the search screen, after the same delay as a success.
		toMain();
	}

	@Override
	public void success4PicUrl(String URLResult) {
		// TextUtils.isEmpty also covers null, so an empty or null URL leaves the layout's own
		// image in place.
		if (!TextUtils.isEmpty(URLResult)) {
			iv_splash.setImageURI(Uri.parse(URLResult));
		}
		toMain();
	}

	private void toMain() {
		// 跳转到主页面
		// Keeps the splash on screen 5000 ms after either callback before SearchActivity starts,
		// then closes it, so back from the search screen leaves the app.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, SearchActivity.class);
				startActivity(intent);
				finish();
			}
		}, 5000);
	}

	@Override
	protected void onDestroy() {
		// Dropping the pending callback stops SearchActivity from opening after the splash closes
		// during the 5000 ms wait.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
