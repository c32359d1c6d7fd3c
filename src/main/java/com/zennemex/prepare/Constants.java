/*
 * Keys of the Bundle that DNASOSPrePareHttp sends to its Handler: result code, message text and
 * the parsed Form.
 */
package com.zennemex.prepare;

public class Constants {
	
	/**
	 * 서버 연결
	 */
	public static final String SEED_KEY = "YOUR_SEED_KEY";
	
	public static final String WEB_SERVICE_RT = "rt";
	public static final String WEB_SERVICE_RS = "rs";
	public static final String WEB_SERVICE_V = "v";
	public static final String WEB_SERVICE_COUNT = "web_count";
	public static final String WEB_SERVICE_FORM = "form";
}
