/*
 * Holds the values for one account request in public fields and runs it as a fixed sequence.
 * process() calls loginrequest(), then loginresponse() to get the reply stream, then
 * loginparsing() to turn that stream into a Form. Subclasses supply those three steps. process()
 * returns null when loginrequest() reports false or the stream is null, so callers must check for
 * null before reading a Form. The constructor copies its nineteen arguments, in order, into the
 * fields of the same names.
 */
package com.zennemex.prepare;

import java.io.InputStream;

public abstract class LoginRequester {
	public String id;
	public String pw;
	public String an;
	public String nm;
	public String intro_an;
	public String agr_f1;
	public String comm_carr;
	public String dv_id;
	public String reg_id;
	public String from_id;
	public String to_id;
	public String method;
	public String rs;
	public String CMD;
	public String ani;
	public String calledNumber;
	public String APP_TYPE;
	public String p_key;
	public String p_val;

	public LoginRequester(String id, String pw, String an, String nm,
			String intro_an, String agr_f1,
			String comm_carr, String dv_id, String reg_id, String from_id,
			String to_id, String method, String rs, String CMD, String ani,
			String calledNumber, String APP_TYPE, String p_key, String p_val) {
		this.id = id;
		this.pw = pw;
		this.an = an;
		this.nm = nm;
		this.intro_an = intro_an;
		this.agr_f1 = agr_f1;
		this.comm_carr = comm_carr;
		this.dv_id = dv_id;
		this.reg_id = reg_id;
		this.from_id = from_id;
		this.to_id = to_id;
		this.method = method;
		this.rs = rs;
		this.CMD = CMD;
		this.ani = ani;
		this.calledNumber = calledNumber;
		this.APP_TYPE = APP_TYPE;
		this.p_key = p_key;
		this.p_val = p_val;
	}

	/**
	 * Called only after loginrequest() has returned true; if it returns null, process() returns
	 * null without parsing.
	 */
	protected abstract InputStream loginresponse();

	protected abstract Form loginparsing(InputStream stream);

	protected abstract boolean loginrequest();

	public Form process() {
		boolean req = loginrequest();

		if (req) {
			InputStream in = loginresponse();
			if (in == null)
				return null;
			else
				return loginparsing(in);
		} else
			return null;
	}

	/**
	 * Form is an inner class, so each instance needs an enclosing LoginRequester, e.g.
	 * requester.new Form(). Every field starts as false, null, 0 or empty text until parsing fills
	 * it.
	 */
	public class Form {
		public boolean confirm = false;
		public String result = null;
		public String reason = null;
		public String r_vn = null;
		public String joinId = null;
		public String IsAgree = null;
		public String r_nm = null;// 이름
		public String r_intro_an = null;// 추천인
		public String r_Agr_g1 = null;// 동의
		public String recom_from_id = null;
		public String recom_to_id = null;
		public String recom_intro_seq = null;
		public String national_res = null;
		public String national_num = null;
		public String r_intro_cnt = null;// 추천 알림
		public String r_intro_cnt_today = null;// 추천 오늘
		public String r_calldur = null;
		public String r_notice_cnt = null;// 공지사항
		public String r_mvno = null;// 알뜰요금제
		public String r_bank_name = null;
		public String r_account_name = null;// 이름
		public String r_account = null;// 계좌번호
		/**
		 * Unlike the other text fields, this and r_account_is_mine start as empty text rather than
		 * null.
		 */
		public String r_account_country_code = "";// 계좌번호 국가 ISO
		public String r_account_is_mine = "";
		public String openCards = null;
		public String password = null;
		public String country = null;
		public String countryCode = null;// 국가 iso
		public String age = null;// 나이
		public String sex = null;// 성별
		public String addr = null;// 주소
		public String joinMemberId = null;
		public String choiceHelper = null;
		public int grade = 0;
		public String Appversion;
	}
}
