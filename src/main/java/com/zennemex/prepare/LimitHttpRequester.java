/*
 * Sends a limit-duration value for the stored account to a fixed endpoint and reads back the
 * result into a LimitRequester.Form. The constructor loads join_id from the pref_zalvelia
 * preferences. request() posts that value with my_limit_dur and keeps the HttpResponse in a field.
 * response() opens the entity stream, and parsing reads it to a string and copies rt, rs and
 * my_dur. As in the other requesters, response() must only follow a true request().
 */
package com.zennemex.prepare;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class LimitHttpRequester extends LimitRequester {

	// JSON 요청
	private static final String REQUEST_URL = "https://svc.app.example/v2/duration/limit.do";
	HttpResponse httpResponse = null;
	HttpEntity entityResponse;

	/**
	 * Reused across parses; parsing writes into and returns this one object.
	 */
	LimitRequester.Form mForm = new LimitRequester.Form();

	// 기타
	private static final String JSON_R_RT = "rt";
	private static final String JSON_R_RS = "rs";
	private static final String JSON_R_RBN = "rbn";
	private static final String JSON_R_VBN = "vbn";
	private static final String JSON_R_MY_DUR= "my_dur";
	private static final String TAG_ADDR = "ADDR";
	private static final String TAG_VNADDR = "VNADDR";
	private static final String TAG_USER_NAME = "CNAME";

 
	
	/**
	 * Holds join_id from preferences, or "" when the key is unset; request() sends it as the id.
	 */
	String an = null;

	public Context mContext;
	
	public LimitHttpRequester( String id,  String my_limit_dur, Context mContext) {
		super( id, my_limit_dur);
		this.mContext = mContext;
		
		// Requires a non-null Context at construction, since preferences are read here rather than
		// at request time.
		SharedPreferences sp = mContext.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);  
		an = sp.getString("join_id", "");

	}

	@Override
	protected boolean request() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(REQUEST_URL);

		// 전송 파라미터 생성
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The id parameter is the stored join_id, not the id handed to the constructor, which goes
		// only to the superclass.
		parameters.add(new BasicNameValuePair("id",an));
		parameters.add(new BasicNameValuePair("my_limit_dur",my_limit_dur));

		// POST 요청 수행
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters));
			httpPost.addHeader("Accept-Language", "ko-KR");
			httpResponse = httpClient.execute(httpPost);
			// True means only that a response arrived; its HTTP status is not checked.
			return true;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		return false;
	}

	@Override
	protected InputStream response() {
		try {
			// Depends on a prior successful request(); with httpResponse still null this throws a
			// NullPointerException that is not caught here.
			entityResponse = httpResponse.getEntity();
			return entityResponse.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected LimitRequester.Form parsing(InputStream response) {
		String s = "";
		String rt = null, rs = null;
		String my_dur = null;

		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// Copies the body in 4096-byte chunks until read returns -1, then decodes it with the
			// platform default charset.
			byte[] buf = new byte[1024 * 4];
			int read;
			while ((read = response.read(buf)) != -1) {
				b.write(buf, 0, read);
			}
			s = b.toString().trim();
			response.close();

		} catch (Exception e) {
		}

		try {
			JSONObject root = new JSONObject(s);
			if (!root.isNull(JSON_R_RT))
				rt = root.getString(JSON_R_RT);
			if (!root.isNull(JSON_R_RS))
				rs = root.getString(JSON_R_RS);
			if (!root.isNull(JSON_R_MY_DUR))
				my_dur = root.getString(JSON_R_MY_DUR);

			// These fields are written only after the JSON parses; on a parse failure the empty
			// catch leaves mForm, including confirm, as it was before the call.
			mForm.confirm = true;
			mForm.result = rt;
			mForm.reason = rs;
			mForm.resmy_dur = my_dur;

		} catch (Exception e1) {
		}


		return mForm;
	}
}
