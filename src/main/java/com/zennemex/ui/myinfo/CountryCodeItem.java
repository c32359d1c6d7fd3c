/*
 * Plain mutable bean filled from the service's country list; code, name and view can be read back,
 * while number and authSms are only stored.
 */
package com.zennemex.ui.myinfo;

/**
 * One country of the service's country list; view "Y" puts it in the my-info country list.
 */
public class CountryCodeItem {

	private String code;
	private String name;
	private String number;
	private String view;
	private String authSms;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setAuthSms(String authSms) {
		this.authSms = authSms;
	}
}
