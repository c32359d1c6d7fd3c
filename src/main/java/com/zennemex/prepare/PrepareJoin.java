/*
 * Collects a name, password and referrer number for a new account and shows the phone number read
 * from the device. Validation is split between the finish click and two text watchers, which share
 * the nameValid and referrerValid flags. Accepted values go into a LoginItem, which is handed to a
 * LoginPrepare runnable on a background thread. Some values are also saved in the "pref_zalvelia"
 * preferences. Replies come back as Bundle messages carrying ERR_CODE. The handlers close the
 * progress dialog, store the returned IDs and finish with RESULT_OK on success. shareP_set must
 * run before the ID request because it fills the phone field that the request reads.
 */
package com.zennemex.prepare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dnasos.talk.R;
import com.zalvelia.util.CustomDialog;
import com.zalvelia.util.StringPatternUtil;

import java.util.regex.Pattern;

/**
 * Sign-up screen. On open it starts LoginPrepare with TYPE_JOIN_GET_ID and shows the returned ID.
 * The finish button starts LoginPrepare with TYPE_MEMBER_JOIN to send the join. Results come back
 * through joinIdHandler and mHandler.
 */
public class PrepareJoin extends Activity implements OnCheckedChangeListener,
		OnClickListener, OnFocusChangeListener, TextWatcher {

	/**
	 * Keys in the "pref_zalvelia" preferences. This screen reads PREF_INTRO_AN at startup and
	 * writes PREF_LOGIN_NM, PREF_LOGIN_AN and PREF_AGR_F1 when the join is sent.
	 */
	public static final String PREF_LOGIN_ID = "ID";
	public static final String PREF_LOGIN_PW = "PW";
	public static final String PREF_LOGIN_AN = "AN";
	public static final String PREF_LOGIN_NM = "NM";
	public static final String PREF_INTRO_AN = "INTRO_AN";
	public static final String PREF_AGR_F1 = "AGR_F1";
	public static final String PREF_LOGIN_COMM_CARR = "COMM_CARR";
	public static final String PREF_LOGIN_DV_ID = "DV_ID";
	public static final String PREF_LOGIN_REG_ID = "REG_ID";
	public static final String PREF_LOGIN_CHECK = "CHECK";

	public static SharedPreferences m_Pref = null;

	/**
	 * Holds whichever progress dialog is showing. Both handlers dismiss it and reset it to null,
	 * so a later dismiss is skipped.
	 */
	ProgressDialog prgDialog = null;// 다이어 로그 부분

	EditText user_number; // 사용자 번호
	EditText join_name; // 이름 입력 EditText
	EditText recomand_number; // 추천번호 입력 EditText
	CheckBox m_CheckBox07;// 약관동의 체크 버튼
	ImageView agree_dialog07;
	TextView fin_btn;// 완료 버튼
	ImageView over_back_btn;// 종료버튼
	/**
	 * Set to "N" by shareP_set when the device gives no phone number.
	 */
	String chk_mynumber = "Y";
	String myNumber;// 계정 번호
	String chk_number;// 추천인 번호
	/**
	 * Mirrors the agreement checkbox through onCheckedChanged and becomes agr_f1 in the join
	 * request.
	 */
	boolean checkbox_flag07 = false;
	/**
	 * nameValid and referrerValid are written by the text watchers and by the finish click; the
	 * join is sent only while both are true.
	 */
	boolean nameValid = false;
	boolean referrerValid = false;
	EditText join_id;
	EditText extPw;
	EditText extPwCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prepare_join);

		join_name = (EditText) findViewById(R.id.e_txt_join_name);
		join_id = (EditText) findViewById(R.id.e_txt_join_id);
		// The ID field is filled from the server reply and is not focusable, so the user cannot
		// edit it.
		join_id.setFocusableInTouchMode(true);
		join_id.setFocusable(false);
		join_id.setClickable(false);
		extPw = (EditText) findViewById(R.id.ext_join_pw);
		extPwCheck = (EditText) findViewById(R.id.ext_join_pw_check);

		extPw.setText("");
		extPwCheck.setText("");

		user_number = (EditText) findViewById(R.id.e_txt_join_phone_number);
		recomand_number = (EditText) findViewById(R.id.e_txt_join_recomand_number);

		chk_number = recomand_number.getText().toString();// 추천인 번호를
		// String형태로
		// 바꿈

		m_CheckBox07 = (CheckBox) findViewById(R.id.pre_agree07);
		agree_dialog07 = (ImageView) findViewById(R.id.prepare_pro_info_btn07);

		over_back_btn = (ImageView) findViewById(R.id.radio_back_btn);
		fin_btn = (TextView) findViewById(R.id.join_ok);

		m_CheckBox07.setOnCheckedChangeListener(this);
		agree_dialog07.setOnClickListener(this);

		fin_btn.setOnClickListener(this);
		over_back_btn.setOnClickListener(this);
		join_name.addTextChangedListener(nameWatcher);
		// Both password fields drop any inserted text made only of Hangul; see filterAlphaNum.
		extPw.setFilters(new InputFilter[] { filterAlphaNum });
		extPwCheck.setFilters(new InputFilter[] { filterAlphaNum });
		recomand_number.addTextChangedListener(referrerWatcher);

		// Must run before the ID request below, because it fills user_number, whose text becomes
		// loginitem.an.
		shareP_set();

		SharedPreferences pref_conf = getSharedPreferences("pref_zalvelia",
				Context.MODE_PRIVATE);
		String savedReferrer = pref_conf.getString(PREF_INTRO_AN, null);
		// referrerWatcher is already attached, so restoring the saved referrer here also updates
		// referrerValid.
		// A null value shows as empty text.
		recomand_number.setText(savedReferrer);

		LoginItem loginitem = new LoginItem();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// push_reg_id reads as empty text when it was never stored, so reg_id is not null on this
		// path.
		String regId = pref_conf.getString("push_reg_id", "");
		try {
			// Get the IMEI or Device ID
			loginitem.an = user_number.getText().toString();
			// If getDeviceId throws (for example a SecurityException without phone permission),
			// reg_id is left unset. The catch blocks below change nothing in loginitem.
			loginitem.dv_id = telephonyManager.getDeviceId();
			loginitem.reg_id = regId;
		} catch (SecurityException se) {
			if (loginitem.an == null)
				loginitem.an = null;
			else if (loginitem.dv_id == null)
				loginitem.dv_id = null;
		} catch (Exception e) {
			if (loginitem.an == null)
				loginitem.an = null;
			else if (loginitem.dv_id == null)
				loginitem.dv_id = null;
		}

		// The runnable posts its result to joinIdHandler. This thread and the later join thread
		// both use the name "join".
		joinIdThread = new Thread(new LoginPrepare(PrepareJoin.this, joinIdHandler,
				loginitem, LoginHttpRequester.TYPE_JOIN_GET_ID), "join");
		joinIdThread.start();

		// joinIdHandler is created on the activity's main thread, so its handleMessage cannot run
		// until onCreate returns. By then this dialog is already stored in prgDialog.
		prgDialog = ProgressDialog.show(PrepareJoin.this, "", "회원 ID 가져오는중...");
	}

	Thread joinIdThread;
	Thread joinThread;

	/**
	 * Handles the reply to the ID request. Code 0 shows the ID. Code 11 treats the user as an
	 * existing member: it saves the trimmed ID under join_id and closes with RESULT_OK. Any other
	 * code closes the screen without setting a result, which leaves the default canceled result.
	 */
	Handler joinIdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (prgDialog != null && prgDialog.isShowing() == true) {
				prgDialog.dismiss();
				prgDialog = null;
			}
			// A Bundle with no ERR_CODE reads as 0 and is handled as success.
			int err_Code = msg.getData().getInt("ERR_CODE");
			String id = msg.getData().getString("ID");
			if (err_Code == 0) {
				join_id.setText(id);
			} else if (err_Code == 11) {
				Toast.makeText(PrepareJoin.this,
						"이미 가입한 회원 입니다. 로그인 처리 중입니다.", Toast.LENGTH_LONG).show();
				SharedPreferences pref_conf = getSharedPreferences(
						"pref_zalvelia", Context.MODE_PRIVATE);
				String joinId = id;
				// Null or empty IDs skip the trim and are stored as they are.
				if (joinId != null && joinId.length() > 0) {
					joinId = joinId.trim();
				}
				Editor ed = pref_conf.edit();
				ed.putString("join_id", joinId);
				ed.commit();
				Intent editintent = getIntent();
				setResult(RESULT_OK, editintent);
				finish();
			} else {
				Toast.makeText(PrepareJoin.this,
						"회원 ID요청에 실패하였습니다. 잠시 후 다시 시도 해주세요.", Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	};

	/**
	 * Left empty, like the activity's other TextWatcher methods; field checks run in nameWatcher
	 * and referrerWatcher.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Reads the line number, rewrites "+82" as "0" (e.g. "+821012345678" becomes "01012345678"),
	 * shows it in a read-only field and saves it under user_050.
	 */
	private void shareP_set() {// sharedpreference

		TelephonyManager tManager = (TelephonyManager) PrepareJoin.this
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// If getLine1Number returns null, replace throws, the catch ignores it and myNumber
			// stays null, which shows as empty text.
			myNumber = tManager.getLine1Number();// 내 전화번호를 읽어옴
			myNumber = myNumber.replace("+82", "0");

		} catch (Exception e) {
			// number unavailable; handled below
		}
		user_number.setText(myNumber);
		user_number.setFocusableInTouchMode(false);

		SharedPreferences pref_conf = getSharedPreferences("pref_zalvelia",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref_conf.edit();

		// This runs before the empty check, so an unreadable number is saved as null.
		edit.putString("user_050", myNumber);
		edit.commit();

		if (myNumber == null || myNumber.length() == 0) {// 만약 전화번호를 읽어오지 못하면
			// With no number, the field becomes editable so the user can type one.
			user_number.setFocusableInTouchMode(true);
			chk_mynumber = "N";
			return;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the agreement checkbox registers this listener in onCreate.
		switch (buttonView.getId()) {
		case R.id.pre_agree07:
			checkbox_flag07 = isChecked;
			break;
		}
	}

	@Override
	public void onClick(View v) {

		if (v == over_back_btn) {
			this.finish();// 뒤로가기 버튼을 눌러 종료
		}

		else if (v == fin_btn) {
			// Red and gray marks used as error icons. setError with a drawable needs its bounds
			// set, hence the intrinsic-size rectangles.
			Drawable checkRed = getResources().getDrawable(
					R.drawable.check_red);
			checkRed.setBounds(new Rect(0, 0, checkRed.getIntrinsicWidth(),
					checkRed.getIntrinsicHeight()));
			Drawable checkGray = getResources().getDrawable(
					R.drawable.check_gray);
			checkGray.setBounds(new Rect(0, 0, checkGray.getIntrinsicWidth(),
					checkGray.getIntrinsicHeight()));

			if (v == fin_btn && join_name.getText().toString().length() > 0) {
				join_name.setError(null, checkRed);
				nameValid = true;
			}
			// A name made only of spaces counts as empty, e.g. "   " clears nameValid.
			if (join_name.getText().toString().replaceAll(" ", "").equals("")) {
				join_name.setError(null, checkGray);
				nameValid = false;
			}

			// Order of checks: both fields filled, then equal, then at least 6 characters.
			if (extPw.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(this, "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (extPwCheck.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(this, "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (!extPw.getText().toString()
					.equals(extPwCheck.getText().toString())) {
				Toast.makeText(this, "패스워드가 같지 않습니다. ", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// E.g. "abc12" has 5 characters and is rejected, while "abc123" passes.
			if (extPw.getText().toString().length() < 6) {
				Toast.makeText(this, "패스워드는 6자리 이상 되어야 합니다.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (join_name.getText().toString().equals("")) {
				if (v == over_back_btn) {
					this.finish();// 뒤로가기 버튼을 눌러 종료
				}
			}
			// A length of 10 or 11 sets referrerValid, and a shorter length clears it. Empty text or
			// more than 11 characters leaves referrerValid as it was. referrerValid starts false, so
			// the join cannot go ahead without a referrer.
			if (recomand_number.getText().toString().length() > 0) {

				if (recomand_number.getText().toString().length() == 11
						|| recomand_number.getText().toString().length() == 10) {
					recomand_number.setError(null, checkRed);
					referrerValid = true;
				} else if (recomand_number.getText().toString().length() < 10) {
					recomand_number.setError(null, checkGray);
					referrerValid = false;
				}
			}

			// Reached only after all password checks passed. Both flags must be true for the join
			// to be sent.
			if ((v == fin_btn) && nameValid && referrerValid) {

				if (StringPatternUtil
						.hasSpecialCharacter(join_name.getText().toString())) {
					Toast.makeText(getApplicationContext(),
							"이름에는 특수 문자를 사용 할 수 없습니다.", Toast.LENGTH_SHORT)
							.show();
					return;

				}

				SharedPreferences pref_conf = getSharedPreferences(
						"pref_zalvelia", Context.MODE_PRIVATE);
				Editor edit = pref_conf.edit();
				LoginItem loginitem = new LoginItem();
				// id and pw both start as the phone number. pw is replaced by the typed password
				// at the end of the try block below, unless an earlier call there throws.
				loginitem.id = user_number.getText().toString();
				loginitem.pw = user_number.getText().toString();
				// 이름
				loginitem.nm = join_name.getText().toString();
				// The name and phone number are saved before the device checks below, so they stay
				// saved even if the screen then closes on missing data.
				edit.putString(PREF_LOGIN_NM, join_name.getText().toString());
				edit.commit();
				// 번호
				loginitem.an = user_number.getText().toString();
				edit.putString(PREF_LOGIN_AN, user_number.getText().toString());
				edit.commit();
				// 추천인 번호
				loginitem.intro_an = recomand_number.getText().toString();
				// 동의서
				// Sends "Y" when the box is checked and "N" otherwise. The boolean itself is also
				// saved under PREF_AGR_F1.
				if (checkbox_flag07) {
					loginitem.agr_f1 = "Y";
				} else {
					loginitem.agr_f1 = "N";
				}

				Editor editor = pref_conf.edit();
				editor.putBoolean(PREF_AGR_F1, checkbox_flag07);
				editor.commit();

				TelephonyManager tManager = (TelephonyManager) PrepareJoin.this
						.getSystemService(Context.TELEPHONY_SERVICE);
				String regId = pref_conf.getString("push_reg_id", "");
				// If a call here throws, the remaining assignments are skipped. The only thing the
				// catch blocks change is comm_carr, which becomes "MT" when an and dv_id are set
				// and comm_carr is null.
				try {
					// Get the IMEI or Device ID
					loginitem.dv_id = tManager.getDeviceId();
					loginitem.comm_carr = tManager.getNetworkOperatorName();
					loginitem.reg_id = regId;
					loginitem.p_val = join_id.getText().toString();
					loginitem.pw = extPw.getText().toString();
				} catch (SecurityException se) {
					if (loginitem.an == null)
						loginitem.an = null;
					else if (loginitem.dv_id == null)
						loginitem.dv_id = null;
					else if (loginitem.comm_carr == null)
						loginitem.comm_carr = "MT";
				} catch (Exception e) {
					if (loginitem.an == null)
						loginitem.an = null;
					else if (loginitem.dv_id == null)
						loginitem.dv_id = null;
					else if (loginitem.comm_carr == null)
						loginitem.comm_carr = "MT";
				}

				// Any of these four values being null closes the screen without sending the join.
				if (loginitem.an == null || loginitem.dv_id == null
						|| loginitem.comm_carr == null
						|| loginitem.reg_id == null) {
					Toast.makeText(getApplicationContext(),
							"통신 오류로 어플을 실행할수 없습니다.\n 다시 시작해 주세요",
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}

				// mHandler receives the join result on the main thread.
				joinThread = new Thread(new LoginPrepare(PrepareJoin.this,
						mHandler, loginitem, LoginHttpRequester.TYPE_MEMBER_JOIN),
						"join");

				joinThread.start();

				prgDialog = ProgressDialog.show(PrepareJoin.this, "",
						"회원가입 요청중...");
			}

			// If both flags are false, the name message is shown.
			if ((v == fin_btn) && nameValid == false) {
				Toast.makeText(getApplicationContext(), "이름을 입력해 주세요",
						Toast.LENGTH_SHORT).show();
			}

			if ((v == fin_btn) && nameValid && referrerValid == false) {
				Toast.makeText(getApplicationContext(), "추천인 번호를 입력해 주세요",
						Toast.LENGTH_SHORT).show();
			}

		} else if (v == agree_dialog07) {
			CustomDialog customDialog = new CustomDialog(this,
					R.layout.custom_dialog_pop, R.drawable.ic_launcher,
					R.string.custom_use_info07, R.string.custom_use_rules07,
					R.drawable.btn_dialog_ok, 0
					);
			customDialog.show();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * Handles the reply to the join request. Code 0 saves APPV and the trimmed JOINMEMBERID under
	 * join_id, then closes with RESULT_OK. Codes 1, 2, 3 and any other code only show a message.
	 * The screen stays open so the user can correct the input and press finish again.
	 */
	class LoginHandler extends Handler {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			int err_Code = msg.getData().getInt("ERR_CODE");
			String r_vn = msg.getData().getString("R_VN");
			String appv = msg.getData().getString("APPV");
			SharedPreferences pref_conf = getSharedPreferences("pref_zalvelia",
					Context.MODE_PRIVATE);
			Editor ed = pref_conf.edit();
			// Written before the error check, so a failed join also overwrites user_050 with R_VN,
			// or with null when the reply has none.
			ed.putString("user_050", r_vn);
			ed.commit();
			if (prgDialog != null && prgDialog.isShowing() == true) {
				prgDialog.dismiss();
				prgDialog = null;
			}
			if (err_Code == 0) {
				ed.putString("APPV", appv);
				ed.commit();
				String joinMemberId = msg.getData().getString("JOINMEMBERID");
				// Null or empty member IDs are stored untrimmed.
				if (joinMemberId != null && joinMemberId.length() > 0) {
					joinMemberId = joinMemberId.trim();
				}
				ed.putString("join_id", joinMemberId);

				ed.commit();

				Intent editintent = getIntent();
				setResult(RESULT_OK, editintent);
				finish();
			} else if (err_Code == 1) {
				Toast.makeText(PrepareJoin.this, "핸드폰 번호가 존재 합니다.",
						Toast.LENGTH_LONG).show();
			} else if (err_Code == 2) {
				Toast.makeText(PrepareJoin.this, "이미 가입된 회원입니다.",
						Toast.LENGTH_LONG).show();
			} else if (err_Code == 3) {
				Toast.makeText(PrepareJoin.this,
						"입력한 추천인 아이디가 존재 하지 않습니다. 다시 확인해 주십시오.", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(PrepareJoin.this,
						"회원 가입에 실패 하였습니다. 잠시후 다시 시도 해 주십시오. 실패가 계속 될시 고객센터로 연락 바랍니다.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Created as a field on the main thread, so its messages are handled there and may touch the
	 * views.
	 */
	LoginHandler mHandler = new LoginHandler();

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Applies the finish button's name rule while typing. For example, "a" shows the red mark and
	 * sets nameValid, while "  " shows the gray mark and clears it.
	 */
	TextWatcher nameWatcher = new TextWatcher() {
		@Override
		// paramater = eidttext에 쓰이는 문자들
		public void afterTextChanged(Editable s) {

			Drawable checkRed = getResources().getDrawable(R.drawable.check_red);
			checkRed.setBounds(new Rect(0, 0, checkRed.getIntrinsicWidth(),
					checkRed.getIntrinsicHeight()));
			Drawable checkGray = getResources().getDrawable(R.drawable.check_gray);
			checkGray.setBounds(new Rect(0, 0, checkGray.getIntrinsicWidth(),
					checkGray.getIntrinsicHeight()));

			// The second check runs after this one, so a spaces-only name ends up invalid even
			// though its length is above zero.
			if (s.toString().length() > 0) {

				join_name.setError(null, checkRed);
				nameValid = true;

			}
			if ((join_name.getText().toString().replaceAll(" ", "")).equals("")) {
				join_name.setError(null, checkGray);
				nameValid = false;

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Applies the same referrer rules as the finish button. Empty text or more than 11 characters
	 * leaves referrerValid unchanged.
	 */
	TextWatcher referrerWatcher = new TextWatcher() {
		@Override
		// paramater = eidttext에 쓰이는 문자들
		public void afterTextChanged(Editable s) {

			Drawable checkRed = getResources().getDrawable(R.drawable.check_red);
			checkRed.setBounds(new Rect(0, 0, checkRed.getIntrinsicWidth(),
					checkRed.getIntrinsicHeight()));
			Drawable checkGray = getResources().getDrawable(R.drawable.check_gray);
			checkGray.setBounds(new Rect(0, 0, checkGray.getIntrinsicWidth(),
					checkGray.getIntrinsicHeight()));

			if (s.toString().length() > 0) {
				// E.g. "01012345678" has 11 characters and is marked valid. A 9-character entry
				// gets the gray mark and clears referrerValid.
				if (s.toString().length() == 11 || s.toString().length() == 10) {

					recomand_number.setError(null, checkRed);
					referrerValid = true;
				}

				else if (s.toString().length() < 10) {
					recomand_number.setError(null, checkGray);
					referrerValid = false;

				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Returning "" discards the text being inserted; returning null keeps it unchanged.
	 */
	protected InputFilter filterAlphaNum = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Matches text made entirely of Hangul jamo or syllables. Typing "가" is dropped, but
			// pasting "ab가" is kept because it is not all Hangul.
			String ps = "^[ㄱ-ㅣ가-힣]+$";

			Pattern ch = Pattern.compile(ps);

			if (ch.matcher(source).matches()) {
				return "";

			} else
				return null;

		}
	};
}
