/*
 * Stand-in for the KakaoLink SDK (see README, "Stand-ins"): the real SDK can't be had from a
 * registry. It does what the app asks of it: builds the message from the feed template and hands
 * it to the KakaoTalk app with an intent, then reports back through the callback.
 */
package com.kakao.kakaolink.v2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {
	public static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
	private static final KakaoLinkService INSTANCE = new KakaoLinkService();

	public static KakaoLinkService getInstance() {
		return INSTANCE;
	}

	public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
		String message;
		try {
			message = template.toJson().toString();
		} catch (org.json.JSONException e) {
			callback.onFailure(new ErrorResult("template: " + e.getMessage()));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("kakaolink://send").buildUpon().appendQueryParameter("template_json", message).build());
		intent.setPackage(KAKAOTALK_PACKAGE);
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			callback.onFailure(new ErrorResult("KakaoTalk is not installed"));
			return;
		}
		callback.onSuccess(new KakaoLinkResponse());
	}
}
