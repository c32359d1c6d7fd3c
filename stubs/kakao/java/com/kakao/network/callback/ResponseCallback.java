/* Stand-in for the KakaoLink SDK (see KakaoLinkService): how a send reports back. */
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
	public abstract void onFailure(ErrorResult errorResult);

	public abstract void onSuccess(T result);
}
