/*
 * Shows server pages in a WebView, addressed by the device line number and the stored join_id.
 * onCreate requests an intro list, and onResume, which follows onCreate and every return to the
 * screen, requests the FAQ list, so each start ends with a FAQ list request. WebViewClientClass
 * keeps http and https links inside the view and hands sms, tel and mailto links to other apps.
 * Any other scheme goes to a browsable VIEW intent, and a progress dialog is shown while each page
 * loads. The back key moves through the WebView history before leaving the screen.
 */
package com.zennemex.ui.myinfo.faq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennemex.ui.main.ShakeDetector;
import com.dnasos.talk.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyInfoFaqActivity extends Activity implements View.OnClickListener{
	String myNumber;
	String user_id;
	String user_pwd;
	GestureDetector gs = null;
	ShakeDetector sd = null;
	/**
	 * Static, so every instance shares it; set in onCreate and read in onResume, which relies on
	 * onCreate having run first.
	 */
	public static SharedPreferences m_Pref;
	ImageView top_btn;
	ProgressDialog dialog;
	
	private WebView mWebView;
	private Timer mTimer;
	private TimerTask mTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myinfo_faq_main);
		
		// A single dialog reused by every page load: onPageStarted shows it and onPageFinished
		// dismisses it.
		dialog = new ProgressDialog(this);
		// Must precede the mWebView calls below, which would otherwise act on null.
		setLayout();
		
		String url = "";
		
		m_Pref = getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		
		// 자바 스크립트 허용
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setVerticalScrollbarOverlay(true);
		
		TelephonyManager systemService = 
			(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Stays empty when the number can't be read, so the an parameter is sent blank; a leading
		// +82 is rewritten to 0.
		myNumber = "";
		try {
			myNumber = systemService.getLine1Number().replace("+82", "0");
		} catch (Exception e) { }
		
		String get_id = m_Pref.getString("join_id", "");
		url = "https://m.app-host.example/intro/list.do?an="+myNumber+"&id="+get_id;
		
		mWebView.loadUrl(url.toString());
		
		mWebView.setWebViewClient(new WebViewClientClass()); 
		
		top_btn = (ImageView)findViewById(R.id.top_btn_faq_info);
		top_btn.setOnClickListener(this);
	}
	
	//이렇게 웹뷰내에서 이전 페이지에 대한 클릭이 있을때 가능하게 설정할 수 있습니다.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only when the WebView has history; otherwise the default handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // go back
			return true;
		}
		return super.onKeyDown(keyCode, event); // quit activity
	}
	
	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.web_faq_info);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	// 내부적으로 처리되는 url 링크
		private class WebViewClientClass extends WebViewClient {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load ordinary web links itself.
				if (url.startsWith("http://") || url.startsWith("https://")) { // http 로 시작할 경우
					return false;
				}  
				
				// Built before the scheme checks but started only for schemes other than sms, tel
				// and mailto.
				Intent mIntent = 
						new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				mIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
				if (url.startsWith("sms:")) {
					//sms 링크일 경우
					Intent intent = 
							new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
					        startActivity(intent);
					return true;
				} else if (url.startsWith("tel:")) {
					// 전화 링크일 경우
					SharedPreferences.Editor editor = 
							getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE).edit();
					editor.putBoolean("is_incall", true);
					editor.commit();
				    finish();
				    Intent intent = 
							new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			        startActivity(intent);
                    return true;
				} else if (url.startsWith("mailto:")) {
					// email 링크일 경우
					Intent intent = 
							new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        	        startActivity(intent);
					return true;
				}
				
				// An unknown scheme with no app to handle it is dropped silently, and returning
				// true still keeps the WebView from loading it.
				try {
					startActivity(mIntent);
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView v, String url, Bitmap bt) {
				// Not cancelable, so the user waits until onPageFinished dismisses it.
				dialog.setMessage("로딩중...");
				dialog.setIndeterminate(true);
				dialog.setCancelable(false);
				dialog.show();
				super.onPageStarted(v, url, bt);
			}
			
			@Override
			public void onPageFinished(WebView v, String url) {
				dialog.dismiss();
				super.onPageFinished(v, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The long advisory text is shown as a short toast on each reported error; the
				// progress dialog is left for onPageFinished to dismiss.
				Toast.makeText(MyInfoFaqActivity.this, "죄송 합니다. " +
						"통신망 연결이 원활하지 않아 현재 페이지를 최신화 하지 못하였습니다."+
						" 원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. 가능한" +
						" 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는" +
						" 4G 기본 통신망을  이용 하시길 권장 합니다. 이때 휴대폰 데이터시간 " +
						"일부소진을 본인이 부담하시게 됩니다", Toast.LENGTH_SHORT).show();
			}
			
	 }
		
		@Override
        public void onClick(View v) {			
			if (v == top_btn)
			{
				// The top button skips the canGoBack check in onKeyDown, so it closes the activity
				// instead of stepping back through the web history.
				onBackPressed();
			}
		}

		@Override
		protected void onPause() {
			super.onPause();
		}
		
		@Override
		protected void onResume() {
			
			// Rebuilds the URL on every resume from the current join_id, so a changed id is picked
			// up, while myNumber keeps the value read in onCreate.
			String get_id = m_Pref.getString("join_id", "");
			String url = "https://m.app-host.example/faq/list.do?an="+myNumber+"&id="+get_id;
			
			mWebView.loadUrl(url.toString());
			
			super.onResume();
		}
	
}
