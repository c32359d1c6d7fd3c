/*
 * Mutable holder for the values one request may send; LoginPrepare copies its fields in order into
 * a LoginHttpRequester.
 */
package com.zennemex.prepare;

public class LoginItem {
	
	public LoginItem()
    {
		
    }
	
	
	public String mb_id = "";
	public String mb_pw = "";
	
	public String id = "";
	public String pw = "";
	public String joinId = "";
	public String an = "";
	public String nm 	= "";
	public String intro_an = "";
	public String agr_f1 = "";
	public String comm_carr = "";
	public String dv_id = "";
	public String reg_id = "";
	public String appv = "";
	
	public String rs = "";
	
	public String from_id = "";
	public String to_id = "";
	/**
	 * Every field starts as "" except method, which defaults to "1".
	 */
	public String method = "1";
	
	// National Call Number
	public String CMD = "";
	public String ani = "";
	public String calledNumber = "";
	public String APP_TYPE = "";
	
	// Modify option
	public String p_key = "";
	public String p_val = "";
}
