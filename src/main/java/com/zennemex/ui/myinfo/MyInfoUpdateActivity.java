/*
 * Loads a country code list from the server on a background thread, then fills an edit-profile
 * form from values saved in the "pref_zalvelia" shared preferences. The form is filled only after
 * that list arrives, because setMyInfoSetting is called only from the country code handler.
 * Submitting checks the name, recommender number and new password, then sends them with the
 * selected country code, age, sex and address on another thread. The result comes back to the main
 * thread through a Handler, and on success the changed values are written back to the same
 * preferences and the screen closes. A shake detector runs alongside and opens a shake page once,
 * guarded by a preference flag.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.DNASOSPrePareHttp;
import com.zennemex.prepare.DNASOSRequester;
import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.util.ListviewUtil;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zalvelia.util.CDialog;
import com.zalvelia.util.DateUtil;
import com.zalvelia.util.StringPatternUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInfoUpdateActivity extends Activity implements View.OnClickListener, ShakeDetector.Listener, AdapterView.OnItemClickListener {

	ImageButton btnBack;
	EditText extId;
	EditText extPw;
	EditText extNewPw;
	LinearLayout layMan;
	ImageView imgMan;
	LinearLayout layWoman;
	ImageView imgWoman;
	TextView txtCancel;
	TextView txtOk;
	EditText extNumber;
	LinearLayout layCountry;
	ListView lstCountry;
	EditText extName;
	EditText extCountry;
	EditText extAge;
	EditText extAddr;

	Spinner spinner;

	/**
	 * Stays null until sexSelect runs; it then holds "mail" or "female". It is sent as-is and
	 * saved on success only when non-empty.
	 */
	String selectSex;

	Thread mThread;

	ShakeDetector sd = null;

	CountryCodeListArrayAdapter adapter;
	boolean listviewOpenFlag = false;
	/**
	 * Country code sent with the update. It is set from "login_country_code" when the list arrives
	 * and replaced when a list row is tapped.
	 */
	String selectCountryCode = "";
	TextView txtCountryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.atv_my_info_update);


		spinner = (Spinner) findViewById(R.id.spinner1);
		btnBack = (ImageButton) findViewById(R.id.btn_my_info_update_back);
		extId = (EditText) findViewById(R.id.ext_my_info_update_id);
		extPw = (EditText) findViewById(R.id.ext_my_info_update_pw);
		extNewPw = (EditText) findViewById(R.id.ext_my_info_update_new_pw);
		extName = (EditText) findViewById(R.id.ext_my_info_update_name);
		extNumber = (EditText) findViewById(R.id.ext_my_info_update_recommend_number);
		extCountry = (EditText) findViewById(R.id.ext_my_info_update_country);

		layMan = (LinearLayout) findViewById(R.id.lay_my_info_update_man);
		imgMan = (ImageView) findViewById(R.id.img_my_info_update_man);
		layWoman = (LinearLayout) findViewById(R.id.lay_my_info_update_woman);
		imgWoman = (ImageView) findViewById(R.id.img_my_info_update_woman);

		extAge = (EditText) findViewById(R.id.ext_my_info_update_age);
		extAddr = (EditText) findViewById(R.id.ext_my_info_update_addr);

		txtCancel = (TextView) findViewById(R.id.txt_my_info_update_cancel);
		txtOk = (TextView) findViewById(R.id.txt_my_info_update_ok);

		lstCountry = (ListView) findViewById(R.id.lst_my_info_update_country);
		layCountry = (LinearLayout) findViewById(R.id.lay_my_info_update_country);

		txtCountryName = (TextView) findViewById(R.id.txt_my_info_update_country_name);

		btnBack.setOnClickListener(this);

		layMan.setOnClickListener(this);

		layWoman.setOnClickListener(this);

		txtCancel.setOnClickListener(this);
		txtOk.setOnClickListener(this);
		layCountry.setOnClickListener(this);
		lstCountry.setOnItemClickListener(this);

		// Position 6 clears extCountry and makes it editable. Any other position copies the item's
		// text into it and locks it against focus and clicks.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Index 6 must stay in step with the same index check in setMyInfoSetting, which
				// unlocks the field when the saved country matches that entry.
				if (position == 6) {

					extCountry.setText("");

					extCountry.setFocusableInTouchMode(true);
					extCountry.setClickable(true);
					extCountry.setFocusable(true);

				} else {

					extCountry.setText("" + parent.getItemAtPosition(position));
					extCountry.setFocusable(false);
					extCountry.setClickable(false);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Only starts the request; the form is filled later, when countryCodeHandler receives a
		// successful reply.
		getCountryCode();


		// ShakeEvent setting
		SensorManager sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		// The detector is started here and again in every onResume, and stopped in both onStop and
		// onDestroy.
		this.sd = new ShakeDetector(this);
		this.sd.start(sensorManager);

	}

	/**
	 * Reads the device ID, encrypts it with SeedUtil.seedEncrypt and posts it as "dv_id".
	 * DNASOSPrePareHttp runs on a new thread and reports back to countryCodeHandler.
	 */
	public void getCountryCode() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		/** 폰의 고유번호 (IMEI) **/
		String id = "";
		// A SecurityException is swallowed, so id stays the empty string and that value is
		// encrypted and sent instead.
		try {
			id = tm.getDeviceId();
		} catch (SecurityException se) {
		}

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("dv_id", SeedUtil.seedEncrypt(id));

		mThread = new Thread(new DNASOSPrePareHttp(MyInfoUpdateActivity.this, countryCodeHandler, "https://api.service.example/v2", "/auth/country_code.do", param, "post"));
		mThread.start();
	}

	/**
	 * Runs on the main thread. It reads "rt", "rs" and the parsed form from the message Bundle; rt
	 * 0 means success, and any other value shows rs as a toast.
	 */
	Handler countryCodeHandler = new Handler() {
		public void handleMessage(Message msg) {

			int rt = msg.getData().getInt("rt");
			String rs = msg.getData().getString("rs");
			DNASOSRequester.Form form = (DNASOSRequester.Form) msg.getData().getSerializable("form");

			if (rt == 0) {
				ArrayList<CountryCodeItem> list = new ArrayList<CountryCodeItem>();
				String firstName = "";
				// Reloading the saved code here replaces any earlier choice each time the list
				// arrives.
				SharedPreferences mSharedPreferences = getSharedPreferences("pref_zalvelia", MODE_PRIVATE);
				selectCountryCode = mSharedPreferences.getString("login_country_code", "");
				if (form.countryCodeList != null) {
					for (int i = 0; i < form.countryCodeList.size(); i++) {
						CountryCodeItem item = form.countryCodeList.get(i);
						// Only items whose view flag equals "Y", ignoring case, are listed. Hidden
						// items can't set the displayed country even if their code matches.
						if ("Y".equalsIgnoreCase(item.getView())) {
							list.add(item);
							if (item != null && item.getName() != null) {
								// Remembers the name of the first listed item that has one, as a
								// fallback label.
								if (firstName == null || firstName.length() == 0) {
									firstName = item.getName();
								}
							}

							// If several listed items match the saved code, the last one's name
							// wins.
							if (selectCountryCode.equalsIgnoreCase(item.getCode())) {
								extCountry.setText(item.getName());
								txtCountryName.setText(item.getName());
							}
						}
					}
				}

				// When no listed item matched the saved code, only the label shows the first
				// item's name. extCountry stays empty, and selectCountryCode keeps the saved
				// value.
				if (TextUtils.isEmpty(extCountry.getText())) {
					txtCountryName.setText(firstName);
				}
				adapter = new CountryCodeListArrayAdapter(MyInfoUpdateActivity.this, R.layout.atv_country_code_item, list);
				lstCountry.setAdapter(adapter);
				// Called after the adapter is set so it works with the new rows.
				ListviewUtil.setListViewHeightBasedOnChildren(lstCountry);

				// Stored profile values are loaded only on success, so after a failed reply the
				// fields stay empty.
				setMyInfoSetting();

			} else {
				Toast.makeText(MyInfoUpdateActivity.this, rs, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void setMyInfoSetting() {

		SharedPreferences mSharedPreferences = getSharedPreferences("pref_zalvelia", MODE_PRIVATE);
		extId.setText(mSharedPreferences.getString("join_id", ""));
		extName.setText(mSharedPreferences.getString("NM", null));
		String pw = mSharedPreferences.getString("login_password", "");
		// Masks the saved password for display. For example, "abcdef12" (length 8) becomes "abc"
		// plus 5 stars, "abc*****". Passwords shorter than 6 characters leave the field untouched.
		if (pw != null && !pw.equalsIgnoreCase("") && pw.length() >= 6) {
			int pwLength = pw.length() - 3;
			String newPw = "";
			for (int i = 0; i < pwLength; i++) {
				newPw = newPw + "*";
			}
			extPw.setText(pw.substring(0, 3) + newPw);
		}
		extNumber.setText(mSharedPreferences.getString("INTRO_AN", ""));

		String country = mSharedPreferences.getString("login_country", "");

		// The literal text "null" counts as no value here and in the sex, age and address checks
		// below.
		if (country != null && country.length() > 0 && !country.equalsIgnoreCase("null")) {

			extCountry.setText(country);

			// Compares the saved country with R.array.country, ignoring case. The loop has no
			// break, so the last matching index selects the spinner; index 6 also unlocks the
			// field.
			String[] countries = getResources().getStringArray(R.array.country);
			extCountry.setFocusable(false);
			extCountry.setClickable(false);

			for (int i = 0; i < countries.length; i++) {
				if (countries[i].equalsIgnoreCase(country)) {
					if (i == 6) {
						extCountry.setFocusableInTouchMode(true);
						extCountry.setFocusable(true);
						extCountry.setClickable(true);
					}
					spinner.setSelection(i);
				}
			}
		}

		String sex = mSharedPreferences.getString("login_sex", "");
		if (sex != null && sex.length() > 0 && !sex.equalsIgnoreCase("null")) {
			// "mail" selects 0 and "female" selects 1. Any other value leaves both radios
			// unselected and selectSex null.
			if (sex.equalsIgnoreCase("mail")) {
				sexSelect(0);
			} else if (sex.equalsIgnoreCase("female")) {
				sexSelect(1);
			}
		}

		String age = mSharedPreferences.getString("login_age", "");
		// An age of "0" is treated as unset and leaves the field empty.
		if (age != null && age.length() > 0 && !age.equalsIgnoreCase("null") && !age.equalsIgnoreCase("0")) {
			extAge.setText(age);
		}

		String addr = mSharedPreferences.getString("login_addr", "");
		if (addr != null && addr.length() > 0 && !addr.equalsIgnoreCase("null")) {
			extAddr.setText(addr);
		}

	}

	/**
	 * Resets both radio images to btn_radio_n, then marks the chosen one. A value other than 0 or
	 * 1 clears both but leaves selectSex unchanged.
	 */
	public void sexSelect(int v) {
		// 0은 남자. 1은 여자
		imgMan.setBackgroundResource(R.drawable.btn_radio_n);
		imgWoman.setBackgroundResource(R.drawable.btn_radio_n);
		if (v == 0) {
			selectSex = "mail";
			imgMan.setBackgroundResource(R.drawable.btn_radio_p);
		} else if (v == 1) {
			selectSex = "female";
			imgWoman.setBackgroundResource(R.drawable.btn_radio_p);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			this.finish();
		} else if (v == layMan) {
			sexSelect(0);
		} else if (v == layWoman) {
			sexSelect(1);
		} else if (v == txtCancel) {
			this.finish();
		} else if (v == txtOk) {
			sendInfo();
		} else if (v == layCountry) {
			// Tapping the country row toggles the list between visible and gone.
			if (lstCountry.getVisibility() == android.view.View.VISIBLE) {
				lstCountry.setVisibility(android.view.View.GONE);
			} else {
				lstCountry.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	/**
	 * Checks run in order, and each failure shows a toast and returns before any request. Name or
	 * recommender number must be given. A non-empty name must pass the special-character check,
	 * and a non-empty number must pass isValidCellPhoneNumber. A new password is optional, but if
	 * given it needs at least 6 characters and is rejected when hasAlphabetNumberfilter returns
	 * true.
	 */
	public void sendInfo() {

		if (TextUtils.isEmpty(extName.getText()) && TextUtils.isEmpty(extNumber.getText())) {
			Toast.makeText(MyInfoUpdateActivity.this, "이름 이나 추천자 번호확인 항목중 하나는 입력 해야 합니다.", Toast.LENGTH_SHORT).show();
			return;
		} else if (!extName.getText().toString().equalsIgnoreCase("") && StringPatternUtil.hasSpecialCharacter(extName.getText().toString())) {
			Toast.makeText(MyInfoUpdateActivity.this, "이름에는 특수문자를 사용 할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!extNumber.getText().toString().equalsIgnoreCase("") && !DateUtil.isValidCellPhoneNumber(extNumber.getText().toString())) {
			Toast.makeText(MyInfoUpdateActivity.this, "잘못된 형식의 추천자 번호 입니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!TextUtils.isEmpty(extNewPw.getText())) {
			if (extNewPw.getText().toString().length() < 6) {
				Toast.makeText(MyInfoUpdateActivity.this, "패스워드는 6자리 이상 되어야 합니다.", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringPatternUtil.hasAlphabetNumberfilter(extNewPw.getText().toString())) {
				Toast.makeText(MyInfoUpdateActivity.this, "패스워드에는 영문,숫자만 사용 할 수 있습니다.", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Every value is copied into locals on the main thread so the background thread reads no
		// views.
		SharedPreferences mSharedPreferences = getSharedPreferences("pref_zalvelia", MODE_PRIVATE);
		String userId = mSharedPreferences.getString("join_id", "");
		String name_new = extName.getText().toString();
		String pw_new = extNewPw.getText().toString();
		// The current password comes from preferences, not from extPw, because extPw holds only
		// the masked text.
		String _pw = mSharedPreferences.getString("login_password", "");
		String intro = extNumber.getText().toString();
		// The country is sent as the selected code, not the display name in extCountry.
		String country = selectCountryCode;
		String age = extAge.getText().toString();
		String sex = selectSex;
		String addr = extAddr.getText().toString();

		// A form with confirm true posts ERR_CODE 0 with the server result. Anything else posts
		// ERR_CODE 2 with no "result_call", which the handler turns into code 500.
		new Thread("change_name") {
			public void run() {

				ChangeNameHttpRequester ho = new ChangeNameHttpRequester(userId, _pw, name_new, intro, pw_new, country, age, sex, addr);
				ChangeNameRequester.Form form = ho.process();
				if (form != null && form.confirm) {
					Message msg1 = mHandler_change_name.obtainMessage();
					Bundle b1 = new Bundle();
					b1.putInt("ERR_CODE", 0);
					b1.putString("result_call", form.result);
					msg1.setData(b1);
					mHandler_change_name.sendMessage(msg1);
				} else {
					Message msg1 = mHandler_change_name.obtainMessage();
					Bundle b1 = new Bundle();
					b1.putInt("ERR_CODE", 2);
					msg1.setData(b1);
					mHandler_change_name.sendMessage(msg1);
				}
			}
		}.start();
	}

	/**
	 * Parses "result_call" as a number and chooses the message or action for that code.
	 */
	Handler mHandler_change_name = new Handler() {
		String res;
		String ment;
		String chk_rt;

		@Override
		public void handleMessage(Message msg) {

			msg.getData().getInt("ERR_CODE");
			chk_rt = msg.getData().getString("result_call");

			// A missing result, from a failed request, is treated as 500 and shows the
			// communication error toast.
			if (chk_rt == null)
				chk_rt = "500";
			int chk_num = Integer.parseInt(chk_rt);

			switch (chk_num) {
			// Each non-empty value is saved in its own edit and commit. Empty fields keep their
			// stored values; for example, clearing the age leaves "login_age" unchanged. The
			// screen then closes.
			case 0:
				CDialog.hideLoading();
				Toast.makeText(MyInfoUpdateActivity.this, "내 정보변경을 완료하였습니다.", Toast.LENGTH_SHORT).show();
				SharedPreferences mSharedPreferences = getSharedPreferences("pref_zalvelia", MODE_PRIVATE);
				String name = extName.getText().toString();
				if (name != null && name.length() > 0) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("NM", name);
					mEdit.commit();
				}

				String newPw = extNewPw.getText().toString();
				if (newPw != null && newPw.length() > 0 && !newPw.equalsIgnoreCase("null")) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("login_password", newPw);
					mEdit.commit();
				}

				// The display name is stored as "login_country" and the code separately as
				// "login_country_code", so setMyInfoSetting and countryCodeHandler can each
				// restore their own part.
				String country = extCountry.getText().toString();
				if (country != null && country.length() > 0 && !country.equalsIgnoreCase("null")) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("login_country", country);
					mEdit.commit();
				}
				String countryCode = selectCountryCode;
				if (countryCode != null && countryCode.length() > 0 && !countryCode.equalsIgnoreCase("null")) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("login_country_code", countryCode);
					mEdit.commit();
				}

				String AGE = extAge.getText().toString();
				if (AGE != null && AGE.length() > 0 && !AGE.equalsIgnoreCase("null")) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("login_age", AGE);
					mEdit.commit();
				}
				String SEX = selectSex;
				if (SEX != null && SEX.length() > 0 && !SEX.equalsIgnoreCase("null")) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("login_sex", SEX);
					mEdit.commit();
				}
				String ADDR = extAddr.getText().toString();
				if (ADDR != null && ADDR.length() > 0 && !ADDR.equalsIgnoreCase("null")) {
					SharedPreferences.Editor mEdit = mSharedPreferences.edit();
					mEdit.putString("login_addr", ADDR);
					mEdit.commit();
				}

				MyInfoUpdateActivity.this.finish();
				break;
			case 2:
				Toast.makeText(MyInfoUpdateActivity.this, "에러", Toast.LENGTH_SHORT).show();
				break;
			// Codes 4 and 10 show nothing and keep the screen open.
			case 4:
				break;
			case 10:
				break;
			case 100:
				Toast.makeText(MyInfoUpdateActivity.this, "데이터 베이스 오류\n 문제가 지속될 경우 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();
				break;
			case 101:
				Toast.makeText(MyInfoUpdateActivity.this, "시스템 오류\n 문제가 지속될 경우 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();
				break;
			case 500:
				Toast.makeText(MyInfoUpdateActivity.this, "서버와 통신이 원활하지 않습니다.\n잠시후 다시 시도해주세요.", Toast.LENGTH_LONG).show();
				break;
			// Any other numeric code shows the generic failure toast.
			default:
				Toast.makeText(MyInfoUpdateActivity.this, "이름변경에 실패 하였습니다.", Toast.LENGTH_SHORT).show();
				break;
			}

			// Runs after every result, including once more after case 0.
			CDialog.hideLoading();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the detector each time the screen returns to the foreground, after onStop has
		// stopped it.
		this.sd.start((SensorManager) this.getSystemService(Context.SENSOR_SERVICE));
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.sd.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.sd.stop();
	}

	/**
	 * Opens ShakepageActivity only while "shake_flag" is false. The flag is committed before the
	 * screen starts, so later shakes do nothing; this code never clears it.
	 */
	@Override
	public void hearShake() {

		SharedPreferences mSharedPreferences = getSharedPreferences("pref_zalvelia", MODE_PRIVATE);
		boolean shakeFlag = mSharedPreferences.getBoolean("shake_flag", false);

		if (!shakeFlag) {
			SharedPreferences.Editor mEdit = mSharedPreferences.edit();
			mEdit.putBoolean("shake_flag", true);
			mEdit.commit();
			Intent sIntent = new Intent(MyInfoUpdateActivity.this, ShakepageActivity.class);
			startActivity(sIntent);
		}
	}

	/**
	 * Besides countryCodeHandler, this is the only place selectCountryCode changes. Picking a row
	 * hides the list and sets both the field and the label to the item's name.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		lstCountry.setVisibility(android.view.View.GONE);
		CountryCodeItem item = (CountryCodeItem) parent.getItemAtPosition(position);
		extCountry.setText(item.getName());
		txtCountryName.setText(item.getName());
		selectCountryCode = item.getCode();
	}

	public void countrySelect() {
	}
}
