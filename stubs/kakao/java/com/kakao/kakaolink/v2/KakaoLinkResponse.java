/* Stand-in for the KakaoLink SDK (see KakaoLinkService): what a successful send hands back. */
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
