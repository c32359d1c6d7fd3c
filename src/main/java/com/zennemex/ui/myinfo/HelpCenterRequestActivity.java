/*
 * Shows and submits a help center application for the user whose join ID is stored in shared
 * preferences. onCreate wires the views, fills the read-only ID, asks the server for any existing
 * application and starts the shake detector. Each request runs DNASOSPrePareHttp on a new thread
 * with a Handler, which reads rt, rs and form from the message bundle and updates the views. A
 * successful submit locks the recommending center ID field, and a shake opens ShakepageActivity
 * once while a stored flag is unset.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.DNASOSPrePareHttp;
import com.zennemex.prepare.DNASOSRequester;
import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zalvelia.util.DateUtil;
import com.zalvelia.util.StringPatternUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HelpCenterRequestActivity extends Activity implements View.OnClickListener, ShakeDetector.Listener {

    EditText extName, extCenterId, extAddr, extGuidePhone;
    TextView txtId, txtDate, txtRegFlag, txtOk, txtCancel;
    ImageButton btnBack;

    ShakeDetector sd = null;

    Thread mThread;

    @Override protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.atv_help_center_request);
	
	btnBack = (ImageButton) findViewById(R.id.btn_help_center_req_back);
	
	extName = (EditText) findViewById(R.id.ext_help_center_req_name);
	txtId = (TextView) findViewById(R.id.txt_help_center_req_id);
	extCenterId = (EditText) findViewById(R.id.ext_help_center_req_center_id);
	extAddr = (EditText) findViewById(R.id.ext_help_center_req_addr);
	extGuidePhone = (EditText) findViewById(R.id.ext_help_center_req_guide_phone);
	txtDate = (TextView) findViewById(R.id.txt_help_center_req_date);
	txtRegFlag = (TextView) findViewById(R.id.txt_help_center_req_reg_flag);
	txtOk = (TextView) findViewById(R.id.txt_help_center_req_ok);
	txtCancel = (TextView) findViewById(R.id.txt_help_center_reg_cancel);
	
	btnBack.setOnClickListener(this);
	txtOk.setOnClickListener(this);
	txtCancel.setOnClickListener(this);
	
	// txtId must be filled here before getHelpCenterInfo runs, because that request encrypts and
	// sends whatever text txtId holds; with no stored join ID the field stays empty.
	SharedPreferences pref = HelpCenterRequestActivity.this.getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
	txtId.setText(pref.getString("join_id", ""));
	
	getHelpCenterInfo();
	
	// The detector is created here, before onResume runs, so onResume always finds a non-null sd
	// to restart.
	SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sd = new ShakeDetector(this);
        sd.start(sensorManager);
    }
    
    /**
     * Sends the encrypted ID as the only parameter and returns at once; the reply arrives later in
     * helpCenterInfoHandler.
     */
    public void getHelpCenterInfo() {
	HashMap<String, Object> map = new HashMap<String, Object>();
	map.put("id", SeedUtil.seedEncrypt(txtId.getText().toString()));
	
	mThread = new Thread(new DNASOSPrePareHttp(HelpCenterRequestActivity.this, helpCenterInfoHandler, 
		"https://svc.helpapp.example/v2", "/help/center_search.do", map, "post"));
	mThread.start();
    }
    
    /**
     * Created as a field initializer, so it is bound to the Looper of the thread that constructs
     * the activity, which lets handleMessage touch views. An rt of 0 means success; any other
     * value shows the server's rs text as a toast.
     */
    Handler helpCenterInfoHandler = new Handler() {
	@Override public void handleMessage(Message msg) {
	    int rt = msg.getData().getInt("rt");
	    String rs = msg.getData().getString("rs");
	    DNASOSRequester.Form form = (DNASOSRequester.Form)msg.getData().getSerializable("form");
	    
	    if (rt == 0) {
		// Each field is copied only when the value is non-null, non-empty and not the literal text
		// null in any letter case, so a missing value leaves whatever the field already holds.
		if (form.helpCenterName != null && form.helpCenterName.length() > 0 && !form.helpCenterName.equalsIgnoreCase("null")) {
		    extName.setText(form.helpCenterName);
		}
		if (form.helpCenterGuidePhone != null && form.helpCenterGuidePhone.length() > 0 && !form.helpCenterGuidePhone.equalsIgnoreCase("null")) {
		    extGuidePhone.setText(form.helpCenterGuidePhone);
		}
		if (form.helpCenterArea != null && form.helpCenterArea.length() > 0 && !form.helpCenterArea.equalsIgnoreCase("null")) {
		    extAddr.setText(form.helpCenterArea);
		}
		if (form.helpCenterRecommendId != null && form.helpCenterRecommendId.length() > 0 && !form.helpCenterRecommendId.equalsIgnoreCase("null")) {
		    extCenterId.setText(form.helpCenterRecommendId);
		    
		    // the recommending center id can no longer be edited once set
		    extCenterId.setFocusable(false);
		    extCenterId.setClickable(false);
		}
		
		if (form.helpCenterRegDate != null) {
		    SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    try {
			// Converts the compact yyyyMMddHHmmss form into yyyy-MM-dd HH:mm:ss; a parse failure
			// is only logged, the date text stays as it was, and the status below is still
			// updated.
			Date date = DateUtil.getDate(form.helpCenterRegDate, "yyyyMMddHHmmss");
			txtDate.setText(fm.format(date));
		    } catch (ParseException e) {
			e.printStackTrace();
		    }
		}
		// The label reads registered or unregistered followed by the customer count in
		// parentheses, so a count of 3 gives the label then (3), each state with its own color.
		if (form.helpCenterIsReg) {
		    txtRegFlag.setText("등록(" + form.helpCenterCustomerCount + ")");
		    txtRegFlag.setTextColor(Color.parseColor("#e85a4c"));
		} else {
		    txtRegFlag.setText("미등록(" + form.helpCenterCustomerCount + ")");
		    txtRegFlag.setTextColor(Color.parseColor("#333333"));
		}
	    } else {
		Toast.makeText(HelpCenterRequestActivity.this, rs, Toast.LENGTH_SHORT).show();
	    }
	}
    };
    
    @Override public void onClick(View v) {
	if (v == btnBack) {
	    finish();
	} else if (v == txtOk) {
	    // Checks run in order and the first failure shows its message and returns, so no request
	    // goes out. Name and center ID must also pass StringPatternUtil.hasSpecialCharacter, while
	    // address and phone are only checked for being empty, so whitespace alone passes.
	    if (extName.getText().toString().equalsIgnoreCase("")) {
		Toast.makeText(this, "신청자 이름을 입력 해주세요.", Toast.LENGTH_SHORT).show();
		return;
	    }
	    
	    if (StringPatternUtil.hasSpecialCharacter(extName.getText().toString())) {
		Toast.makeText(this, "이름에는 특수문자를 사용 할 수 없습니다.", Toast.LENGTH_SHORT).show();
		return;
	    }
	    
	    if (extCenterId.getText().toString().equalsIgnoreCase("")) {
		Toast.makeText(this, "추천한 센터장 ID를 입력 해주세요.", Toast.LENGTH_SHORT).show();
		return;
	    }
	    
	    if (StringPatternUtil.hasSpecialCharacter(extCenterId.getText().toString())) {
		Toast.makeText(this, "센터장 ID에는 특수문자를 사용 할 수 없습니다.", Toast.LENGTH_SHORT).show();
		return;
	    }
	    
	    if (extAddr.getText().toString().equalsIgnoreCase("")) {
		Toast.makeText(this, "도움지역을 입력 해주세요.", Toast.LENGTH_SHORT).show();
		return;
	    }
	    
	    if (extGuidePhone.getText().toString().equalsIgnoreCase("")) {
		Toast.makeText(this, "안내 전화번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
		return;
	    }
	    
	    HashMap<String, Object> map = new HashMap<String, Object>();
	    try {
		// ID, recommending center ID and guide phone go through SeedUtil.seedEncrypt; name and
		// area are sent as typed.
		map.put("id", SeedUtil.seedEncrypt(txtId.getText().toString()));
		map.put("name", extName.getText().toString());
		map.put("recommend_id", SeedUtil.seedEncrypt(extCenterId.getText().toString()));
		map.put("guide_phone", SeedUtil.seedEncrypt(extGuidePhone.getText().toString()));
		map.put("area", extAddr.getText().toString());
	    } catch (Exception e) {
		
	    }
	    
	    mThread = new Thread(new DNASOSPrePareHttp(HelpCenterRequestActivity.this, helpCenterRegHandler, 
		    "https://svc.helpapp.example/v2", "/help/apply.do", map, "post"));
	    mThread.start();
	} else if (v == txtCancel) {
	    finish();
	}
    }
    
    /**
     * On success it refreshes date and status the same way as helpCenterInfoHandler, then locks
     * the center ID field and shows a processed message. Here date parsing shares one try with the
     * rest, so a failed parse skips the status, the lock and the message.
     */
    Handler helpCenterRegHandler = new Handler() {
	@Override public void handleMessage(Message msg) {
	    int rt = msg.getData().getInt("rt");
	    String rs = msg.getData().getString("rs");
	    DNASOSRequester.Form form = (DNASOSRequester.Form)msg.getData().getSerializable("form");
	    
	    if (rt == 0) {
		try {
		    if (form.helpCenterRegDate != null) {
			SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = DateUtil.getDate(form.helpCenterRegDate, "yyyyMMddHHmmss");
			txtDate.setText(fm.format(date));
		    }
		    if (form.helpCenterIsReg) {
			txtRegFlag.setText("등록(" + form.helpCenterCustomerCount + ")");
			txtRegFlag.setTextColor(Color.parseColor("#e85a4c"));
		    } else {
			txtRegFlag.setText("미등록(" + form.helpCenterCustomerCount + ")");
			txtRegFlag.setTextColor(Color.parseColor("#333333"));
		    }
		    
		    extCenterId.setFocusable(false);
		    extCenterId.setClickable(false);
		    
		    Toast.makeText(HelpCenterRequestActivity.this, "처리 되었습니다.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		    
		}
	    } else {
		Toast.makeText(HelpCenterRequestActivity.this, rs, Toast.LENGTH_SHORT).show();
	    }
	}
    };
    
    /**
     * Restarts the shake listening that onStop turned off.
     */
    @Override protected void onResume() {
	super.onResume();
	SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	sd.start(sensorManager);
    }
    
    @Override protected void onDestroy() {
	super.onDestroy();
	sd.stop();
    }
    
    @Override protected void onStop() {
	super.onStop();
	sd.stop();
    }
    
    @Override public void hearShake() {
	SharedPreferences pref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
	
	boolean flag = pref.getBoolean("shake_flag", false);
	// The flag is saved with commit before the new screen starts, so further shakes while it stays
	// true open nothing more.
	if (!flag) {
	    SharedPreferences.Editor editor = pref.edit();
	    editor.putBoolean("shake_flag", true);
	    editor.commit();
	
	    Intent intent = new Intent(HelpCenterRequestActivity.this, ShakepageActivity.class);
	    startActivity(intent);
	}
    }
}
