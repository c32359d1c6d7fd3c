/* Stand-in for the KakaoLink SDK (see KakaoLinkService): a feed message, content and buttons. */
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedTemplate {
	private final ContentObject content;
	private final List<ButtonObject> buttons;

	private FeedTemplate(Builder builder) {
		content = builder.content;
		buttons = builder.buttons;
	}

	public static Builder newBuilder(ContentObject content) {
		return new Builder(content);
	}

	/** The message as the KakaoTalk app takes it. */
	public JSONObject toJson() throws JSONException {
		JSONArray buttonArray = new JSONArray();
		for (ButtonObject button : buttons)
			buttonArray.put(button.toJson());
		return new JSONObject().put("object_type", "feed").put("content", content.toJson()).put("buttons", buttonArray);
	}

	public static class Builder {
		private final ContentObject content;
		private final List<ButtonObject> buttons = new ArrayList<ButtonObject>();

		Builder(ContentObject content) {
			this.content = content;
		}

		public Builder addButton(ButtonObject button) {
			buttons.add(button);
			return this;
		}

		public FeedTemplate build() {
			return new FeedTemplate(this);
		}
	}
}
