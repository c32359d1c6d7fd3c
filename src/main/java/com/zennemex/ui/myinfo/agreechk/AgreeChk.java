/*
 * Shows a consent screen where eight images each open a CustomDialog with a numbered pair of
 * string resources, and a checkbox mirrors the stored AGR_F1 preference. The confirm button opens
 * a CustomDialogOkCancel carrying send_flag, which chkbox_chk derives from that same preference.
 * agreeUpdate sends a consent value as the opt1 field through LoginPrepare on a background thread.
 * modifyHandler writes the checkbox state back to AGR_F1 only when the reply's ERR_CODE is 0. A
 * ShakeDetector runs while the screen is visible and opens ShakepageActivity once per stored
 * shake_flag.
 */
package com.zennemex.ui.myinfo.agreechk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.LoginHttpRequester;
import com.zennemex.prepare.LoginItem;
import com.zennemex.prepare.LoginPrepare;
import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;
import com.zalvelia.util.CustomDialog;
import com.zalvelia.util.CustomDialogOkCancel;

public class AgreeChk extends Activity implements View.OnClickListener,
		ShakeDetector.Listener	
{
	ImageView over_back_btn;
	
	ImageView agree_dialog01;
	ImageView agree_dialog02;
	ImageView agree_dialog03;
	ImageView agree_dialog04;
	ImageView agree_dialog05;
	ImageView agree_dialog06;
	ImageView agree_dialog07;
	ImageView agree_dialog08;
	CheckBox m_CheckBox07;
	
	TextView  fin_btn;
	
	boolean checkbox_flag07 = false;
	/**
	 * Last AGR_F1 value read by chkbox_chk; false when the preference was never written.
	 */
	boolean flag_chk;
	/**
	 * Y/N string that is the opposite of flag_chk, handed to the confirm dialog.
	 */
	String    send_flag;	
	
	/**
	 * Holds the thread most recently started by agreeUpdate; each call replaces it.
	 */
	Thread modifyThread;
	ShakeDetector sd = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agree_chk);
		
		agree_dialog01 = (ImageView)findViewById(R.id.prepare_pro_info_text01);
		agree_dialog02 = (ImageView)findViewById(R.id.prepare_pro_info_text02);
		agree_dialog03 = (ImageView)findViewById(R.id.prepare_pro_info_text03);
		agree_dialog04 = (ImageView)findViewById(R.id.prepare_pro_info_text04);
		agree_dialog05 = (ImageView)findViewById(R.id.prepare_pro_info_text05);
		agree_dialog06 = (ImageView)findViewById(R.id.prepare_pro_info_text06);
		agree_dialog07 = (ImageView)findViewById(R.id.prepare_pro_info_text07);
		agree_dialog08 = (ImageView)findViewById(R.id.prepare_pro_info_text08);
		
		m_CheckBox07   = (CheckBox)findViewById(R.id.pre_agree07);
		
		over_back_btn  = (ImageView)findViewById(R.id.radio_back_btn);
		
		fin_btn        = (TextView)findViewById(R.id.save_ok);
		
		agree_dialog01.setOnClickListener(this);
		agree_dialog02.setOnClickListener(this);
		agree_dialog03.setOnClickListener(this);
		agree_dialog04.setOnClickListener(this);
		agree_dialog05.setOnClickListener(this);
		agree_dialog06.setOnClickListener(this);
		agree_dialog07.setOnClickListener(this);
		agree_dialog08.setOnClickListener(this);
		
		over_back_btn.setOnClickListener(this);
		
		fin_btn.setOnClickListener(this);
		
		// Must run after m_CheckBox07 is looked up, since it sets that view's state.
		chkbox_chk();

		SensorManager sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		// This activity is passed as the listener, so detected shakes arrive in hearShake.
		sd = new ShakeDetector(this);
		sd.start(sensorManager);
	}

	/**
	 * Reads AGR_F1 and sets both the checkbox and send_flag from it; on a first launch the key is
	 * absent, so the box is unchecked and send_flag becomes "Y", while a stored true gives a
	 * checked box and "N".
	 */
	private void chkbox_chk()
	{
		/* 체크 상태를 확인하여 DB의 값을 전달한다 */
		flag_chk = getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE)
					           .getBoolean("AGR_F1", false);	
		
		m_CheckBox07.setChecked(flag_chk);
		if (flag_chk == true)
		{
			m_CheckBox07.setChecked(true);
			send_flag = "N";
		}
		else
		{
			m_CheckBox07.setChecked(false);
			send_flag = "Y";
		}
	}
		
	@Override
	public void onClick(View v) {
		// Each test compares by identity with the views found in onCreate; the ifs are not chained
		// with else, but a clicked view matches at most one of them.
		if(v == agree_dialog01)
		{
			// Image n shows info/rules string pair n, so adding a term means adding a view, a
			// field and both strings with the same number.
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info01, R.string.custom_use_rules01, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog02)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info02, R.string.custom_use_rules02, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog03)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info03, R.string.custom_use_rules03, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog04)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info04, R.string.custom_use_rules04, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog05)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info05, R.string.custom_use_rules05, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog06)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info06, R.string.custom_use_rules06, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog07)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info07, R.string.custom_use_rules07, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if (v == agree_dialog08)
		{
			CustomDialog textDialog = new CustomDialog(AgreeChk.this, 
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info08, R.string.custom_use_rules08, 
					R.drawable.btn_dialog_ok, 0);
			textDialog.show();
		}
		if(v == over_back_btn)
		{
			// Closes the screen without saving anything.
			finish();
		}
		if (v == fin_btn)
		{
			// The value 6 and send_flag are passed straight to CustomDialogOkCancel, which decides
			// what they mean.
			CustomDialogOkCancel textDialog = new CustomDialogOkCancel
					(AgreeChk.this, 6, 
		             "동의한 내용 조회", 
		             "포인트 지급 협력 유통회사에 별도 회원가입을 희망하는것에 동의 합니다.",
		             send_flag);
		    textDialog.show();
		}
	}

    /**
     * Builds a LoginItem from the stored join_id and the device line number, marks it as an opt1
     * update carrying agreeStr, and starts LoginPrepare with TYPE_MODIFY_INFO on a thread named
     * modify; the result comes back through modifyHandler.
     */
    public void agreeUpdate(String agreeStr)
    {
    	LoginItem item = new LoginItem();
    	
		TelephonyManager systemService = (TelephonyManager) 
				    this.getSystemService(Context.
						       TELEPHONY_SERVICE);
    	
        // Empty string when no join_id has been saved.
        item.id =
			     getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE).
					   getString("join_id", "");  
		
		try
		{
		   // A leading +82 becomes 0 followed by the same digits; if getLine1Number throws or
		   // returns null, the catch leaves pw and an unset and the request is still sent.
		   item.pw = systemService.getLine1Number().replace("+82", "0");
		   item.an = systemService.getLine1Number().replace("+82", "0");
		}
		catch (Exception e)
		{
            /* 권한을 얻지 못했거나 번호가 없으므로 */ 
		}

		item.p_key = "opt1";
		item.p_val = agreeStr;
				
		modifyThread = new Thread(new LoginPrepare(this, modifyHandler, 
		                item, LoginHttpRequester.TYPE_MODIFY_INFO), "modify");

		modifyThread.start();

		// The activity finishes right after the thread starts, so the reply is handled after this
		// screen has closed.
		finish();
    }
    
	/**
	 * Created while the activity is constructed on the UI thread, so messages are handled on that
	 * thread.
	 */
	Handler modifyHandler = new Handler()
	{
	    @Override
	    public void handleMessage(Message msg)
	    {
	    	// A reply with no ERR_CODE reads as 0 and is treated as success.
	    	int err = msg.getData().getInt("ERR_CODE");
	    				                		    	
		    if (err == 0)
		    {
				Toast.makeText(getApplicationContext(), "저장하였습니다.",
								Toast.LENGTH_SHORT).show();
				SharedPreferences.Editor editor = 
				       getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE).edit();
				// Stores the checkbox state at reply time, which chkbox_chk reads back the next
				// time the screen opens.
				editor.putBoolean("AGR_F1", m_CheckBox07.isChecked());
				editor.commit();
		    }
		    else
		    {
			    Toast.makeText(getApplicationContext(), "완료 하지 못하였습니다.", Toast.LENGTH_SHORT)
			    .show();
		    }
		}	                	                        
    };
    
    @Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		// Restarts shake detection that onStop turned off.
		sd.start(sensorManager);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		sd.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sd.stop();
	}

	@Override
	public void hearShake() {

		SharedPreferences shakeSharePrefs =
				getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		boolean bshake = shakeSharePrefs.getBoolean("shake_flag", false);

		if(!bshake) {
			SharedPreferences.Editor editor = shakeSharePrefs.edit();
			editor.putBoolean("shake_flag", true);
			editor.commit();

			Intent intent = new Intent(this, ShakepageActivity.class);
			startActivity(intent);
		}
	}
}
