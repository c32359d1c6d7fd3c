/*
 * Runnable that runs one request through DNASOSHttpRequester on whatever thread runs it, then
 * reports the result to a Handler as a Bundle keyed by Constants. Each branch, including the
 * exception path, sends one Message holding an rt code, an rs text and a Form. Callers therefore
 * read the same three keys whether the call succeeded, timed out or failed.
 */
package com.zennemex.prepare;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class DNASOSPrePareHttp implements Runnable {

	private final Context mContext;

	private String url;
	private String httpType;

	private Handler mHandler;

	private HashMap<String, Object> httpItemMap;
	
	private String baseUrl;
	private String path;
	
	public DNASOSPrePareHttp(Context context, Handler handler, String baseURL, String path, HashMap<String, Object> map, String httpType){
		this.mContext = context;
		this.mHandler = handler;
		// path is also kept on its own, because the requester's parsing picks reply fields by path
		// alone, without the base.
		this.url = baseURL+path;
		this.httpItemMap = map;
		this.baseUrl = baseURL;
		this.path = path;
		this.httpType = httpType;
	}

	public void run() {
		try {
			mContext.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		
			// 파싱 하기 위해서 접근한다.
			DNASOSRequester dnasosRequester = new DNASOSHttpRequester(url, httpItemMap, httpType);
			// process receives only the path, while the requester was built with the full url.
			DNASOSRequester.Form mForm = dnasosRequester.process(path);

			// A null Form, or one with confirm false, is reported as rt 100 with a failure Form
			// from HttpFailRequester in place of the returned one. Parse failures fall here,
			// because they set confirm to false.
			if(mForm == null || mForm.confirm == false)	// 연결 실패시 통신 실패 메세지 전송
			{
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();

				bundle.putInt(Constants.WEB_SERVICE_RT, 100);
				bundle.putString(Constants.WEB_SERVICE_RS, "서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.");

				bundle.putSerializable(Constants.WEB_SERVICE_FORM, new HttpFailRequester().failErr()); 

				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
			else if(mForm != null && mForm.rt == 200){		// MVNO 요청후 응답을 받는 시간이 너무 길경우

				// A server rt of 200 is reported as a request timeout with code 200 and a new
				// failure Form, not the parsed one.
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();

				bundle.putInt(Constants.WEB_SERVICE_RT, 200);
				bundle.putString(Constants.WEB_SERVICE_RS, "서버 연결 요청 시간이 초과 하였습니다. 잠시 후 다시 시도 해 주세요.");

				DNASOSRequester.Form mForm2 = new HttpFailRequester().failErr(); 

				Object[] objectArray = httpItemMap.keySet().toArray();

				for(int index=0; index<objectArray.length;index++){
					String key = (String)objectArray[index];
					String value = (String)httpItemMap.get(key);

					if(key.equalsIgnoreCase(Constants.WEB_SERVICE_COUNT)){
					}	
				}

				bundle.putSerializable(Constants.WEB_SERVICE_FORM, mForm2); 
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
			else {
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();

				// Every other result passes the server's rt, rs and parsed Form through unchanged,
				// including rt 1 from a reply with no rt field.
				bundle.putInt(Constants.WEB_SERVICE_RT, mForm.rt);
				bundle.putString(Constants.WEB_SERVICE_RS, mForm.rs);

				bundle.putSerializable(Constants.WEB_SERVICE_FORM, mForm); 
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}
		catch (Exception e) {
			// Any exception raised while building or sending the result gets the same rt 100
			// failure message as a failed connection.
			Message msg = mHandler.obtainMessage();
			Bundle bundle = new Bundle();

			bundle.putInt(Constants.WEB_SERVICE_RT, 100);
			bundle.putString(Constants.WEB_SERVICE_RS, "서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.");

			bundle.putSerializable(Constants.WEB_SERVICE_FORM, new HttpFailRequester().failErr()); 
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
}
