/* Stand-in for the KakaoLink SDK (see KakaoLinkService): a feed message's main content. */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentObject {
	private final String title;
	private final String imageUrl;
	private final LinkObject link;
	private final String description;

	private ContentObject(Builder builder) {
		title = builder.title;
		imageUrl = builder.imageUrl;
		link = builder.link;
		description = builder.description;
	}

	public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
		return new Builder(title, imageUrl, link);
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("title", title).put("image_url", imageUrl).put("description", description)
				.put("link", link.toJson());
	}

	public static class Builder {
		private final String title;
		private final String imageUrl;
		private final LinkObject link;
		private String description;

		Builder(String title, String imageUrl, LinkObject link) {
			this.title = title;
			this.imageUrl = imageUrl;
			this.link = link;
		}

		public Builder setDescrption(String description) {
			this.description = description;
			return this;
		}

		public ContentObject build() {
			return new ContentObject(this);
		}
	}
}
