/*
 * Shows the terms-agreement screen, where seven checkboxes (01 to 06 and 08) and an all box gate
 * the move to LoadActivity. onCreate binds the views and registers this activity as the one
 * listener for every checkbox, info icon and the finish button. onCheckedChanged mirrors each
 * box's state into a boolean flag, and onClick reads only those flags. When all seven flags are
 * set, onClick stores agree_intro_flag in the private pref_zalvelia preferences, starts
 * LoadActivity and closes this screen; otherwise it shows a Korean toast asking for all mandatory
 * items. Each info icon opens a CustomDialog with the matching terms text.
 */
package com.zennemex.prepare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dnasos.talk.R;
import com.zalvelia.util.CustomDialog;

public class IntroAgreeActivity extends Activity
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener

{
	CheckBox m_CheckBox01;
	CheckBox m_CheckBox02;
	CheckBox m_CheckBox03;
	CheckBox m_CheckBox04;
	CheckBox m_CheckBox05;
	CheckBox m_CheckBox06;
	CheckBox m_CheckBox08;
	CheckBox m_CheckBox_all;
	/**
	 * Info icons paired by number with the checkboxes; each opens its own terms dialog in onClick.
	 */
	ImageView agree_dialog01, agree_dialog02, agree_dialog03, agree_dialog04,
			agree_dialog05, agree_dialog06, agree_dialog08;

	ImageView imgBack;
	TextView fin_btn;

	/**
	 * Flags mirror each checkbox's checked state as reported to onCheckedChanged; onClick decides
	 * from these values, not from the views themselves.
	 */
	boolean checkbox_flag01 = false;
	boolean checkbox_flag02 = false;
	boolean checkbox_flag03 = false;
	boolean checkbox_flag04 = false;
	boolean checkbox_flag05 = false;
	boolean checkbox_flag06 = false;
	boolean checkbox_flag07 = false;
	boolean checkbox_flag08 = false;

	boolean suss01 = false;
	boolean suss02 = false;
	    ImageView over_back_btn;
	
	public static final String PREF_LOGIN_CHECK = "CHECK";
	
	public static final String PREF_LOGIN_ID = "ID";

	public static final String PREF_LOGIN_PW = "PW";

	public static final String PREF_AGR_F1 = "AGR_F1";

	public static final String PREF_INTRO_AN = "INTRO_AN";

	public static final String PREF_LOGIN_AN = "AN";

	public static final String PREF_LOGIN_REG_ID = "REG_ID";

	public static final String PREF_LOGIN_NM = "NM";

	public static final String PREF_LOGIN_COMM_CARR = "COMM_CARR";

	public static final String PREF_LOGIN_DV_ID = "DV_ID";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_intro_agree);
		
		// Each id must exist in act_intro_agree, or the listener registration below throws a
		// NullPointerException.
		m_CheckBox01 = (CheckBox)findViewById(R.id.pre_agree01);
		m_CheckBox02 = (CheckBox)findViewById(R.id.pre_agree02);
		m_CheckBox03 = (CheckBox)findViewById(R.id.pre_agree03);
		m_CheckBox04 = (CheckBox)findViewById(R.id.pre_agree04);
		m_CheckBox05 = (CheckBox)findViewById(R.id.pre_agree05);
		m_CheckBox06 = (CheckBox)findViewById(R.id.pre_agree06);
		m_CheckBox08 = (CheckBox)findViewById(R.id.pre_agree08);
		m_CheckBox_all = (CheckBox)findViewById(R.id.pre_agree_all);
		
		agree_dialog01 = (ImageView)findViewById(R.id.prepare_pro_info_btn01);
		agree_dialog02 = (ImageView)findViewById(R.id.prepare_pro_info_btn02);
		agree_dialog03 = (ImageView)findViewById(R.id.prepare_pro_info_btn03);
		agree_dialog04 = (ImageView)findViewById(R.id.prepare_pro_info_btn04);
		agree_dialog05 = (ImageView)findViewById(R.id.prepare_pro_info_btn05);
		agree_dialog06 = (ImageView)findViewById(R.id.prepare_pro_info_btn06);
		agree_dialog08 = (ImageView)findViewById(R.id.prepare_pro_info_btn08);
		
		fin_btn = (TextView)findViewById(R.id.join_ok);

		m_CheckBox01.setOnCheckedChangeListener(this);
		m_CheckBox02.setOnCheckedChangeListener(this);
		m_CheckBox03.setOnCheckedChangeListener(this);
		m_CheckBox04.setOnCheckedChangeListener(this);
		m_CheckBox05.setOnCheckedChangeListener(this);
		m_CheckBox06.setOnCheckedChangeListener(this);
		m_CheckBox08.setOnCheckedChangeListener(this);
		
		// The all box shares this listener, and onCheckedChanged tells the boxes apart by view id.
		m_CheckBox_all.setOnCheckedChangeListener(this);
				
		agree_dialog01.setOnClickListener(this);
		agree_dialog02.setOnClickListener(this);
		agree_dialog03.setOnClickListener(this);
		agree_dialog04.setOnClickListener(this);
		agree_dialog05.setOnClickListener(this);
		agree_dialog06.setOnClickListener(this);
		agree_dialog08.setOnClickListener(this);
		
		fin_btn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
			// Identity comparison works because the fields hold the exact view instances
			// registered in onCreate.
			if (v == fin_btn) {
				
				// The gate requires flags 01 to 06 and 08; flag07 is not part of the check.
				if(checkbox_flag01 == true && checkbox_flag02 == true && checkbox_flag03 == true 
						&& checkbox_flag04 == true && checkbox_flag05 == true && checkbox_flag06 == true 
						&& checkbox_flag08 == true){

					// pref_zalvelia is the same preference file LimitHttpRequester reads join_id
					// from.
					SharedPreferences sharedpreferences = getSharedPreferences("pref_zalvelia",
							MODE_PRIVATE);


					// SharedPreferences에 설정값 저장
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putBoolean("agree_intro_flag", true);


					// commit writes synchronously, so the flag is persisted before LoadActivity
					// starts.
					editor.commit();
					startActivity(new Intent(this, LoadActivity.class));
					// finish removes this screen, so pressing Back from LoadActivity does not
					// return to it.
					finish();
					
				}else{
					Toast.makeText(getApplicationContext(), "의무 동의 항목을 모두 체크해 주세요", Toast.LENGTH_SHORT).show();
				}
				
			} else if (v == agree_dialog01) {
				// Every icon uses the same dialog layout, launcher icon and OK drawable; only the
				// custom_use_info and custom_use_rules string pair changes with the number.
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info01,
						R.string.custom_use_rules01, R.drawable.btn_dialog_ok, 0).show();
			} else if (v == agree_dialog02) {
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info02,
						R.string.custom_use_rules02, R.drawable.btn_dialog_ok, 0).show();
			} else if (v == agree_dialog03) {
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info03,
						R.string.custom_use_rules03, R.drawable.btn_dialog_ok, 0).show();
			} else if (v == agree_dialog04) {
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info04,
						R.string.custom_use_rules04, R.drawable.btn_dialog_ok, 0).show();
			} else if (v == agree_dialog05) {
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info05,
						R.string.custom_use_rules05, R.drawable.btn_dialog_ok, 0).show();
			} else if (v == agree_dialog06) {
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info06,
						R.string.custom_use_rules06, R.drawable.btn_dialog_ok, 0).show();
			} else if (v == agree_dialog08) {
				new CustomDialog(this, R.layout.custom_dialog_pop, R.drawable.ic_launcher, R.string.custom_use_info08,
						R.string.custom_use_rules08, R.drawable.btn_dialog_ok, 0).show();
			}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each id test is independent, and only the branch whose id matches the changed view
		// copies isChecked into its flag.
		if (buttonView.getId() == R.id.pre_agree01) {
			if (isChecked) {
				checkbox_flag01 = true;
			} else {

				checkbox_flag01 = false;
			}
		}
		if (buttonView.getId() == R.id.pre_agree02) {
			if (isChecked) {
				checkbox_flag02 = true;
			} else {

				checkbox_flag02 = false;
			}
		}
		if (buttonView.getId() == R.id.pre_agree03) {
			if (isChecked) {
				checkbox_flag03 = true;
			} else {

				checkbox_flag03 = false;
			}
		}
		if (buttonView.getId() == R.id.pre_agree04) {
			if (isChecked) {
				checkbox_flag04 = true;
			} else {

				checkbox_flag04 = false;
			}
		}
		if (buttonView.getId() == R.id.pre_agree05) {
			if (isChecked) {
				checkbox_flag05 = true;
			} else {

				checkbox_flag05 = false;
			}
		}
		if (buttonView.getId() == R.id.pre_agree06) {
			if (isChecked) {
				checkbox_flag06 = true;
			} else {

				checkbox_flag06 = false;
			}
		}
		
		if (buttonView.getId() == R.id.pre_agree07) {
			if (isChecked) {
				checkbox_flag07 = true;
			} else {

				checkbox_flag07 = false;
			}
		}
		if (buttonView.getId() == R.id.pre_agree08) {
			if (isChecked) {
				checkbox_flag08 = true;
			} else {

				checkbox_flag08 = false;
			}
		}
		// Setting the all box sets every flag, then checks each child; each child whose state
		// actually changes calls back into this method through its own listener and sets its flag
		// again.
		if (buttonView.getId() == R.id.pre_agree_all){
			if (isChecked) {
				checkbox_flag01 = true;
				checkbox_flag02 = true;
				checkbox_flag03 = true;
				checkbox_flag04 = true;
				checkbox_flag05 = true;
				checkbox_flag06 = true;
				checkbox_flag07 = true;
				checkbox_flag08 = true;
				
				m_CheckBox01.setChecked(true);
				m_CheckBox02.setChecked(true);
				m_CheckBox03.setChecked(true);
				m_CheckBox04.setChecked(true);
				m_CheckBox05.setChecked(true);
				m_CheckBox06.setChecked(true);
				m_CheckBox08.setChecked(true);
			}else{
				checkbox_flag01 = false;
				checkbox_flag02 = false;
				checkbox_flag03 = false;
				checkbox_flag04 = false;
				checkbox_flag05 = false;
				checkbox_flag06 = false;
				checkbox_flag07 = false;
				checkbox_flag08 = false;
				
				m_CheckBox01.setChecked(false);
				m_CheckBox02.setChecked(false);
				m_CheckBox03.setChecked(false);
				m_CheckBox04.setChecked(false);
				m_CheckBox05.setChecked(false);
				m_CheckBox06.setChecked(false);
				m_CheckBox08.setChecked(false);
			}
		}

	}

}
