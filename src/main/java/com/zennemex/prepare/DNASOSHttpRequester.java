/*
 * Sends one form-encoded POST built from a key/value map, exposes the reply body as a stream, and
 * parses the JSON reply into a Form. It implements the request, response and parsing steps of
 * DNASOSRequester. response reads the httpResponse that request stored, so request must run first.
 * parsing receives that stream and the request path, and the path alone decides which
 * endpoint-specific fields are read. Identifier and phone fields from some replies go through
 * SeedUtil.seedDecrypt before they are stored.
 */
package com.zennemex.prepare;

import com.zennemex.ui.myinfo.CountryCodeItem;
import com.zennemex.ui.myinfo.HelpCenterSelectItem;
import com.dpc.coffeetalk.util.SeedUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class DNASOSHttpRequester extends DNASOSRequester {
	private final String HTTP_TYPE_POST = "POST";
	private final String HTTP_TYPE_GET = "GET";
	private final String HTTP_TYPE_DELETE = "DELETE";
	private final String HTTP_TYPE_PUT = "PUT";
	
	private String url;
	private String httpType;

	/**
	 * Request parameters. Every value must be a String, because request casts each one.
	 */
	private HashMap<String, Object> map;
	
	HttpEntity entityResponse;
	HttpResponse httpResponse = null;
	/**
	 * Filled in by parsing and returned from it, so one requester yields one Form.
	 */
	Form mForm = new Form();

	public DNASOSHttpRequester(String url, HashMap<String, Object> map, String httpType){
		this.url = url;
		this.map = map;
		this.httpType = httpType;
	}

	@Override
	protected int request() {
		// Returns 0 on success, 800 when connecting or reading times out, and 1 for any other
		// failure. Only exceptions set a code, so an HTTP error status still returns 0.
		int err = 0;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		try {
			// HashMap iteration order is unspecified, so the form parameters may go out in any
			// order.
			Object[] objectArray = map.keySet().toArray();

			for(int index=0; index<objectArray.length;index++){
				String key = (String)objectArray[index];
				// A non-String value throws ClassCastException, which the final catch turns into
				// code 1.
				String value = (String)map.get(key);

				nameValuePairs.add(new BasicNameValuePair(key, value));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			// Turns off the Expect: 100-continue handshake, so the body goes out right after the
			// headers.
			httpclient.getParams().setParameter("http.protocol.expect-continue", false);
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);	// 연결 Timeout 10000 millisecond
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);			// 소켓 읽기 Timeout 10000 millisecond
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			httppost.addHeader("Accept-Language", "ko-KR");

			// If this throws, httpResponse keeps its earlier value, which is null on a new
			// requester.
			httpResponse = httpclient.execute(httppost); 

		} catch (ConnectTimeoutException e) {
			// The timeout catches must come before the IOException catch. Java rejects a catch of
			// a subclass placed after one for its superclass, and all of these exceptions extend
			// IOException.
			e.printStackTrace();
			err = 800;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			err = 1;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			err = 1;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			err = 800;
		} catch (IOException e) {
			e.printStackTrace();
			err = 1;
		} catch (Exception e) {
			e.printStackTrace();
			err = 1;
		}
		return err;
	}

	@SuppressWarnings("static-access")
	@Override
	protected InputStream response() {
		// Returns the body stream of the response that request stored. If reading the entity
		// fails, the error is logged and null is returned.
		InputStream is = null;

		try {
			entityResponse = httpResponse.getEntity();
			is = entityResponse.getContent();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return is;
	}

	// JSON String 파싱 하는 문장
	@Override
	protected Form parsing(InputStream is, String httpAddr) {

		// Stays empty if reading fails, so new JSONObject below throws and the failure branch
		// fills the Form.
		String json = ""; 

		try {
			StringBuffer stringBuffer = new StringBuffer();	

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));	// JSON 한글 포맷을 UTF-8로 했음으로 맟추어줌

			String line = null; 
			while ((line = reader.readLine()) != null) { 
				// Line breaks are dropped when lines are joined. JSON ignores them outside string
				// values.
				stringBuffer.append(line); 
			}
			json = stringBuffer.toString().trim();
		} catch (Exception e) {	 } 

		try {
			JSONObject jObject = new JSONObject(json); 

			// 받아 들이는 변수 선언
			int rt = 1;			// 성공 실패 여부
			String rs = null;	// 서버에서 오는 메세지 

			// rt defaults to 1 and rs to null when the reply omits them or sets them to null. For
			// example, {"rs":"ok"} gives rt 1 and rs "ok".
			if(!jObject.isNull("rt")){
				rt = jObject.getInt("rt");
			}
			if(!jObject.isNull("rs")){
				rs = jObject.getString("rs");
			}

			// rt and rs are stored for every endpoint. Each block below adds fields only when
			// httpAddr equals that endpoint's path, compared without regard to case.
			mForm.rt = rt;
			mForm.rs = rs;

			// 추천정보 가져오기
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_HELP_CENTER_CHOICE_SEARCH)){
				if(!jObject.isNull("helper_id")){
					// Helper id and both phone numbers arrive encrypted and are decrypted here.
					// area is stored as received.
					mForm.helperID = SeedUtil.seedDecrypt(jObject.getString("helper_id"));
				}

				if(!jObject.isNull("helper_phone")){
					mForm.helperPhone = SeedUtil.seedDecrypt(jObject.getString("helper_phone"));
				}

				if(!jObject.isNull("guide_phone")){
					mForm.helperGuidePhone = SeedUtil.seedDecrypt(jObject.getString("guide_phone"));
				}

				if(!jObject.isNull("area")){
					mForm.helperArea = jObject.getString("area");
				}
			}
			
			// 도움통신센터 신청결과
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_HELP_CENTER_APPLY)){
				// The apply reply shares these three fields with the info reply below, which also
				// adds name, recommender id, guide phone and area.
				if(!jObject.isNull("reg_dt")){
					mForm.helpCenterRegDate = jObject.getString("reg_dt");
				}
				
				if(!jObject.isNull("is_regist")){
					mForm.helpCenterIsReg = jObject.getBoolean("is_regist");
				}
				
				if(!jObject.isNull("customer_cnt")){
					mForm.helpCenterCustomerCount = jObject.getInt("customer_cnt");
				}
			}
			
			// 도움통신센터 신청여부 및 정보
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_HELP_CENTER_INFO)){
				if(!jObject.isNull("reg_dt")){
					mForm.helpCenterRegDate = jObject.getString("reg_dt");
				}
				
				if(!jObject.isNull("is_regist")){
					mForm.helpCenterIsReg = jObject.getBoolean("is_regist");
				}
				
				if(!jObject.isNull("customer_cnt")){
					mForm.helpCenterCustomerCount = jObject.getInt("customer_cnt");
				}
				
				if(!jObject.isNull("name")){
					mForm.helpCenterName = jObject.getString("name");
				}
				
				if(!jObject.isNull("recommend_id")){
					mForm.helpCenterRecommendId = SeedUtil.seedDecrypt(jObject.getString("recommend_id"));
				}
				
				if(!jObject.isNull("guide_phone")){
					mForm.helpCenterGuidePhone = SeedUtil.seedDecrypt(jObject.getString("guide_phone"));
				}
				
				if(!jObject.isNull("area")){
					mForm.helpCenterArea = jObject.getString("area");
				}
			}
			
			// 카드정보 가져오기
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_MY_CARD_LIST)){
				// A missing or non-array "cards" entry leaves an empty list, so cardList is set
				// even when the reply has no cards.
				ArrayList<MyBankCardItem> items = new ArrayList<MyBankCardItem>();

				if(jObject.optJSONArray("cards") != null){
					JSONArray jArrayCards = jObject.getJSONArray("cards");

					for(int index=0; index<jArrayCards.length();index++){
						MyBankCardItem b = new MyBankCardItem();
						// num, name, type, first_num and last_num are required. A missing one
						// makes getInt or getString throw, which sends the whole parse to the
						// failure branch. Only country_code is optional.
						b.setNumber(jArrayCards.getJSONObject(index).getInt("num"));
						b.setName(jArrayCards.getJSONObject(index).getString("name"));
						b.setType(jArrayCards.getJSONObject(index).getString("type"));
						b.setFirstNumber(jArrayCards.getJSONObject(index).getString("first_num"));
						b.setLastNumber(jArrayCards.getJSONObject(index).getString("last_num"));
						
						if(!jArrayCards.getJSONObject(index).isNull("country_code")){
							b.setCountryCode(jArrayCards.getJSONObject(index).getString("country_code"));
						}

						items.add(b);
					}
				}
				mForm.cardList = items;
			}
			
			// 국적코드 가져오기
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_CONUTRY_CODE)){
				ArrayList<CountryCodeItem> items = new ArrayList<CountryCodeItem>();
				
				if(jObject.optJSONArray("country") != null){
					JSONArray jArray = jObject.getJSONArray("country");
					
					for(int index=0; index<jArray.length();index++){
						// Every country field is optional, so an entry with none of them is still
						// added as an empty item.
						CountryCodeItem b = new CountryCodeItem();
						
						if(!jArray.getJSONObject(index).isNull("code")){
							b.setCode(jArray.getJSONObject(index).getString("code"));	// 코드
						}
						
						if(!jArray.getJSONObject(index).isNull("name")){
							b.setName(jArray.getJSONObject(index).getString("name"));	// 나라명
						}
						
						if(!jArray.getJSONObject(index).isNull("number")){
							b.setNumber(jArray.getJSONObject(index).getString("number"));	// 나라코드
						}
						
						if(!jArray.getJSONObject(index).isNull("view")){
							b.setView(jArray.getJSONObject(index).getString("view"));	// 뷰
						}
						
						if(!jArray.getJSONObject(index).isNull("auth_sms")){
							b.setAuthSms(jArray.getJSONObject(index).getString("auth_sms"));	// 인증 SMS
						}
						
						items.add(b);
					}
				}
				
				mForm.countryCodeList = items;
			}
			
			// 찾은 아이디에 대한 리스트
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_HELP_CENTER_CHOICE_LIST)){
				ArrayList<HelpCenterSelectItem> items = new ArrayList<HelpCenterSelectItem>();
				
				if(jObject.optJSONArray("helper") != null){
					JSONArray jArray = jObject.getJSONArray("helper");
					
					for(int index=0; index<jArray.length();index++){
						HelpCenterSelectItem b = new HelpCenterSelectItem();
						// id and area are required for each helper entry. id is decrypted and area
						// is kept as sent.
						b.setHelpCenterId(SeedUtil.seedDecrypt(jArray.getJSONObject(index).getString("id")));	// ID
						b.setHelpCenterAddr(jArray.getJSONObject(index).getString("area"));	// 장소
						
						items.add(b);
					}
				}
				
				mForm.helpCenterList = items;
			}
			
			// 회사 1:1 응답 내역
			if(httpAddr.equalsIgnoreCase(DNASOSHttpUrl.HTTP_COMPANY_REQUEST)){
				// The 1:1 inquiry reply fills id, content and the reply date range, each only when
				// present and non-null.
				if(!jObject.isNull("id")){
					mForm.companyRequestId = jObject.getInt("id");
				}
				
				if(!jObject.isNull("content")){
					mForm.companyRequestContents = jObject.getString("content");
				}
				
				if(!jObject.isNull("res_from_date")){
					mForm.companyRequestFromDate = jObject.getString("res_from_date");
				}
				
				if(!jObject.isNull("res_to_date")){
					mForm.companyRequestToDate = jObject.getString("res_to_date");
				}
				
			}

		}catch (Exception e) {
			// Any read or JSON error ends here: rt becomes 100, confirm false and rs a generic
			// connection-failure message. Fields already set above stay in the Form.
			mForm.rt = 100;
			mForm.confirm = false;
			mForm.rs = "서버 연결에 실패 하였습니다. 잠시후 다시 시도 해주세요."; 
		}
		return mForm;
	}
}
