/*
 * A multi-purpose confirm dialog whose int type picks which panel of one shared layout is shown
 * and what OK does. Type 1 shows helper-center contacts with dial buttons, 2 confirms an SMS
 * invitation, 3 edits bank account details prefilled from preferences, 4 collects a service-cancel
 * reason, 5 edits member info, and 6 confirms an agreement. Data arrives through one of three
 * constructors and is read in onCreate to set up the panel. onClick then validates the inputs for
 * that type and passes the results on as broadcasts limited to this app's package, except type 6,
 * which calls into the host AgreeChk activity. Cancel always just dismisses.
 */
package com.zalvelia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.ui.myinfo.agreechk.AgreeChk;
import com.dnasos.talk.R;

import java.util.regex.Pattern;

public class CustomDialogOkCancel extends Dialog implements View.OnClickListener {
	Button btnOk;
	Button btnCancel;
	LinearLayout layHelpCenter;
	LinearLayout layMyInfo;
	LinearLayout layBankAccount;
	LinearLayout layBankAccountYes;
	LinearLayout layBankAccountNo;
	LinearLayout layServiceCancel;
	TextView txtTitle;
	TextView txtContents;
	EditText extHelpCenterId;
	EditText extMyInfoId;
	EditText extMyInfoName;
	EditText extMyInfoPassword;
	EditText extMyInfoNewPassword;
	EditText extMyInfoRecommendNumber;
	EditText extBankAccountName;
	EditText extBankAccountBankName;
	EditText extBankAccountBankNumber;
	EditText extServiceCancel;
	ImageView imgBankAccountYes;
	ImageView imgBankAccountNo;
	
	TextView txtHelpCenterId;
	TextView txtHelpCenterGuide;
	TextView txtHelpCenterArea;
	
	ImageView imgHelpCenterIdCall;
	ImageView imgHelpCenterGuideCall;
	
	/**
	 * Holds "Y" or "N" for whether the bank account is the user's own. It starts at "Y", is reset
	 * from preferences in type 3, is toggled by the two radio rows, and is sent as my_flag.
	 */
	String bankAccountMyFlag = "Y";
	
	Context con;
	String title;
	String message;
	String toPhoneNumber;
	int type ;
	String helperId;
	String helperPhone;
	String helperGuidePhone;
	String helperArea;
	
	/**
	 * For types that read only title and message; toPhoneNumber stays null.
	 */
	public CustomDialogOkCancel(Context context, int type, String title, String message) {
		super(context);
		this.con = context;
		this.type = type;
		this.title = title;
		this.message = message;
	}
	
	/**
	 * Adds toPhoneNumber, which type 2 sends as the SMS destination and type 6 passes to
	 * AgreeChk.agreeUpdate.
	 */
	public CustomDialogOkCancel(Context context, int type, String title, String message, String toPhoneNumber) {
		super(context);
		this.con = context;
		this.type = type;
		this.title = title;
		this.message = message;
		this.toPhoneNumber = toPhoneNumber;
	}
	
	/**
	 * Feeds the type 1 help-center panel. message stays null here, and type 1 never reads it.
	 */
	public CustomDialogOkCancel(Context context, int type, String title, String helperId, String helperPhone, String helperGuidePhone, String helperArea) {
		super(context);
		this.con = context;
		this.type = type;
		this.title = title;
		this.helperId = helperId;
		this.helperPhone = helperPhone;
		this.helperGuidePhone = helperGuidePhone;
		this.helperArea = helperArea;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, because the platform refuses window features once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		// Every panel lives in this one layout. All views are therefore looked up whatever the
		// type, and each branch below hides the panels it does not use.
		setContentView(R.layout.custom_dialog_type);
		txtTitle = (TextView) findViewById(R.id.txt_custom_dialog_title);
		txtContents = (TextView) findViewById(R.id.txt_custom_dialog_contents);
		layHelpCenter = (LinearLayout) findViewById(R.id.lay_custom_dialog_help_center);
		extHelpCenterId = (EditText) findViewById(R.id.ext_custom_dialog_help_center_id);
		// The helper id field and the new password field both get the filter defined further down.
		extHelpCenterId.setFilters(new InputFilter[]{ filterAlphaNum });
		txtHelpCenterId = (TextView) findViewById(R.id.txt_custom_dialog_help_center_id);
		imgHelpCenterIdCall = (ImageView) findViewById(R.id.txt_custom_dialog_help_center_id_call);
		txtHelpCenterGuide = (TextView) findViewById(R.id.txt_custom_dialog_help_center_guide);
		imgHelpCenterGuideCall = (ImageView) findViewById(R.id.txt_custom_dialog_help_center_guide_call);
		txtHelpCenterArea = (TextView) findViewById(R.id.txt_custom_dialog_help_center_area);
            layMyInfo = (LinearLayout) findViewById(R.id.lay_custom_dialog_my_info);
		extMyInfoId = (EditText) findViewById(R.id.ext_custom_dialog_my_info_id);
		extMyInfoName = (EditText) findViewById(R.id.ext_custom_dialog_my_info_name);
		extMyInfoRecommendNumber = (EditText) findViewById(R.id.ext_custom_dialog_my_info_recommend_number);
		extMyInfoPassword = (EditText) findViewById(R.id.ext_custom_dialog_my_info_pw);
		extMyInfoNewPassword = (EditText) findViewById(R.id.ext_custom_dialog_my_info_new_pw);
		extMyInfoNewPassword.setFilters(new InputFilter[]{ filterAlphaNum });
            layBankAccount = (LinearLayout) findViewById(R.id.lay_custom_dialog_bank_account);
		extBankAccountName = (EditText) findViewById(R.id.ext_custom_dialog_bank_account_name);
		extBankAccountBankName = (EditText) findViewById(R.id.ext_custom_dialog_bank_account_bank_name);
		extBankAccountBankNumber = (EditText) findViewById(R.id.ext_custom_dialog_bank_account_bank_number);
		layBankAccountYes = (LinearLayout) findViewById(R.id.lay_custom_dialog_bank_account_my_self_yes);
		imgBankAccountYes = (ImageView) findViewById(R.id.img_custom_dialog_bank_account_my_self_yes);
		layBankAccountNo = (LinearLayout) findViewById(R.id.lay_custom_dialog_bank_account_my_self_no);
		imgBankAccountNo = (ImageView) findViewById(R.id.img_custom_dialog_bank_account_my_self_no);
            layServiceCancel = (LinearLayout) findViewById(R.id.lay_custom_dialog_service_cancel);
		extServiceCancel = (EditText) findViewById(R.id.ext_custom_dialog_bank_service_cancel);
		btnOk = (Button) findViewById(R.id.btn_custom_dialog_ok);
		btnCancel = (Button) findViewById(R.id.btn_custom_dialog_cancel);
		
		// Type 1 hides Cancel and the id input, so only OK (which just dismisses) and the dial
		// icons act.
		if ( this.type == 1 ) {
			layHelpCenter.setVisibility(View.VISIBLE);
			layBankAccount.setVisibility(View.GONE);
			txtTitle.setText(this.title + "                                                              ");
			txtContents.setVisibility(View.GONE);
			layMyInfo.setVisibility(View.GONE);
			extHelpCenterId.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
			
			txtHelpCenterId.setText("(1) 센터장 ID 번호");
			txtHelpCenterGuide.setText("(2) 회원안내 전화걸기");
			txtHelpCenterArea.setText("(3) 도움지역 : ");
			imgHelpCenterIdCall.setVisibility(View.GONE);
			imgHelpCenterGuideCall.setVisibility(View.GONE);
			// A phone counts as present only if it is non-null, non-empty and not the text "null"
			// in any case. Only then does its dial icon appear. For helperPhone, the first row
			// also switches from its placeholder label to "(1) " plus helperId.
			if ( this.helperPhone != null && this.helperPhone.length() > 0 && !this.helperPhone.equalsIgnoreCase("null") ) {
				imgHelpCenterIdCall.setVisibility(View.VISIBLE);
				txtHelpCenterId.setText("(1) " + this.helperId);
			}
			if ( this.helperGuidePhone != null && this.helperGuidePhone.length() > 0 && !this.helperGuidePhone.equalsIgnoreCase("null") ) {
				imgHelpCenterGuideCall.setVisibility(View.VISIBLE);
			}
			// Same presence test. If it fails, the area line keeps its bare label.
			if ( this.helperArea != null && this.helperArea.length() > 0 && !this.helperArea.equalsIgnoreCase("null") ) {
				txtHelpCenterArea.setText("(3) 도움지역 : " + this.helperArea);
			}
		} else if ( this.type == 2 ) {
			layHelpCenter.setVisibility(View.GONE);
			layBankAccount.setVisibility(View.GONE);
			txtTitle.setText(this.title + "                                                              ");
			txtContents.setVisibility(View.VISIBLE);
			txtContents.setText(this.message);
			layMyInfo.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
		} else if ( this.type == 3 ) {
			layHelpCenter.setVisibility(View.GONE);
			layBankAccount.setVisibility(View.VISIBLE);
			txtTitle.setText(this.title + "                                                              ");
			txtContents.setVisibility(View.GONE);
			layMyInfo.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
			// The bank fields are prefilled from the shared preferences file, and missing keys
			// give empty strings. The account number is read under the key "useer_account",
			// spelled exactly that way.
			SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
			String bankFullName = pref.getString("user_bank_name", "");
			String accountName = pref.getString("user_account_name", "");
			String bankNumber = pref.getString("useer_account", "");
			String isMy = pref.getString("user_bank_is_mine", "");
			
			extBankAccountName.setText(accountName);
			extBankAccountBankName.setText(bankFullName);
			extBankAccountBankNumber.setText(bankNumber);
			
			// Only "Y" or "N" (in any case) updates the flag and the radio images. Any other
			// stored value leaves the flag at its current value and the images as the layout draws
			// them.
			if ( isMy != null && isMy.equalsIgnoreCase("Y") ) {
				bankAccountMyFlag = "Y";
				imgBankAccountYes.setBackgroundResource(R.drawable.btn_radio_p);
				imgBankAccountNo.setBackgroundResource(R.drawable.btn_radio_n);
			} else if ( isMy != null && isMy.equalsIgnoreCase("N") ) {
				bankAccountMyFlag = "N";
				imgBankAccountYes.setBackgroundResource(R.drawable.btn_radio_n);
				imgBankAccountNo.setBackgroundResource(R.drawable.btn_radio_p);
			}
		} else if ( this.type == 4 ) {
			layHelpCenter.setVisibility(View.GONE);
			layBankAccount.setVisibility(View.GONE);
			txtTitle.setText(this.title + "                                                              ");
			txtContents.setVisibility(View.VISIBLE);
			// Type 4 renders the message as HTML, unlike types 2 and 6. It also marks the dialog
			// red through the title color and the OK background.
			txtContents.setText(Html.fromHtml(this.message));
			layMyInfo.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.VISIBLE);
			txtTitle.setTextColor(con.getResources().getColor(R.color.red));
			btnOk.setBackgroundResource(R.drawable.btn_check_red);
		} else if ( this.type == 5 ) {
			layHelpCenter.setVisibility(View.GONE);
			layBankAccount.setVisibility(View.GONE);
			txtTitle.setText(this.title + "                                                              ");
			txtContents.setVisibility(View.GONE);
			layMyInfo.setVisibility(View.VISIBLE);
			layServiceCancel.setVisibility(View.GONE);
			SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
			extMyInfoId.setText(pref.getString("join_id", ""));
			// Unlike the id, the name falls back to null when the key is absent.
			extMyInfoName.setText(pref.getString("NM", null));
			String password = pref.getString("login_password", "");
			  // The stored password is shown masked only when it has at least 6 characters. The
			  // first 3 stay visible and each remaining one becomes an asterisk, so "abcdefgh" (8
			  // characters) gives pwlgth 5 and shows "abc*****". Shorter passwords leave the field
			  // as the layout has it.
			  if(password != null && 
	                  !password.equalsIgnoreCase("") && 
	                  password.length() >= 6){
	             int pwlgth = password.length() - 3;
	             String password_hidden = "";
	             for(int i = 0; i < pwlgth; i++){
	                password_hidden += "*";
	             }
	             extMyInfoPassword.setText(password.substring(0, 3) + password_hidden);
	          }
		} else if ( this.type == 6 ) {
			layHelpCenter.setVisibility(View.GONE);
			layBankAccount.setVisibility(View.GONE);
			txtTitle.setText(this.title + "                                                              ");
			txtContents.setText(this.message);
			txtContents.setVisibility(View.VISIBLE);
			layMyInfo.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
		}
		// Listeners are set for every type. Views hidden with GONE cannot be tapped, so only the
		// controls of the active panel fire.
		layBankAccountYes.setOnClickListener(this);
		layBankAccountNo.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		imgHelpCenterIdCall.setOnClickListener(this);
        	imgHelpCenterGuideCall.setOnClickListener(this);
		
	}
	
	/**
	 * When the inserted text consists only of Hangul jamo or syllables, the filter returns "" to
	 * drop it; otherwise it returns null to keep the input. Typing "가" is dropped and "a" is kept.
	 * A mixed paste such as "a가" is kept whole, because the pattern must match all of it.
	 * Deletions, whose source is empty, are kept, since + needs at least one character.
	 */
	protected InputFilter filterAlphaNum = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			Pattern ps = Pattern.compile("^[ㄱ-ㅣ가-힣]+$");

			if(!ps.matcher(source).matches()){
				return null;
			  }
			return "";
		}
	};

	@Override
	public void onClick(View v) {
		// What OK does depends on type. Types 3 to 5 return early with a toast on invalid input,
		// which leaves the dialog open for correction.
		if ( v == btnOk ) {
			if ( this.type == 1 ) {
				dismiss();
			} else if ( this.type == 2 ) {
				// setPackage limits delivery to receivers in this app's own package. The receiver
				// gets the destination as "tonum" and the text as "message", then the dialog
				// closes.
				Intent i = new Intent("com.dnasos.talk.invate_sms");    
				i.putExtra("tonum", this.toPhoneNumber);
				i.putExtra("message", this.message);
				i.setPackage(con.getPackageName());
				con.sendBroadcast(i);
				dismiss();
			} else if ( this.type == 3 ) {
				// The checks run in field order and stop at the first empty one: holder name, bank
				// name, account number, then the own-account flag. Whitespace-only text passes,
				// because only an exact empty string fails.
				if ( extBankAccountName.getText().toString().equalsIgnoreCase("") ) {
					Toast.makeText(con, "예금주 이름을 입력 해주세요.", Toast.LENGTH_SHORT).show();
					return;
				}
				if ( extBankAccountBankName.getText().toString().equalsIgnoreCase("") ) {
					Toast.makeText(con, "은행 이름을 입력 해주세요.", Toast.LENGTH_SHORT).show();
					return;
				}
				if ( extBankAccountBankNumber.getText().toString().equalsIgnoreCase("") ) {
					Toast.makeText(con, "은행 계좌 번호를 입력 해주세요.", Toast.LENGTH_SHORT).show();
					return;
				}
				if ( bankAccountMyFlag == null ||  bankAccountMyFlag.equalsIgnoreCase("") ) {
					Toast.makeText(con, "본인 여부를 선택 해주세요.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The values are broadcast as entered; this dialog does not write them back to
				// preferences.
				Intent i = new Intent("com.dnasos.talk.bank_account");    
				i.putExtra("name", extBankAccountName.getText().toString());
				i.putExtra("bank_name", extBankAccountBankName.getText().toString());
				i.putExtra("bank_number", extBankAccountBankNumber.getText().toString());
				i.putExtra("my_flag", this.bankAccountMyFlag);
				i.setPackage(con.getPackageName());
				con.sendBroadcast(i);
				
				dismiss();
			} else if ( this.type == 4 ) {
				// A reason needs at least 6 characters: "abcde" is rejected by the second check,
				// while "abcdef" is sent as "reason".
				if ( TextUtils.isEmpty(extServiceCancel.getText()) ) {
					Toast.makeText(con, "탈퇴 사유를 입력 하셔야 합니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				if ( extServiceCancel.getText().toString().length() < 6 ) {
					Toast.makeText(con, "탈퇴 사유는 6글자 이상 입력 되어야 합니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent("com.dnasos.talk.service.cancel");    
				i.putExtra("reason", extServiceCancel.getText().toString());
				i.setPackage(con.getPackageName());
				con.sendBroadcast(i);
				
				dismiss();
			} else if ( this.type == 5 ) {
				//이름 추천자 번호확인 둘중에 하나만 입력하면함.
				if(TextUtils.isEmpty(extMyInfoName.getText()) && TextUtils.isEmpty(extMyInfoRecommendNumber.getText())){
					Toast.makeText(con, "이름 이나 추천자 번호확인 항목중 하나는 입력 해야 합니다.", Toast.LENGTH_SHORT).show();
					return;
				}else if(!extMyInfoRecommendNumber.getText().toString().equalsIgnoreCase("") && !DateUtil.isValidCellPhoneNumber(extMyInfoRecommendNumber.getText().toString())){
					Toast.makeText(con, "잘못된 형식의 추천자 번호 입니다.", Toast.LENGTH_SHORT).show();
					return;
				}else if(!TextUtils.isEmpty(extMyInfoNewPassword.getText()) && extMyInfoNewPassword.getText().toString().length() < 6){
					Toast.makeText(con, "패스워드는 6자리 이상 되어야 합니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				// "pw" carries the new password field, which is empty when the user left it blank.
				// The masked current password is never sent.
				Intent i = new Intent("com.dnasos.talk.my_info");    
				i.putExtra("id", extMyInfoId.getText().toString());
				i.putExtra("name", extMyInfoName.getText().toString());
				i.putExtra("number", extMyInfoRecommendNumber.getText().toString());
				i.putExtra("pw", extMyInfoNewPassword.getText().toString());
				i.setPackage(con.getPackageName());
				con.sendBroadcast(i);
				
				dismiss();
			} else if ( this.type == 6 ) {
				// The dialog closes before the callback. The context must be an AgreeChk activity
				// or the cast fails. toPhoneNumber is passed as given, which is null if the
				// four-argument constructor was used.
				dismiss();
				((AgreeChk) con).agreeUpdate(toPhoneNumber);
			}
			
		} else if ( v == btnCancel ) {
			dismiss();
		} else if ( v == layBankAccountYes ) {
			// Tapping either row sets the flag and swaps the pressed and normal radio drawables,
			// so exactly one row looks selected.
			bankAccountMyFlag = "Y";
			imgBankAccountYes.setBackgroundResource(R.drawable.btn_radio_p);
			imgBankAccountNo.setBackgroundResource(R.drawable.btn_radio_n);
		} else if ( v == layBankAccountNo ) {
			bankAccountMyFlag = "N";
			imgBankAccountYes.setBackgroundResource(R.drawable.btn_radio_n);
			imgBankAccountNo.setBackgroundResource(R.drawable.btn_radio_p);
		} else if ( v == imgHelpCenterIdCall ) {
			// ACTION_DIAL opens the dialer prefilled with "tel:" plus the number, without placing
			// the call. Any exception, such as no dialer being available, is swallowed after the
			// dialog has already closed.
			dismiss();
			try{
				Uri uri = Uri.parse("tel:"+helperPhone);			
				Intent it = new Intent(Intent.ACTION_DIAL, uri );			      
				con.startActivity(it);			      
			  }  catch (Exception e) {			
			  }
		} else if ( v == imgHelpCenterGuideCall ) {
			// Same as the helper dial above, but for the member-guide number.
			dismiss();
			try{
				Uri uri = Uri.parse("tel:"+helperGuidePhone);			
				Intent it = new Intent(Intent.ACTION_DIAL, uri );			      
				con.startActivity(it);			      
			  }  catch (Exception e) {			
			  }
			
		}
	}
}
