/* Stand-in for the KakaoLink SDK (see KakaoLinkService): the message that was handed on. */
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
	private final String templateMsg;

	public KakaoLinkResponse(String templateMsg) {
		this.templateMsg = templateMsg;
	}

	@Override
	public String toString() {
		return templateMsg;
	}
}
