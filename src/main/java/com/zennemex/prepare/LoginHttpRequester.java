/*
 * Sends one member-service request as an HTTP POST and turns the JSON reply into a
 * LoginRequester.Form. The constructor fixes a request type. loginrequest picks the endpoint and
 * form fields for that type, runs chosen values through SeedUtil.seedEncrypt and stores the reply
 * in httpResponse. loginresponse opens that reply's body. loginparsing reads the stream to a
 * string, pulls the known keys (some through SeedUtil.seedDecrypt) and fills the shared mForm. The
 * three overrides must run in that order, because each one uses the state or output the previous
 * one leaves.
 */
package com.zennemex.prepare;

import android.content.SharedPreferences;
import android.util.Log;

import com.dpc.coffeetalk.util.SeedUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The superclass constructor stores the request values that loginrequest reads as inherited fields
 * such as id, an and p_val. iType is the only value this class keeps itself.
 */
public class LoginHttpRequester extends LoginRequester {
	
	public static SharedPreferences m_Pref;
	
	/**
	 * Form field names for outgoing requests. Several share a key: LOGIN_ID and MODIFY_INFO_ID are
	 * both "id", and LOGIN_PW and MODIFY_INFO_PW are both "pw".
	 */
	public final static String LOGIN_ID        		= "id";
	public final static String LOGIN_PW        		= "pw";
	public final static String LOGIN_AN        		= "an";
	public final static String LOGIN_NM        		= "nm";
	public final static String INTRO_AN        		= "intro_id";
	public final static String AGR_F1        		= "agr_f1";
	public final static String LOGIN_COMM_CARR		= "comm_carr";
	public final static String LOGIN_DV_ID    		= "dv_id";
	public final static String LOGIN_REG_ID    		= "reg_id";
	public final static String RECOM_FROM_ID		= "from_id";
	public final static String RECOM_TO_ID			= "to_id";
	public final static String RECOM_METHOD			= "method";
	public final static String NATIONAL_CMD			= "cmd";
	public final static String NATIONAL_ANI			= "ani";
	public final static String NATIONAL_CALLEDNUMBER= "calledNumber";
	public final static String NATIONAL_APP_TYPE	= "APP_TYPE";
	public final static String MODIFY_INFO_ID		= "id";
	public final static String MODIFY_INFO_AN		= "an";
	private final static String LOGIN_OUT_RES		= "rs";
	public final static String MODIFY_INFO_P_KEY	= "p_key";
	public final static String MODIFY_INFO_PW	 	= "pw";
	public final static String MODIFY_INFO_P_VAL	= "p_val";

	private final static String PWD_CHANGE     		= "mb_npw";
	
	private final static String JSON_R_APPV    		= "v";
	
	/**
	 * Keys read from the JSON reply in loginparsing; a key that is absent or null leaves its Form
	 * field at the default.
	 */
	private final static String JSON_R_JOIN_ID 		= "id";
	private final static String JSON_R_IS_AGREE		= "is_agree";
	private final static String JSON_R_NM 			= "nm";
	private final static String JSON_R_INTRO_AN 	= "intro_id";
	private final static String JSON_R_AGR_G1		= "agr_g1";
	private final static String JSON_R_INTRO_SEQ 	= "intro_seq";
	private final static String JSON_R_INTRO_CNT 	= "intro_cnt";
	private final static String JSON_R_INTRO_CNT_TODAY 	= "intro_cnt_today";
	private final static String JSON_R_CALL_DUR		= "call_dur";
	/**
	 * JSON_R_FROM_ID_RS reads the same "rt" key as JSON_R_RT, and JSON_R_TO_ID_RT reads the same
	 * "rs" key as JSON_R_RS. The recommendation fields of the Form therefore get the same strings
	 * as result and reason.
	 */
	private final static String JSON_R_FROM_ID_RS 	= "rt";
	private final static String JSON_R_TO_ID_RT		= "rs";
	private final static String JSON_R_RT			= "rt";
	private final static String JSON_R_RS			= "rs";
	private final static String JSON_R_VN			= "vn";
	/**
	 * O_ACCESS_NUM and O_RETURN are read from the TYPE_NATIONAL_CALL_NUM reply. When present,
	 * O_RETURN takes precedence over "rt" for the Form's result.
	 */
	private final static String JSON_R_NUMBER  		= "O_ACCESS_NUM";
	private final static String JSON_R_ERR_CODE		= "O_RETURN";
	private final static String JSON_R_NOTICE_CNT   = "notice_cnt";
	
	private final static String JSON_R_MVNO    		= "mvno";
	private final static String JSON_R_BANK_NAME	= "bank_name";
	private final static String JSON_R_ACCOUNT_NAME	= "account_name";
	private final static String JSON_R_ACCOUNT		= "account";
	
	private final static String JSON_R_IS_MINE		= "is_mine";
	private final static String JSON_R_OPEN_CARDS	= "open_cards";
	private final static String JSON_R_PASSWORD		= "pw";
	private final static String JSON_R_COUNTRY		= "country";
	private final static String JSON_R_COUNTRY_CODE		= "country_code";
	private final static String JSON_R_ACCOUNT_COUNTRY_CODE		= "account_country_code";
	private final static String JSON_R_AGE = "age";
	private final static String JSON_R_SEX = "sex";
	private final static String JSON_R_ADDR = "addr";
	private final static String JSON_R_JOINMEMBERID = "member_id";
	private final static String JSON_R_CHOICE_HELPER = "choice_helper";
	
	private final static String JSON_R_GRADE = "grade";

	/**
	 * Request types selected by the iType constructor argument. loginrequest has no case for
	 * TYPE_PWD_CHANGE or TYPE_POINT, so those, like any other number, make it return false without
	 * sending anything.
	 */
	public final static int TYPE_MEMBER_JOIN 			= 1;
	public final static int TYPE_LOGIN 						= 2;
	public final static int TYPE_MEMBER_OUT 				= 3;	// 회원탈퇴
	public final static int TYPE_PWD_CHANGE 				= 4;	// 패스워드 변경
	public final static int TYPE_POINT 						= 5;	// 회원 포인트
	public final static int TYPE_MEMBER_RECOMAND 			= 6;	// 친구 접속 및 데이터 교환 
	public final static int TYPE_NATIONAL_CALL_NUM 			= 7;	// 전국 대표번호 정보
	public final static int TYPE_MODIFY_INFO				= 8;	// 회원 정보 수정
	public final static int TYPE_ADMIN_GCM_RECEIVE			= 9;	// 관리자 알림 수신
	public final static int TYPE_JOIN_GET_ID					= 10;	// 회원 가입 시 id 얻어오기
	
	/**
	 * Set once at construction and read only by the switch in loginrequest. The default of 0
	 * matches no case.
	 */
	private int iType = 0;
	
	/**
	 * One endpoint per request type. TYPE_NATIONAL_CALL_NUM goes to a different host and port from
	 * the rest.
	 */
	private final static String REQUEST_URL_M = "https://svc.member-api.example/v2/member/join.do";
	private final static String REQUEST_URL_L = "https://svc.member-api.example/v2/member/login.do";
	private final static String REQUEST_URL_O = "https://svc.member-api.example/v2/member/out.do";
	private final static String REQUEST_URL_R = "https://svc.member-api.example/v2/intro/intro_friend.do";
	private final static String REQUEST_URL_CALL = "https://app.callnum-api.example:7945/APP_COMMON_TASP05/api.php";

	private final static String REQUEST_URL_MODI_INFO = "https://svc.member-api.example/v2/member/modi_opt.do";
	
	private final static String REQUEST_URL_ADMIN_GCM_RECEIVE = "https://svc.member-api.example/v2/etc/recv_noti.do";
	
	private final static String REQUEST_URL_JOIN_GET_ID = "https://svc.member-api.example/v2/member/get_id.do";
	
	/**
	 * Reply from the last execute in loginrequest, which loginresponse reads. It stays null until
	 * a request has been sent.
	 */
	HttpResponse httpResponse = null;
	HttpEntity entityResponse;
	
	/**
	 * One Form per requester, filled in place by loginparsing and returned. A second parse on the
	 * same instance overwrites the first.
	 */
	Form mForm = new Form();

	/**
	 * All twenty string values go to the superclass. iType is kept here and is not passed on.
	 */
	public LoginHttpRequester(String ID, String PW, String AN, String NM, String INTRO_AN, String AGR_F1, String COMM_CARR, 
			String DV_ID, String REG_ID, String FROM_ID, String TO_ID, String METHOD, String RS, int iType,
			String cmd, String ani, String calledNumber, String APP_TYPE, String p_key, String p_val) {
		super(ID, PW, AN, NM, INTRO_AN,AGR_F1,COMM_CARR,DV_ID,REG_ID,FROM_ID,TO_ID,METHOD,RS, cmd, ani, calledNumber, APP_TYPE, p_key, p_val);
		
		this.iType = iType;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected boolean loginrequest() {
		// A new client on every call; nothing from it is kept in fields except the reply.
		DefaultHttpClient httpClient = new DefaultHttpClient();

	    //서버에 송부할 인수 리스트을 만든다
	   	List nameValuePairSend = new ArrayList();
	   	
        HttpPost httpPost = null;
        
        try {
        	switch (iType) {
			case TYPE_MEMBER_JOIN:
		        httpPost = new HttpPost(REQUEST_URL_M);
		
		        // The join id is optional. p_val is sent as "id" only when it is non-null,
		        // non-empty and not the word "null" in any letter case, so p_val "NULL" sends no
		        // id field.
		        if(p_val != null && p_val.length() > 0 && !p_val.equalsIgnoreCase("null")){
		        	nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_ID, 		SeedUtil.seedEncrypt(p_val)));
		        }
		        // an, intro_an, dv_id and pw go through SeedUtil.seedEncrypt; nm, agr_f1,
		        // comm_carr and reg_id are sent as given.
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_AN, 		SeedUtil.seedEncrypt(an)));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_NM, 		nm));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.INTRO_AN,  		SeedUtil.seedEncrypt(intro_an)));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.AGR_F1, 		agr_f1));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_COMM_CARR,comm_carr));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_DV_ID, 	SeedUtil.seedEncrypt(dv_id)));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_REG_ID, 	reg_id));
		        nameValuePairSend.add(new BasicNameValuePair("dv_type", 	"A"));		// 기기구분(단말기구분) / A:안드로이드
		        nameValuePairSend.add(new BasicNameValuePair("country_code", 	"KR"));
		        nameValuePairSend.add(new BasicNameValuePair("pw", 	SeedUtil.seedEncrypt(pw)));
		        
		        break;
				
			// Login sends id, an and dv_id through SeedUtil.seedEncrypt and reuses p_val as the
			// app_version field.
			case TYPE_LOGIN:
				httpPost = new HttpPost(REQUEST_URL_L);
				
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_ID, 		SeedUtil.seedEncrypt(id)));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_AN, 		SeedUtil.seedEncrypt(an)));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_COMM_CARR,comm_carr));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_DV_ID, 	SeedUtil.seedEncrypt(dv_id)));
		        nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_REG_ID, 	reg_id));
		
		        nameValuePairSend.add(new BasicNameValuePair("app_version", p_val));

		        nameValuePairSend.add(new BasicNameValuePair("dv_type", 	"A"));		// 기기구분(단말기구분) / A:안드로이드
		        
		        break;
				
			case TYPE_MEMBER_OUT:
				httpPost = new HttpPost(REQUEST_URL_O);			// 회원탈퇴
				// Member-out sends only the seedEncrypt'd id and rs under the "rs" key.
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_ID, 		SeedUtil.seedEncrypt(id)));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_OUT_RES, 	rs));
				break;

			case TYPE_MEMBER_RECOMAND:
				httpPost = new HttpPost(REQUEST_URL_R);
				// Unlike the other types, id and pw are sent as given here, and only from_id and
				// to_id pass through SeedUtil.seedEncrypt.
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_ID, 		id));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_PW, 		pw));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.RECOM_FROM_ID, 	SeedUtil.seedEncrypt(from_id)));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.RECOM_TO_ID, 	SeedUtil.seedEncrypt(to_id)));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.RECOM_METHOD, 	method));
				break;
				
			case TYPE_NATIONAL_CALL_NUM:
				httpPost = new HttpPost(REQUEST_URL_CALL);
				// None of these values are passed through SeedUtil.seedEncrypt. CMD is the
				// inherited field, not the constructor's cmd parameter name.
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.NATIONAL_CMD, 				CMD));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.NATIONAL_ANI, 				ani));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.NATIONAL_CALLEDNUMBER, 		calledNumber));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.NATIONAL_APP_TYPE, 			APP_TYPE));
				break;
				
			case TYPE_MODIFY_INFO:
				httpPost = new HttpPost(REQUEST_URL_MODI_INFO);
				// Only id is passed through seedEncrypt. p_key names the option to change and
				// p_val carries its new value.
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.MODIFY_INFO_ID, SeedUtil.seedEncrypt(id)));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.MODIFY_INFO_P_KEY, 	p_key));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.MODIFY_INFO_P_VAL, 	p_val));
				break;
				
			case TYPE_ADMIN_GCM_RECEIVE:
				httpPost = new HttpPost(REQUEST_URL_ADMIN_GCM_RECEIVE);

				// This type sends the an value under the "id" key and the nm value as "seq", so
				// callers put those values in the an and nm slots of LoginItem.
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_ID, SeedUtil.seedEncrypt(an)));
				nameValuePairSend.add(new BasicNameValuePair("seq", nm));
				
				break;
				
			case TYPE_JOIN_GET_ID:
				httpPost = new HttpPost(REQUEST_URL_JOIN_GET_ID);

				// Sends an, dv_id and reg_id with no id. loginparsing decodes any "id" or
				// "member_id" in the reply through seedDecrypt.
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_AN, SeedUtil.seedEncrypt(an)));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_DV_ID, SeedUtil.seedEncrypt(dv_id)));
				nameValuePairSend.add(new BasicNameValuePair(LoginHttpRequester.LOGIN_REG_ID, 	reg_id));
				
				break;
				
			default:
				// Unknown types send nothing and report failure.
				return false;
				
			}
        // Every case above assigns httpPost, so this check only matters if the switch changes. The
        // body is the pair list, form-encoded as UTF-8.
        if(null != httpPost){
		    //상기의 인수리스르를 전달하고 응답을 받는다 		   
		    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairSend, "utf-8"));
		    httpPost.addHeader("Accept-Language", "ko-KR");
		    
		    // execute blocks until the server answers, so this has to run off the Android main
		    // thread. The status code is not checked, so any reply counts as sent.
		    httpResponse = httpClient.execute(httpPost);
        }
        // true means a request went out and a reply came back, not that the server accepted it.
        return true;
		} catch (UnsupportedEncodingException Ex){
			Ex.printStackTrace();
			return false;
		} catch (ClientProtocolException Ex){
			Ex.printStackTrace();
			return false;
		} catch (IOException Ex){
			Ex.printStackTrace();
			return false;
        }
	}

	@Override
	protected InputStream loginresponse() {
		InputStream is = null;
		
		try {
			// Depends on httpResponse from loginrequest. Returns the live content stream of the
			// reply entity, which loginparsing reads and closes, or null when getContent throws.
			entityResponse = httpResponse.getEntity();
			is = entityResponse.getContent();
			return is;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Form loginparsing(InputStream is) {
		
		// Reads the whole stream, parses it as one JSON object and copies every recognised key
		// into mForm.
		String result = "";
		try {
			// Reads in 4096-byte chunks until read returns -1. The bytes become a string in the
			// platform default charset and are trimmed.
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			int len;
			while ((len = is.read(data)) != -1) {
				sb.write(data, 0, len);
			}
			result = sb.toString().trim();
			is.close();
		} catch (Exception e) {
			// On a read error result stays "", so the JSONObject constructor below throws and the
			// Form comes back unfilled.
			Log.d("123TEST", "e : " + e.getMessage());
		}

		String r_appv	= "";
		String r_rs		= "";
		String r_rt		= "";
		String r_vn		= "";
		String r_joinId = "";
		String IsAgree	= "";
		String r_nm 	= "";
		String r_intro_an = "";
		String r_agr_g1	= "";
		String r_rt_rs 	= "";
		String r_rs_rt 	= "";
		String r_intro_seq 	= "";
		String r_intro_cnt	= "";
		String r_intro_cnt_today	= "";
		String r_calldur = "";
		String r_notice_cnt = "";
		String national_rt	= "";
		String national_num = "";
		String r_mvno	= "";
		String r_bank_name = "";
		String r_account_name = "";
		String r_account = "";
		
		String r_is_mine = "";
		String r_open_cards = "";
		String r_password = "";
		String r_country = "";
		String r_country_code = "";
		String r_accountCountryCode = "";
		String r_age = "";
		String r_sex = "";
		String r_addr = "";
		String joinMemberId = "";
		String choiceHelper = "";
		
		int r_grade = 0;
		// Every key is read before any mForm assignment. A failure at any key (malformed JSON, a
		// non-numeric grade for getInt, a throw from seedDecrypt) leaves mForm with none of this
		// reply's values and confirm untouched.
		try {
			// rt, rs, vn, nm 등 각각 파싱
			JSONObject job = new JSONObject(result);

			// isNull is true both for absent keys and for JSON null, so each guarded read keeps
			// its "" default in either case.
			if(!job.isNull(LoginHttpRequester.JSON_R_APPV))
				r_appv = job.getString(LoginHttpRequester.JSON_R_APPV);
			
			if(!job.isNull(LoginHttpRequester.JSON_R_RS))
				r_rs = job.getString(LoginHttpRequester.JSON_R_RS);
			if(!job.isNull(LoginHttpRequester.JSON_R_RT))
				r_rt = job.getString(LoginHttpRequester.JSON_R_RT);
			if(!job.isNull(LoginHttpRequester.JSON_R_VN))
				r_vn = job.getString(LoginHttpRequester.JSON_R_VN);
			// member_id, id, intro_id, bank_name, account_name, account and pw are read through
			// SeedUtil.seedDecrypt; every other key is taken as a plain string.
			if(!job.isNull(LoginHttpRequester.JSON_R_JOINMEMBERID))
				joinMemberId = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_JOINMEMBERID));
			if(!job.isNull(LoginHttpRequester.JSON_R_JOIN_ID))
				r_joinId = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_JOIN_ID));
			if(!job.isNull(LoginHttpRequester.JSON_R_IS_AGREE))
				IsAgree = job.getString(LoginHttpRequester.JSON_R_IS_AGREE);
			if(!job.isNull(LoginHttpRequester.JSON_R_NM))
				r_nm = job.getString(LoginHttpRequester.JSON_R_NM);
			if(!job.isNull(LoginHttpRequester.JSON_R_INTRO_AN))
				r_intro_an = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_INTRO_AN));
			if(!job.isNull(LoginHttpRequester.JSON_R_AGR_G1))
				r_agr_g1 = job.getString(LoginHttpRequester.JSON_R_AGR_G1);
			if(!job.isNull(LoginHttpRequester.JSON_R_FROM_ID_RS))
				r_rt_rs = job.getString(LoginHttpRequester.JSON_R_FROM_ID_RS);
			if(!job.isNull(LoginHttpRequester.JSON_R_TO_ID_RT))
				r_rs_rt = job.getString(LoginHttpRequester.JSON_R_TO_ID_RT);
			if(!job.isNull(LoginHttpRequester.JSON_R_INTRO_SEQ))
				r_intro_seq = job.getString(LoginHttpRequester.JSON_R_INTRO_SEQ);
			// result prefers O_RETURN over rt. For example, {"O_RETURN":"3","rt":"0"} gives "3"
			// and {"rt":"0"} gives "0"; with neither key, result is "".
			if(!job.isNull(LoginHttpRequester.JSON_R_ERR_CODE))
				national_rt = job.getString(LoginHttpRequester.JSON_R_ERR_CODE);
			else
				national_rt = r_rt;
			if(!job.isNull(LoginHttpRequester.JSON_R_NUMBER))
				national_num = job.getString(LoginHttpRequester.JSON_R_NUMBER);
			if(!job.isNull(LoginHttpRequester.JSON_R_INTRO_CNT))
				r_intro_cnt = job.getString(LoginHttpRequester.JSON_R_INTRO_CNT);
			if(!job.isNull(LoginHttpRequester.JSON_R_INTRO_CNT_TODAY))
				r_intro_cnt_today = job.getString(LoginHttpRequester.JSON_R_INTRO_CNT_TODAY);
			if(!job.isNull(LoginHttpRequester.JSON_R_CALL_DUR))
				r_calldur = job.getString(LoginHttpRequester.JSON_R_CALL_DUR);
			if(!job.isNull(LoginHttpRequester.JSON_R_NOTICE_CNT))
				r_notice_cnt = job.getString(LoginHttpRequester.JSON_R_NOTICE_CNT);
			if(!job.isNull(LoginHttpRequester.JSON_R_MVNO))
				r_mvno = job.getString(LoginHttpRequester.JSON_R_MVNO);
			if(!job.isNull(LoginHttpRequester.JSON_R_BANK_NAME))
				r_bank_name = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_BANK_NAME));
			if(!job.isNull(LoginHttpRequester.JSON_R_ACCOUNT_NAME))
				r_account_name = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_ACCOUNT_NAME));
			if(!job.isNull(LoginHttpRequester.JSON_R_ACCOUNT))
			{
				r_account = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_ACCOUNT));
			}
			if(!job.isNull(LoginHttpRequester.JSON_R_IS_MINE))
				r_is_mine = job.getString(LoginHttpRequester.JSON_R_IS_MINE);
			// optJSONArray returns null when the key is absent or not an array, so only a real
			// array is joined. Each element gets a trailing comma: ["a","b"] gives "a,b,", and an
			// empty array gives "".
			if(job.optJSONArray(LoginHttpRequester.JSON_R_OPEN_CARDS) != null){
				JSONArray cardsArray = job.getJSONArray(LoginHttpRequester.JSON_R_OPEN_CARDS);
				for(int idx=0; idx < cardsArray.length(); idx++){
					r_open_cards += cardsArray.getString(idx)+",";
				}
			}
			if(!job.isNull(LoginHttpRequester.JSON_R_PASSWORD))
				r_password = SeedUtil.seedDecrypt(job.getString(LoginHttpRequester.JSON_R_PASSWORD));
			if(!job.isNull(LoginHttpRequester.JSON_R_COUNTRY))
				r_country = job.getString(LoginHttpRequester.JSON_R_COUNTRY);
			if(!job.isNull(LoginHttpRequester.JSON_R_COUNTRY_CODE))
				r_country_code = job.getString(LoginHttpRequester.JSON_R_COUNTRY_CODE);
			if(!job.isNull(LoginHttpRequester.JSON_R_ACCOUNT_COUNTRY_CODE))
				r_accountCountryCode = job.getString(LoginHttpRequester.JSON_R_ACCOUNT_COUNTRY_CODE);
			if(!job.isNull(LoginHttpRequester.JSON_R_AGE))
				r_age = job.getString(LoginHttpRequester.JSON_R_AGE);
			if(!job.isNull(LoginHttpRequester.JSON_R_SEX))
				r_sex = job.getString(LoginHttpRequester.JSON_R_SEX);
			if(!job.isNull(LoginHttpRequester.JSON_R_ADDR))
				r_addr = job.getString(LoginHttpRequester.JSON_R_ADDR);
			if(!job.isNull(LoginHttpRequester.JSON_R_CHOICE_HELPER))
				choiceHelper = job.getString(LoginHttpRequester.JSON_R_CHOICE_HELPER);
			if(!job.isNull(LoginHttpRequester.JSON_R_GRADE))
				r_grade = job.getInt(LoginHttpRequester.JSON_R_GRADE);
			
			// confirm is set only after every key was read without error. LoginPrepare uses it to
			// choose between the full reply and the message that carries only ERR_CODE.
			mForm.confirm = true;
			mForm.result = national_rt;
			mForm.reason = r_rs;
			mForm.Appversion = r_appv;
			mForm.r_vn = r_vn;
			mForm.joinId = r_joinId;
			mForm.IsAgree = IsAgree;
			mForm.r_nm = r_nm;
			mForm.r_intro_an = r_intro_an;
			mForm.r_Agr_g1 = r_agr_g1;
			mForm.recom_from_id = r_rt_rs;
			mForm.recom_to_id = r_rs_rt;
			mForm.recom_intro_seq = r_intro_seq;
			mForm.r_intro_cnt = r_intro_cnt;
			mForm.r_intro_cnt_today = r_intro_cnt_today;
			mForm.r_calldur = r_calldur;
			mForm.r_notice_cnt = r_notice_cnt;
			mForm.national_num = national_num;
			mForm.r_mvno = r_mvno;
			mForm.r_bank_name = r_bank_name;
			mForm.r_account_name = r_account_name;
			mForm.r_account = r_account;
			mForm.r_account_country_code = r_accountCountryCode;
			mForm.r_account_is_mine = r_is_mine;
			mForm.openCards = r_open_cards;
			mForm.password = r_password;
			mForm.country = r_country;
			mForm.countryCode = r_country_code;
			mForm.age = r_age;
			mForm.sex = r_sex;
			mForm.addr = r_addr;
			mForm.joinMemberId = joinMemberId;
			mForm.choiceHelper = choiceHelper;
			mForm.grade = r_grade;

		} catch (Exception e) {
		}
		return mForm;
	}

	
}
