/*
 * Shows a server-rendered report list inside a JavaScript-enabled WebView. The stored join_id and
 * login_password are each turned into UTF-8 bytes, Base64-encoded, passed through
 * Base64Util.byteArrayToHex, and sent as the iam and udi query parameters. A custom WebViewClient
 * keeps every link inside the view and shows a loading dialog between page start and finish. A
 * WebChromeClient replaces the page's alert and confirm boxes with native dialogs. The back key
 * steps through the WebView history before leaving the page.
 */
package com.zennemex.ui.favorites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dnasos.talk.R;
import com.zalvelia.util.Base64Util;
import com.zalvelia.util.CDialog;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;


public class FavListFragment extends Fragment {

	final String MY_DNA_URL = "https://m.app-host.example/report_list.do";
    WebView web_coupon;
	Context context;

	public FavListFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container, the fragment shows no view and none of the WebView setup happens.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.activity_coupon,
				container, false);

		context = getActivity();
		
		web_coupon = (WebView)view.findViewById(R.id.web_coupon);
		web_coupon.getSettings().setJavaScriptEnabled(true);
		web_coupon.setVerticalScrollbarOverlay(true);


		SharedPreferences sharedPref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);

		String iam = sharedPref.getString("join_id", "");
		String udi = sharedPref.getString("login_password", "");
		// Both values stay empty strings if the encoding step throws.
		String strIam="";
		String strUdi="";
		try {
			// For example, "ab" becomes the bytes 0x61 0x62, which Base64 turns into "YWI="; that
			// output is then handed to byteArrayToHex.
			strIam = Base64Util.byteArrayToHex(Base64.encodeBase64(iam.getBytes("UTF-8")));
			strUdi = Base64Util.byteArrayToHex(Base64.encodeBase64(udi.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		web_coupon.loadUrl(MY_DNA_URL+"?iam="+strIam+"&udi="+strUdi);
		web_coupon.setWebViewClient(new web_couponWebViewClient());

		web_coupon.setOnKeyListener(new View.OnKeyListener() { 
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back goes one page back while history exists. Returning false otherwise lets the
				// host handle the key as usual.
				if ((keyCode == KeyEvent.KEYCODE_BACK)&&web_coupon.canGoBack()) { 
					web_coupon.goBack();
					return true; 
				}
				
				return false; 
			}
			
      }); 
		final Context myApp = getActivity();
		web_coupon.setWebChromeClient(new WebChromeClient() {
	            
	        	@Override
	        	public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
	            {
	                // Returning true tells the WebView the app shows the alert itself. The page
	                // waits until result.confirm(); the dialog can't be cancelled, so OK is the
	                // only way out and the result is always resolved.
	                new AlertDialog.Builder(myApp)
	                    .setTitle("알림")
	                    .setMessage(message)
	                    .setPositiveButton(android.R.string.ok,
	                        new AlertDialog.OnClickListener() 
	                        {
	                            public void onClick(DialogInterface dialog, int which) 
	                            {
	                                result.confirm();
	                            }
	                        })
	                    .setCancelable(false)
	                    .create()
	                    .show();

	                return true;
	            };

	            @Override  
	            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {  
	                // OK calls confirm and Cancel calls cancel, and the page's confirm() call
	                // receives true or false accordingly. Because the dialog isn't cancellable,
	                // one of the two buttons must be pressed.
	                new AlertDialog.Builder(view.getContext())  
	                    .setTitle("알림")  
	                    .setMessage(message)  
	                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {  
	                        @Override  
	                        public void onClick(DialogInterface dialog, int which) {  
	                            result.confirm();  
	                        }  
	                    })  
	                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {  
	                        @Override  
	                        public void onClick(DialogInterface dialog, int which) {  
	                            result.cancel();  
	                        }  
	                    })  
	                    .setCancelable(false)  
	                    .create()  
	                    .show();  
	                return true;
	            }
	            
	            public void onProgressChanged(WebView view, int progress){
	            }
	        });
		return view;
	}

	 private class web_couponWebViewClient extends WebViewClient {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Every navigation is loaded in this same view rather than handed to another app;
           // returning true marks it as handled.
           view.loadUrl(url);
            return true;
         }
         
         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
     	    // Each page start opens the loading dialog, and onPageFinished closes it.
     	    CDialog.showLoading(context);
            super.onPageStarted(view, url, favicon);
         }

         @Override
         public void onPageFinished(WebView view, String url) {
                 try{
             // Any exception from hiding the dialog is swallowed, so finishing a page never fails
             // because of it.
             CDialog.hideLoading();
           }catch(Exception e){
               
           }
            super.onPageFinished(view, url);
        }
         
         @Override 
         public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
             super.onReceivedError(view, errorCode, description, failingUrl);
             // The failure text from the WebView is appended to the toast.
             Toast.makeText(context, "불러오기 실패"+description, Toast.LENGTH_SHORT).show();
       }
   }
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	}
	
}
