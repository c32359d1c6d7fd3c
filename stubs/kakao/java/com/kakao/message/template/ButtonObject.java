/* Stand-in for the KakaoLink SDK (see KakaoLinkService): a button under a feed message. */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonObject {
	private final String title;
	private final LinkObject link;

	public ButtonObject(String title, LinkObject link) {
		this.title = title;
		this.link = link;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("title", title).put("link", link.toJson());
	}
}
