/*
 * Runs one request/response cycle in a fixed order and folds the outcome into a Form: request()
 * first, then response() only when request() returned 0, then parsing(response, path). Subclasses
 * supply the three abstract steps, and process is the only caller shown that drives them. Form is
 * a flat holder of result fields: rt and rs carry a status code and message, confirm marks whether
 * a Form was produced for the caller, and its list fields start empty rather than null.
 */
package com.zennemex.prepare;

import com.zennemex.ui.myinfo.CountryCodeItem;
import com.zennemex.ui.myinfo.HelpCenterSelectItem;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class DNASOSRequester {

	public class Form implements Serializable{
		
		/**
		 * True on every path that builds a Form in process except the fallback branch for unlisted
		 * codes.
		 */
		public boolean confirm;
		public String rs;
		public int rt;
		
		
		/*로그인*/
		public String helperPhone;
		
		
		/**
		 * The lists below are created with the Form, so readers can iterate them without a null
		 * check unless something reassigns them.
		 */
		public ArrayList<MyBankCardItem> cardList= new ArrayList<MyBankCardItem>();
		
		
		public ArrayList<CountryCodeItem> countryCodeList= new ArrayList<CountryCodeItem>();
		
		


		public int companyRequestId;

 

		public String companyRequestFromDate;

		public String companyRequestToDate;

 

		public String companyRequestContents;

		 

		/*충전소 리스트 */
		public ArrayList<HelpCenterSelectItem> helpCenterList= new ArrayList<HelpCenterSelectItem>();



		public int helpCenterCustomerCount;

  

		public String helpCenterRegDate;

 

		public String helpCenterArea;

 

		public String helpCenterName;

 

		public boolean helpCenterIsReg;
		
		


		public String helpCenterGuidePhone;
		

		public String helpCenterRecommendId;

 

		public String helperID;

 

		public String helperArea;

 

		public String helperGuidePhone;

		 

	}
	/**
	 * 해당 요청에 대한 처리를 한다.
	 * 
	 * @return
	 */
	public Form process(String path) {
		//최초에는 아무것도 없으니깐 null 값으로 처리 한다.

		Form result = null;
		try {
			int code = request();
			// Only a code of 0 reads and parses the body; a null stream from response() makes
			// process return null at once rather than a Form.
			if (code == 0) {
				InputStream response = response();
				if (response != null) {
					result = parsing(response, path);
				} else {
					// 실패했다는 내용을 리턴
					return null;
				}
				result.confirm=true;
			} else if (code == 200) {
				// Codes 200, 401, 404, 400 and 500 each yield a fresh Form whose rt equals the
				// code and whose confirm is true; only 401 gets a distinct message.
				result = new Form();
				result.rt=200;
				result.rs="서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요";
				result.confirm=true;
				
			} else if (code == 401) {
				result = new Form();
				result.rt=401;
				result.rs="Unauthorized";
				result.confirm=true;
				
			} else if (code == 404) {

				result = new Form();
				result.rt=404;
				result.rs="서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.";
				result.confirm=true;
				
			} else if (code == 400) {
				
				result = new Form();
				result.rt=400;
				result.rs="서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.";
				result.confirm=true;
				
			} else if (code == 500) {

				result = new Form();
				result.rt=500;
				result.rs="서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.";
				result.confirm=true;
			} else {
				// Any other code, for example -1, maps to rt 100 with confirm false, the only
				// branch that clears confirm.
				result = new Form();
				result.rt=100;
				result.rs="서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요";
				result.confirm=false;
			}
		} catch (Exception e) {
			// 예외가 나면 그때까지의 결과를 그대로 돌려준다.
		}

		// Exceptions thrown by any step are swallowed above, so the caller gets whatever result
		// held when the exception occurred, which may be null.
		return result;
	}

	/**
	 * 요청한다.
	 * 
	 * @return 결과
	 */
	protected abstract int request();

	/**
	 * 응답을 받는다.
	 * 
	 * @return 응답
	 */
	protected abstract InputStream response();

	/**
	 * 결과를 처리한다.
	 * 
	 * @param response
	 *            서버 응답
	 * @return 처리 결과
	 */
	protected abstract Form parsing(InputStream response, String path);
}
