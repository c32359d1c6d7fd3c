/*
 * Plays a shake sound, opens a browser login URL built from the stored join id, and closes itself
 * after 1.5 seconds. On destroy it releases the sound pool and clears "shake_flag", which lets
 * MainActivity.hearShake launch it again.
 */
package com.zennemex.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dnasos.talk.R;

public class ShakepageActivity extends Activity implements View.OnClickListener,
		SoundPool.OnLoadCompleteListener {

	/**
	 * Static, so a new instance replaces the previous pool; each onDestroy releases whichever pool
	 * is current at that moment.
	 */
	static SoundPool soundpool;
	/** 샤킹 소리 */
	int shakeSoundId;
	/** 로드 완료 리스너를 한 번만 등록하기 위한 값 */
	boolean just_once = false;
	Handler h;
	String user_id;
	String user_pwd;
	String parm01;
	String parm02;
	private WebView mWebView;
	public static SharedPreferences m_Pref;
	String number;
	ProgressDialog dialog;
	ImageView top_btn;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shakepage);

		soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		shakeSoundId = soundpool.load(this, R.raw.shake_bgm, 1);

		// just_once is an instance field that starts false, so every new instance registers the
		// listener on its new pool.
		if (!just_once) {
			just_once = true;
			soundpool.setOnLoadCompleteListener(this);
		}

		m_Pref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
		// If the sample has not finished loading, this play does nothing and onLoadComplete plays
		// it instead; a loop of 0 means it plays once.
		int stream = soundpool.play(shakeSoundId, 1, 1, 0, 1, 1);
		soundpool.setLoop(stream, 0);

		// Empty when no join id is stored; Uri.encode escapes the value before it goes into the
		// query.
		number = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE).getString("join_id", "");

		Intent dpoint = new Intent(Intent.ACTION_VIEW);
		dpoint.setData(Uri.parse("https://www.point-c.example/direct_login.asp?resdfer="
				+ Uri.encode(number) + "&yerssf=YOUR_PARAM_VALUE&kerrrrr=YOUR_API_KEY"));
		startActivity(dpoint);

		h = new Handler();
		// Finishes 1500 ms after creation, whatever the state of the sound or the browser.
		h.postDelayed(finishActivity, 1500);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		soundpool.release();

		SharedPreferences sp = getSharedPreferences("pref_zalvelia",
				Activity.MODE_PRIVATE);
		Editor ed_sp = sp.edit();
		ed_sp.putBoolean("shake_flag", false);
		ed_sp.commit();
	}

	public void onBackPressed() {

		super.onBackPressed();
	}

	// 액티비티 종료
	Runnable finishActivity = new Runnable() {
		public void run() {

			finish();
		}
	};

	@Override
	public void onClick(View v) {

		if (v == top_btn) {
			onBackPressed();
		}
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		// A status of 0 means the sample loaded successfully.
		if (status == 0) {
			int stream = soundpool.play(shakeSoundId, 1, 1, 0, 1, 1);
			soundpool.setLoop(stream, 0);
		}
	}
}
