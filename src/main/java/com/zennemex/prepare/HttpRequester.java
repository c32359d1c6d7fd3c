/*
 * Posts credentials to a fixed address-sync endpoint and turns the JSON reply into a
 * Requester.Form. request() sends the form-encoded POST and keeps the HttpResponse in a field.
 * response() then opens that entity's content stream, and parsing reads the whole stream into a
 * string. It copies the top-level rt, rs, rbn and vbn values and decrypts each entry of the nums
 * array into a ResAddrItem. Calls must go request(), then response() after a true result, then
 * parsing, because each step reads state the previous one left in fields.
 */
package com.zennemex.prepare;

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
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpRequester extends Requester {

	// JSON 요청
	private static final String REQUEST_URL = "https://svc.app.example/v2/address/sync.do";
	/**
	 * Set by request() and read by response(); it stays null when the POST fails, and response()
	 * would then throw a NullPointerException that its catch clauses do not handle.
	 */
	HttpResponse httpResponse = null;
	HttpEntity entityResponse;

	/**
	 * One Form per requester: parsing fills and returns this same object, so a second parse
	 * overwrites the fields of the first.
	 */
	Requester.Form mForm = new Requester.Form();

	// 기타
	private static final String JSON_R_RT = "rt";
	private static final String JSON_R_RS = "rs";
	private static final String JSON_R_RBN = "rbn";
	private static final String JSON_R_VBN = "vbn";
	private static final String TAG_ADDR = "ADDR";
	private static final String TAG_VNADDR = "VNADDR";
	private static final String TAG_USER_NAME = "CNAME";


	/**
	 * 오디오 게시 버너 정보
	 */
	/* 컬럼 name */
	public static final String AD_NAME = "name";
	/* 컬럼 시퀀스 */
	public static final String AD_SEQ = "seq";
	/* 컬럼 이미지 */
	public static final String AD_IMG_URL = "img_url";
	/* 컬럼 url */
	public static final String AD_URL = "url";
	/* 컬럼 순서 */
	public static final String AD_ORDER_NUM = "order_num";
	/* 컬럼 변경일 */
	public static final String AD_CHANGE_TM = "change_tm";
	/* 컬럼 랜덤경우 */
	public static final String AD_IS_RANDOM = "is_random";
	/* 컬럼 스탭 순서 */
	public static final String AD_STEP_NUM = "step_num";

	

	/**
	 * 한파티에 대한 정보 아이콘 정보
	 */
	/* 파티 아이디 */
	public static final String PRODUCT_PARTY_ID = "party_id";
	/* 파티 이름 */
	public static final String PRODUCT_PARTY_NAME = "party_name";
	/* 파티 이미지 링크 */
	public static final String PRODUCT_PARTY_IMG_PATH = "party_img_path";
	/* 파티 광고 이미지 */
	public static final String PRODUCT_PARTY_BANNER = "banner";
	/* 파티 상품 리스트 */
	public static final String PRODUCT_URL = "url";
	/* 파티 상품 리비젼 */
	public static final String PRODUCT_IMG_REV_NUM = "img_rev_num";


	public static final String VOICE_NAME = "name";
	public static final String VOICE_SEQ = "seq";
	public static final String VOICE_TEL_NUM = "tel_num";
	public static final String VOICE_DURATION = "duration";
	public static final String VOICE_DTMFS = "dtmfs";
	public static final String VOICE_ICON_URL = "icon_url";
	public static final String VOICE_CONTENT = "content";
	public static final String VOICE_ORD = "ord";

	public HttpRequester(String id, String pwd, String an, String bns,
			String flag) {
		super(id, pwd, an, bns, flag);
	}

	@Override
	protected boolean request() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(REQUEST_URL);

		// 전송 파라미터 생성
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// id and bns pass through SeedUtil.seedEncrypt before sending, while pwd, an and flag go
		// as given; if encryption throws, the empty catch drops it and the POST goes out with only
		// the pairs added so far.
		try {
			parameters.add(new BasicNameValuePair("id", SeedUtil
					.seedEncrypt(id)));
			parameters.add(new BasicNameValuePair("pwd", pwd));
			parameters.add(new BasicNameValuePair("an", an));
			parameters.add(new BasicNameValuePair("bns", SeedUtil
					.seedEncrypt(bns)));
			parameters.add(new BasicNameValuePair("flag", flag));
		} catch (Exception e) {
		}

		// POST 요청 수행
		try {
			// The pairs are sent as a URL-encoded form body, with an Accept-Language header of
			// ko-KR.
			httpPost.setEntity(new UrlEncodedFormEntity(parameters));
			httpPost.addHeader("Accept-Language", "ko-KR");
			httpResponse = httpClient.execute(httpPost);
			// True means only that execute returned a response; the HTTP status code is not
			// examined here.
			return true;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		// Reached after any encoding, protocol or I/O failure, once the stack trace is printed.
		return false;
	}

	@Override
	protected InputStream response() {
		try {
			// The returned stream is read to the end and closed by parsing.
			entityResponse = httpResponse.getEntity();
			return entityResponse.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Requester.Form parsing(InputStream response) {
		String s = "";
		String rt = null, rs = null, rbn = null, vbn = null;

		ArrayList<ResAddrItem> addr = new ArrayList<ResAddrItem>();
		ArrayList<ResAddrItem> bns = new ArrayList<ResAddrItem>();

		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// Copies the body in 4096-byte chunks (1024 * 4) until read returns -1; toString then
			// decodes the bytes with the platform default charset.
			byte[] buf = new byte[1024 * 4];
			int read;
			while ((read = response.read(buf)) != -1) {
				b.write(buf, 0, read);
			}
			s = b.toString().trim();
			response.close();

		} catch (Exception e) {
		}

		try {
			JSONObject root = new JSONObject(s);
			// Each top-level key is copied only when present and not JSON null; a missing key
			// leaves its local as null.
			if (!root.isNull(JSON_R_RT))
				rt = root.getString(JSON_R_RT);
			if (!root.isNull(JSON_R_RS))
				rs = root.getString(JSON_R_RS);
			if (!root.isNull(JSON_R_RBN))
				rbn = root.getString(JSON_R_RBN);
			if (!root.isNull(JSON_R_VBN))
				vbn = root.getString(JSON_R_VBN);

			// confirm is set before the nums array is processed, so a later failure in the loop
			// still leaves rt, rs, rbn and vbn filled, while the catch resets confirm to false.
			mForm.confirm = true;
			mForm.result = rt;
			mForm.reason = rs;
			mForm.rbn = rbn;
			mForm.vbn = vbn;


			// optJSONArray gives null when nums is absent or not an array, so the address list
			// stays empty instead of the parse failing.
			if (root.optJSONArray("nums") != null ) {
				JSONArray jsonArray = root.getJSONArray("nums");
				int vLength = jsonArray.length();

				// jsonArray의 length만큼 반복한다.
				for (int i = 0; i < vLength; i++) {
					// 불러온 jsonArray의 오브젝트를 하나씩 읽어옴
					// jsonArray의 i번 째를 가져옴
					ResAddrItem item = new ResAddrItem();

					JSONObject enroll = jsonArray.getJSONObject(i);
					// Each entry's rbn and cust_id are decrypted with SeedUtil.seedDecrypt, and
					// vnumber and agree are set to empty strings; a missing rbn, flag or cust_id
					// makes getString throw, which abandons the whole loop.
					item.number = SeedUtil.seedDecrypt(enroll.getString("rbn"));
					item.vnumber = "";
					item.intro_yn = enroll.getString("flag");
					item.agree = "";
					item.custId = SeedUtil.seedDecrypt(enroll.getString("cust_id"));
					addr.add(item);
	
				}
			}

			mForm.an = addr;
			// bns is always the empty list created at the top, since nothing in this method adds
			// to it.
			mForm.bns = bns;

		} catch (Exception e1) {
			mForm.confirm = false;
		}

		return mForm;
	}
}
