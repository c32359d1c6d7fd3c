/*
 * Overrides each request step without touching the network: request reports 100, response is null,
 * and parsing ignores both arguments and builds a new failure form every time.
 */
package com.zennemex.prepare;

import java.io.InputStream;

/**
 * Makes the form DNASOSPrePareHttp hands on when the service can't be reached. It sends nothing.
 */
public class HttpFailRequester extends DNASOSRequester {

	public Form failErr() {
		Form form = new Form();
		form.confirm = false;
		// The same 100 that request returns.
		form.rt = 100;
		form.rs = "서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.";
		return form;
	}

	@Override
	protected int request() {
		return 100;
	}

	@Override
	protected InputStream response() {
		return null;
	}

	@Override
	protected Form parsing(InputStream response, String path) {
		return failErr();
	}
}
