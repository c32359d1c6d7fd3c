/*
 * Shared key names for push-message extras, plus the action and permission strings for passing a
 * received message around inside the app. The extra keys must match on the sending and receiving
 * side of the intent.
 */
package com.zennemex.prepare;

public interface Config {
    public static final String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";		// google 앱 Id
    static final String EXTRA_MESSAGE = "message";	// 메세지
    static final String EXTRA_TITLE = "title";		// 제목
    public static final String EXTRA_VN = "vn";		// 제스폰 VN
    public static final String EXTRA_AN = "an";		// 제스폰 고유 번호
    public static final String EXTRA_USER_FLAG = "user_flag";	// 유저 존재 여부
    public static final String EXTRA_INTRO_VN = "intro_vn";		// 추천인VN

    static final String BROADCAST_PERMISSION = "com.dnasos.talk.permission.BROADCAST";	// 이 앱이 보낸 브로드캐스트만 받기
    /**
     * Action that Controller.displayMessageOnScreen sets on its broadcast intent, so receivers
     * must register for this same string.
     */
    static final String DISPLAY_MESSAGE_ACTION ="com.goldegg.talk.DISPLAY_MESSAGE";				// 메세지 받기 액션

    static final String TAG = "GCM Android Example";
}
