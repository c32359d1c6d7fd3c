/* Stand-in for the KakaoLink SDK (see KakaoLinkService): its log, written to Android's log. */
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
	public static void e(String message) {
		Log.e("KakaoSDK", message);
	}
}
