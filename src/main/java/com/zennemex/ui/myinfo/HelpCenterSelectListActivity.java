/*
 * Lets the user pick a help center, either by tapping a row of a server-supplied list or by typing
 * its ID, and registers that choice with the server. onCreate fetches the list on a worker thread
 * whose result reaches helpCenterListHandler on the UI thread. The OK button validates the ID
 * field and posts it through helpCenterChoice, whose handler records success in shared preferences
 * and closes the screen. A shake detector runs alongside and can open ShakepageActivity.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.DNASOSPrePareHttp;
import com.zennemex.prepare.DNASOSRequester.Form;
import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakeDetector.Listener;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zalvelia.util.StringPatternUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HelpCenterSelectListActivity extends Activity
									implements OnClickListener
											  ,OnItemClickListener
											  ,Listener{

	ShakeDetector sd = null;
	ImageButton btnBack;
	ListView lstSelect;
	TextView txtCancel,txtOk;
	EditText extSelectId;
	HelpCenterSelectAdapter adapter;
	Thread mThread;
	ProgressDialog prgDialog;
	/**
	 * Holds the list shown by the adapter; replaced by the server list once it arrives and mutated
	 * in place when rows are clicked.
	 */
	ArrayList<HelpCenterSelectItem> helpCenterList = new ArrayList<HelpCenterSelectItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.atv_help_center_select);


		btnBack = (ImageButton) findViewById(R.id.btn_help_center_select_back);
		lstSelect = (ListView) findViewById(R.id.lst_help_center_select);
		txtCancel = (TextView) findViewById(R.id.txt_help_center_select_cancel);
		txtOk = (TextView) findViewById(R.id.txt_help_center_select_ok);
		extSelectId = (EditText) findViewById(R.id.ext_help_center_select_id);
		
		// The 100 ms delay lets the layout attach before focus is requested and the keyboard is
		// shown.
		new Handler().postDelayed(new Runnable() {

		    @Override
		    public void run() {
		        extSelectId.requestFocus();
		        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(extSelectId,0);
		    }
		 }, 100);

		// shake 센서 설정
		SensorManager sensorManager = ( SensorManager )getSystemService( SENSOR_SERVICE );
		sd = new ShakeDetector( this );
		sd.start( sensorManager );

		btnBack.setOnClickListener(this);
		lstSelect.setOnItemClickListener(this);
		txtCancel.setOnClickListener(this);
		txtOk.setOnClickListener(this);

		getHelpListThread();
	}

	public void getHelpListThread() {

		SharedPreferences pref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);

		HashMap<String, Object> serverParam = new HashMap<String, Object>();
		try {
			// If encryption throws, the exception is swallowed and the request is sent with no
			// "id" entry.
			serverParam.put("id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
		} catch (Exception e) {}

		// The request runs on its own thread and reports back as a Message whose bundle carries
		// "rt" (result code), "rs" (message) and "form" (parsed response).
		mThread = new Thread(new DNASOSPrePareHttp(this, helpCenterListHandler, "https://api.service.example/v2", "/help/choice_search_list.do", serverParam,"post"));
		mThread.start();
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch views directly.
	 */
	Handler helpCenterListHandler = new Handler() {
		public void handleMessage(Message msg) {

			int iResultCode = msg.getData().getInt("rt");
			String sResultMessage = msg.getData().getString("rs");
			Form result = (Form) msg.getData().getSerializable("form");
			// A code of 0 means success; an empty or null list leaves the screen without an
			// adapter rather than showing an error.
			if (iResultCode == 0) {
				if(result.helpCenterList!=null&&result.helpCenterList.size()>0){
					helpCenterList = result.helpCenterList;
					// After sorting by ID, each item gets a 1-based display number and an
					// unchecked state, e.g. the smallest ID becomes number 1.
					Collections.sort(helpCenterList, new NoAscCompare());
					for(int i =0; i < helpCenterList.size(); i++){
						helpCenterList.get(i).setHelpCenterNo(i+1);
						helpCenterList.get(i).setHelpCenterCheck(false);
					}
					adapter = new HelpCenterSelectAdapter(HelpCenterSelectListActivity.this, R.layout.atv_help_center_list_item, helpCenterList);
					lstSelect.setAdapter(adapter);
				}
			} else {
				Toast.makeText(HelpCenterSelectListActivity.this, sResultMessage, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		if(v == btnBack){
			finish();
		}else if(v == txtCancel){
			finish();
		}else if(v == txtOk){
			// Only a non-empty ID field proceeds; otherwise a toast asks the user to select or
			// enter an ID.
			if(!TextUtils.isEmpty(extSelectId.getText()) || !TextUtils.isEmpty(extSelectId.getText())){
				
				// IDs containing special characters are rejected before any request is made.
				if(StringPatternUtil.hasSpecialCharacter(extSelectId.getText().toString())){
					Toast.makeText(this, "도움센터 ID에는 특수문자를 사용 할 수 없습니다.", Toast.LENGTH_SHORT).show();
					return;
				}else{
					String helper_id = extSelectId.getText().toString();
					// Also rejects the literal text "null" in any letter case, so it is never sent
					// as an ID.
					if(helper_id != null && helper_id.length() > 0 && !helper_id.equalsIgnoreCase("null")){
						helpCenterChoice(helper_id);
					}
				}

				
			}else{
				Toast.makeText(this, "도움센터 ID를 선택/입력 해주세요.", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	public void helpCenterChoice(String helper_id) {

		SharedPreferences pref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);

		HashMap<String, Object> serverParam = new HashMap<String, Object>();
		try {
			serverParam.put("id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
		} catch (Exception e) {}
		// helper_id is sent as typed, unlike the user id, which is encrypted.
		serverParam.put("helper_id", helper_id);

		mThread = new Thread(new DNASOSPrePareHttp(this, helpCenterChoiceHandler, "https://api.service.example/v2", "/help/choice.do", serverParam,"post"));
		mThread.start();
	}

	Handler helpCenterChoiceHandler = new Handler() {
		public void handleMessage(Message msg) {

			int iResultCode = msg.getData().getInt("rt");
			String sResultMessage = msg.getData().getString("rs");
			Form result = (Form) msg.getData().getSerializable("form");
			if (iResultCode == 0) {
				Toast.makeText(HelpCenterSelectListActivity.this, "등록 되었습니다.", Toast.LENGTH_SHORT).show();
				SharedPreferences pref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
				Editor editor = pref.edit();
				// Stores "Y" under login_choice_helper, marking that a help center has been
				// registered, before the screen closes.
				editor.putString("login_choice_helper", "Y");
				editor.commit();
				
				finish();
			} else {
				Toast.makeText(HelpCenterSelectListActivity.this, sResultMessage, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item is taken from the adapter; the loop then sets each entry's check flag by
		// comparing its ID with it.
		HelpCenterSelectItem helpCenterItem = (HelpCenterSelectItem) parent.getItemAtPosition(position);
		for(int i = 0; i < helpCenterList.size(); i++){
			if(helpCenterList.get(i).getHelpCenterId() == helpCenterItem.getHelpCenterId()){
				helpCenterList.get(i).setHelpCenterCheck(true);
			}else{
				helpCenterList.get(i).setHelpCenterCheck(false);
			}
		}
		// Redraws the rows with the new check flags, then copies the ID into the text field so OK
		// submits the tapped entry.
		adapter.reload(helpCenterList);
		extSelectId.setText(helpCenterItem.getHelpCenterId()+"");
	}

	/**
	 * Orders items by the natural ordering of their IDs, ascending.
	 */
	static class NoAscCompare implements Comparator<HelpCenterSelectItem> {
		@Override
		public int compare(HelpCenterSelectItem o1, HelpCenterSelectItem o2) {
			return o1.getHelpCenterId().compareTo(o2.getHelpCenterId());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The detector is stopped both here and in onStop; onResume restarts it whenever the
		// screen returns.
		sd.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sd.start( (SensorManager)getSystemService( SENSOR_SERVICE ) );
	}

	@Override
	protected void onStop() {
		super.onStop();
		sd.stop();
	}

	@Override
	public void hearShake() {
		SharedPreferences pref = getSharedPreferences( "pref_zalvelia", Context.MODE_PRIVATE );
		boolean shake_flag = pref.getBoolean( "shake_flag", false );

		// The first shake sets shake_flag and opens ShakepageActivity; while the flag stays true,
		// later shakes do nothing, and this method never clears it.
		if( !shake_flag )
		{
			Editor editor = pref.edit();
			editor.putBoolean("shake_flag", true );
			editor.commit();
			Intent intent = new Intent( this, ShakepageActivity.class );
			startActivity( intent );
		}
	}
}
