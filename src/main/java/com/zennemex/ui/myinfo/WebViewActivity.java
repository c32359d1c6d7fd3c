/*
 * Reads a title and a URL from the starting intent, shows the title in its own text view and loads
 * the URL once in a WebView with JavaScript on.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dnasos.talk.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);

		((TextView) findViewById(R.id.txt_web_view_title)).setText(getIntent().getStringExtra("title"));

		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// The URL key is MyInfoFragment's constant, while the title uses a literal key, so callers
		// must supply both.
		webView.loadUrl(getIntent().getStringExtra(MyInfoFragment.WEBVIEW_URL));
	}
}
