/* Stand-in for the KakaoLink SDK (see KakaoLinkService): where a message or button leads. */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkObject {
	private final String webUrl;
	private final String mobileWebUrl;

	private LinkObject(Builder builder) {
		webUrl = builder.webUrl;
		mobileWebUrl = builder.mobileWebUrl;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("web_url", webUrl).put("mobile_web_url", mobileWebUrl);
	}

	public static class Builder {
		private String webUrl;
		private String mobileWebUrl;

		public Builder setWebUrl(String webUrl) {
			this.webUrl = webUrl;
			return this;
		}

		public Builder setMobileWebUrl(String mobileWebUrl) {
			this.mobileWebUrl = mobileWebUrl;
			return this;
		}

		public LinkObject build() {
			return new LinkObject(this);
		}
	}
}
