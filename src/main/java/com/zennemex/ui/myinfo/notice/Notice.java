/*
 * Shows a notice page in a WebView inside this activity. The first load carries the device line
 * number and the stored join ID as query parameters. WebViewClientClass keeps followed links in
 * the same view, shows a non-cancelable progress dialog while each page loads and shows a toast
 * when a load fails. The back key steps back through the WebView history before it leaves the
 * screen.
 */
package com.zennemex.ui.myinfo.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennemex.ui.main.ShakeDetector;
import com.dnasos.talk.R;

public class Notice extends Activity implements View.OnClickListener {

	private WebView mWebView;

	ImageView top_btn;
	ProgressDialog dialog;

	public static SharedPreferences m_Pref;

	String user_id, user_pwd;
	ShakeDetector sd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		dialog = new ProgressDialog(this);

		// setLayout must run before any use of mWebView below, since it is what assigns the field.
		setLayout();

		// The static field is shared by all instances and is reassigned each time a Notice is
		// created.
		m_Pref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);

		mWebView.getSettings().setJavaScriptEnabled(true); // 자바스크립트 설정

		mWebView.setVerticalScrollbarOverlay(true);

		TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String szPhoneNumber = "";
		try {
			// getLine1Number may return null, which becomes an empty string. Every "+82" in the
			// number is replaced by "0".
			szPhoneNumber = telManager.getLine1Number();
			szPhoneNumber = szPhoneNumber == null ? "" : szPhoneNumber.replace("+82", "0");
		} catch (java.lang.SecurityException e) {
			// 권한이 없으면 빈 번호로 진행
		}

		// If no join ID has been saved, the id parameter is sent empty.
		String resjoinID = m_Pref.getString("join_id", "");
		mWebView.loadUrl("https://m.notice-site.example/notice/list.do?an="
				+ szPhoneNumber+"&id="+resjoinID);
		mWebView.setWebViewClient(new WebViewClientClass()); // 클릭시 새창 안뜨게

		top_btn = (ImageView) findViewById(R.id.top_btn_notic_back);

		top_btn.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key while the WebView has history, so only a back press
		// on the first page reaches the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.web_recomand_info);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		if (v == top_btn) {
			onBackPressed();
		}
	}

	private class WebViewClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this same view and returning true keeps navigation inside the
			// activity rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The dialog cannot be cancelled by the user, so it stays until onPageFinished
			// dismisses it.
			dialog.setMessage("로딩중...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dialog.dismiss();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The toast is shown in addition to the default error handling, and it appears for
			// each failed load.
			Toast.makeText(
					Notice.this,
					"죄송 합니다. 통신망 연결이 원활하지 않아 현재 페이지를 최신화 하지 못하였습니다. 원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. 가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  이용 하시길 권장 합니다. 이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
