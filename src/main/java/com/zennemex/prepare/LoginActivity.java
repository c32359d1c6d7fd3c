/*
 * Runs the login screen. It reads a member ID, waits 2 seconds, then builds a LoginItem from that
 * ID, the phone's line number, device ID, carrier name, stored push registration ID and app
 * version. LoginPrepare sends it on a background thread, and loginHandler receives the reply on
 * the main thread, saves the returned profile fields into the "pref_zalvelia" preferences and
 * opens MainActivity on success. The join button starts PrepareJoin for a result, and a successful
 * join reloads join_id and schedules the same login. limite_050chk uses the same preferences file,
 * querying LimitHttpRequester on its own thread and letting mHandler_limit update MY_DUR and
 * auto_call_service.
 */
package com.zennemex.prepare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.ui.main.MainActivity;
import com.dnasos.talk.R;

 public class LoginActivity extends Activity implements View.OnClickListener {
    EditText  extId;
    TextView  txtLoginOk;
    TextView  txtLoginJoin;
    /**
     * True only after a successful join result, so loginRunnable may prefer the stored join_id;
     * every button press resets it to false.
     */
    boolean   isAlreadyMember=false;
    /**
     * Kept between replies and changed only when AGR_F1 is exactly "N" or "Y"; any other value
     * stores the previous flag, which starts as false.
     */
    boolean   strAGR_F1_flag;
    /**
     * Created on the main thread, so loginRunnable runs there and may touch views; it is replaced
     * each time a login is scheduled.
     */
    Handler   h;
			
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.atv_login);
        extId=(EditText)findViewById(R.id.ext_atv_login_id);
        txtLoginOk= (TextView)findViewById(R.id.txt_atv_login_ok);
        txtLoginJoin= (TextView)findViewById(R.id.txt_atv_login_join);
        
        txtLoginOk.setOnClickListener(this);
        txtLoginJoin.setOnClickListener(this);
    }
    
    /**
     * The OK button needs an ID of at least 5 characters: "ab12" shows a toast, while "ab123"
     * schedules loginRunnable 2000 ms later.
     */
    public void onClick(View v) {
        if (v==txtLoginOk){
            String s=extId.getText().toString();
            if (s==null || s.length()<5){
                Toast.makeText(this, "회원 아이디를 입력 해주세요.",Toast.LENGTH_LONG).show();
            } else {
              // Dropping the pending run from the previous handler keeps a second tap within 2
              // seconds from logging in twice.
              if (h != null) h.removeCallbacks(loginRunnable);
              h = new Handler();
              h.postDelayed(loginRunnable, 2000);
            }
            isAlreadyMember=false;
        }else if (v== txtLoginJoin){
            isAlreadyMember=false;
            // Request code 0 is the only code onActivityResult acts on.
            startActivityForResult( new Intent(this,PrepareJoin.class) ,0);
        }

    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a finished join (request 0, RESULT_OK) starts an automatic login; the field is
		// filled from join_id, or "" if it is absent.
		if ((requestCode == 0) && (resultCode== RESULT_OK)){
		    SharedPreferences _prefs =  this.getSharedPreferences ("pref_zalvelia", MODE_PRIVATE);
			extId.setText( _prefs.getString("join_id",""));
			isAlreadyMember=true;
            // Uses the same 2-second delay as the OK button, with isAlreadyMember already set to
            // true.
            h = new Handler();
            h.postDelayed(loginRunnable, 2000);
		}

	}

    @Override
    protected void onDestroy() {
        // Cancels any login still waiting, so loginRunnable never runs against a destroyed
        // activity.
        if (h != null) h.removeCallbacks(loginRunnable);
        super.onDestroy();
    }

    // 로그인 요청 준비
    Runnable loginRunnable=new Runnable(){
    	public void run() {
    		LoginItem loginItem=new LoginItem();
    		SharedPreferences _prefs =  getSharedPreferences ("pref_zalvelia", MODE_PRIVATE);
			try {
			      TelephonyManager systemService = (TelephonyManager) getSystemService( TELEPHONY_SERVICE);
			      String line1 = null;
			      // Without permission line1 stays null, which sends pw and an to the stored "AN"
			      // fallback below.
			      try { line1 = systemService.getLine1Number(); } catch (SecurityException e) { }
			      // Converts the country prefix to a local number, e.g. "+821012345678" becomes
			      // "01012345678"; pw and an always get the same value.
			      loginItem.pw= line1 == null ? null : line1.replace("+82", "0");	//pw  
                  loginItem.an = line1 == null ? null : line1.replace("+82", "0"); //전화번호
                  loginItem.id= extId.getText().toString(); //id
                  String _sjid=_prefs.getString("join_id","");
                  
                  // The stored ID wins only after a join and only when it is longer than 5
                  // characters.
                  if (isAlreadyMember && _sjid!=null && _sjid.length()>5)
                      loginItem.id=_sjid;
                  // If any of the three is missing, pw and an both fall back to the last saved
                  // "AN", or "" if none was ever saved.
                  if (loginItem.id==null || loginItem.pw ==null || loginItem.an ==null){
                        loginItem.pw = _prefs.getString("AN","");	//pw  
                        loginItem.an = _prefs.getString("AN",""); //전화번호
                  }
  				// A SecurityException from these calls is caught silently below, leaving dv_id and
  				// comm_carr null until the "empty" placeholders fill them.
  				loginItem.dv_id = systemService.getDeviceId(); //폰ID
                loginItem.comm_carr = systemService.getNetworkOperatorName(); //통신사
			} catch (SecurityException e1) {
			} catch (Exception e) {
			    e.printStackTrace();
			}
 		    // Placeholders make sure dv_id and comm_carr are never null or empty when they are
 		    // sent.
 		    if (loginItem.dv_id==null || loginItem.dv_id.length()==0) loginItem.dv_id= "empty";
            if (loginItem.comm_carr==null || loginItem.comm_carr.length()==0) loginItem.comm_carr= "empty";
			SharedPreferences.Editor prefs_editor = _prefs.edit();
			// Saves the number used, so a later attempt without line-number access can reuse it
			// through the fallback above.
			prefs_editor.putString("AN", loginItem.an);
			prefs_editor.commit();
	        String reg_id =_prefs.getString("push_reg_id","");
	        // Overwrites the ID chosen inside the try: the stored join_id is used, but the text
	        // field replaces it whenever the field is not empty.
	        loginItem.id = _prefs.getString ("join_id", "");
	        if (!extId.getText().toString().equals(null) && extId.getText().toString().length()>0) {
	            loginItem.id = extId.getText().toString();
	        }
            loginItem.reg_id = reg_id ; //push등록값
			
            // "1.0" is sent if the package lookup fails.
            String p_vn="1.0";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                p_vn = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            loginItem.p_val =p_vn; //클라이언트 버젼 코드 
    		// Any missing required field aborts with the network toast and closes the activity
    		// instead of sending the request.
    		if (loginItem.an==null || loginItem.dv_id ==null || loginItem.comm_carr ==null ||
    		    loginItem.reg_id ==null)	{

				Toast.makeText(getApplicationContext(),"죄송 합니다. 통신망 연결이 원활하지 않아 DNA SOS 어플이 열리지 않습니다. " +
						"원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. " +
						"가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  이용 하시길 권장 합니다. " +
						"이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다",
						Toast.LENGTH_SHORT).show();
				LoginActivity.this.finish();
    		} else {
    			// The dialog stays up until loginHandler dismisses it when LoginPrepare posts its
    			// result.
    			prgDialog= ProgressDialog.show(LoginActivity.this, "", "로그인중...");
                loginThread = new Thread(new LoginPrepare(LoginActivity.this, loginHandler, loginItem, LoginHttpRequester.TYPE_LOGIN), "join");
                loginThread.start();
    		}
    	}
    };

    ProgressDialog prgDialog;
    Thread loginThread;

    // handler 처리
    Handler loginHandler =  new Handler() {
        public void handleMessage(Message msg) {
            if( prgDialog != null ) {
                if( prgDialog.isShowing() ) {
                    prgDialog.dismiss();
                    prgDialog = null;
                }
            }

            // Bundle.getInt returns 0 for a missing key, so a reply without ERR_CODE takes the
            // success branch.
            int ERR_CODE = msg.getData().getInt("ERR_CODE");
            String RS= msg.getData().getString("RS");
            String AN = msg.getData().getString("AN");
            String strNM = msg.getData().getString("NM");
            String strINTRO_AN = msg.getData().getString("INTRO_AN");
            String strAGR_F1 = msg.getData().getString("AGR_F1");
            String strCOMM_CARR = msg.getData().getString("COMM_CARR");
            String strDV_ID= msg.getData().getString("DV_ID");
            String strREG_ID = msg.getData().getString("REG_ID");
            String strAPPV= msg.getData().getString("APPV");
            String strINTRO_CNT=msg.getData().getString("INTRO_CNT");
            String strINTRO_CNT_TODAY=msg.getData().getString("INTRO_CNT_TODAY");
            String strCALLDUR=msg.getData().getString("CALLDUR");
            String strNOTICE_CNT = msg.getData().getString("NOTICE_CNT");
            String strMVNO_FLAG = msg.getData().getString("MVNO_FLAG");
            String strBANK_NAME = msg.getData().getString("BANK_NAME");
            String strACCOUNT_NAME = msg.getData().getString("ACCOUNT_NAME");
            String strACCOUNT= msg.getData().getString("ACCOUNT");
            String strACCOUNT_COUNTRY_CODE= msg.getData().getString("ACCOUNT_COUNTRY_CODE");
            String strACCOUNT_IS_MINE = msg.getData().getString("ACCOUNT_IS_MINE");
            String strOPEN_CARDS= msg.getData().getString("OPEN_CARDS");
            String strPASSWORD= msg.getData().getString("PASSWORD");
            String strCOUNTRY= msg.getData().getString("COUNTRY");
            String strCOUNTRY_CODE= msg.getData().getString("COUNTRY_CODE");
            String strAGE= msg.getData().getString("AGE");
            String strSEX= msg.getData().getString("SEX");
            String strADDR= msg.getData().getString("ADDR");
            String strCHOICEHELPER= msg.getData().getString("CHOICEHELPER");
            int nGRADE =msg.getData().getInt("GRADE"); //회원등급
            
            // AGR_F1 문자열을 boolean으로 변환
            if("N".equals(strAGR_F1))
            {
            	strAGR_F1_flag =false;
            }
            else if("Y".equals(strAGR_F1))
            {
            	strAGR_F1_flag =true;
            }
            String user_050 = msg.getData().getString("R_vn");
            
            // 로그인 정보 수신(서비스 사용 후 환경설정값 쉐어드 저장)
            SharedPreferences _prefs =  getSharedPreferences ("pref_zalvelia", MODE_PRIVATE);
            // Every profile field is written before ERR_CODE is checked, so even a failed reply
            // overwrites the stored values.
            SharedPreferences.Editor prefs_editor = _prefs.edit();
            prefs_editor.putString("NM", strNM);
            prefs_editor.putString("INTRO_AN", strINTRO_AN);
            prefs_editor.putString("APPV", strAPPV);
            prefs_editor.putBoolean("AGR_F1", strAGR_F1_flag);
            prefs_editor.putString("user_050", user_050);
            prefs_editor.putString("intro_cnt", strINTRO_CNT);
            prefs_editor.putString("intro_cnt_TODAY", strINTRO_CNT_TODAY);
            prefs_editor.putString("calldur", strCALLDUR);
            prefs_editor.putString("notice_cnt", strNOTICE_CNT);
            prefs_editor.putString("user_mvno_flag", strMVNO_FLAG);
            prefs_editor.putString("user_bank_name", strBANK_NAME);
            prefs_editor.putString("user_account_name", strACCOUNT_NAME);
            prefs_editor.putString("useer_account", strACCOUNT);
            prefs_editor.putString("my_card_reg_possibe", strOPEN_CARDS);
            prefs_editor.putString("login_password", strPASSWORD);
            prefs_editor.putString("login_country", strCOUNTRY);
            prefs_editor.putString("login_country_code", strCOUNTRY_CODE);
            prefs_editor.putString("account_country_code", strACCOUNT_COUNTRY_CODE);
            prefs_editor.putString("user_bank_is_mine", strACCOUNT_IS_MINE);
            prefs_editor.putString("login_age", strAGE);
            prefs_editor.putString("login_sex", strSEX);
            prefs_editor.putString("login_addr", strADDR);
            prefs_editor.putString("login_choice_helper", strCHOICEHELPER );            
            prefs_editor.putInt("login_member_grade", nGRADE);
            prefs_editor.commit();
          
            // 회원가입 정상 수신.
            if ( ERR_CODE == 0) {
	            
            	String sjid=extId.getText().toString();
                // Saves the typed ID in uppercase with spaces trimmed, e.g. " abc12" becomes
                // "ABC12", for the next automatic login.
                prefs_editor.putString("join_id", sjid != null && sjid.length() > 0 ? sjid.toUpperCase().trim() : sjid);
                prefs_editor.commit();

            	Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            	startActivity(intent);
            	LoginActivity.this.finish();
            //회원수신 에러코드 정의
            }else if (ERR_CODE == 100) {
            	Toast.makeText(LoginActivity.this, "죄송 합니다. 통신망 연결이 원활하지 않아 DNA SOS 어플이 열리지 않습니다. " +
            			"원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. " +
            			"가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  이용 하시길 권장 합니다. " +
            			"이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다",  Toast.LENGTH_LONG).show();
                LoginActivity.this.finish();
            }else {
                  Toast.makeText(LoginActivity.this, RS ,  Toast.LENGTH_LONG).show();
            }
        }
    };
  //** LIMIT_Dur = 발신제한시간(초)
  // 가입자 발신기록제한 부여조회
  protected void limite_050chk()   {
      // The request runs on a separate thread because process() returns its Form directly, and the
      // result goes back to the main thread through mHandler_limit.
      new Thread( "sync-050chk" ) {
          public void run() {            
        	  String str_050 = "";
              TelephonyManager systemService = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
              try {
                  // Any failure here, such as a missing number or permission, leaves str_050 as
                  // "", which is then sent as the mobile number.
                  str_050 = systemService.getLine1Number().replace("+82", "0");	//입력값
              } catch (Exception e1) {
              }
            String user_mobile = str_050.replace("+82", "0");
            SharedPreferences _prefs =  LoginActivity.this.getSharedPreferences ("pref_zalvelia", MODE_PRIVATE);
    	    // The last stored limit is sent along with the number, with "0" when none is saved.
    	    String limit_dur = _prefs.getString("LIMIT_DUR",null);
    	    if(limit_dur == null || limit_dur == "") { limit_dur = "0"; }
        	LimitRequester.Form form=new LimitHttpRequester(user_mobile,limit_dur,LoginActivity.this).process();
            // A confirmed form becomes ERR_CODE 0 carrying my_dur and limit_dur; a null or
            // unconfirmed form becomes ERR_CODE 2.
            if (form !=null && form.confirm) {
                Message mMsg = mHandler_limit.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("ERR_CODE",0 );
                b.putString("my_dur",form.resmy_dur);
                b.putString("limit_dur",form.reslimit_dur);
                mMsg.setData(b);
                mHandler_limit.sendMessage(mMsg);
            }else {
                Message mMsg = mHandler_limit.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("ERR_CODE",2 );
                mMsg.setData(b);
                mHandler_limit.sendMessage(mMsg);
            }   
          }
      }.start();
  }

  // handler 처리
  Handler mHandler_limit =  new Handler() {
      // Compares the stored LIMIT_DUR with the server's my_dur and always saves my_dur as MY_DUR.
      // Stored 300 and server 120 sets auto_call_service to "1"; stored 100 with server 120, or
      // equal values, sets it to "0". Both strings must parse as integers.
      public void handleMessage(android.os.Message msg) {
          int ERR_CODE = msg.getData().getInt("ERR_CODE");
          String my_dur = msg.getData().getString("my_dur");
          String limit_dur = msg.getData().getString("limit_dur");
          
          if (ERR_CODE == 0) {
         	 SharedPreferences _prefs =  getSharedPreferences ("pref_zalvelia", MODE_PRIVATE);
         	 
              SharedPreferences.Editor prefs_editor = _prefs.edit();
              String csh =  _prefs.getString("LIMIT_DUR","");  //저장된 limit값
              
              csh=  (csh =="")? "0" : csh; 
              int limit_csh_dur= Integer.parseInt(csh);
              int limit_sv_dur= Integer.parseInt(my_dur);//서버에서 오는 limit값
              if (limit_csh_dur > limit_sv_dur) {
	            	prefs_editor.putString("MY_DUR", my_dur);
	            	prefs_editor.putString("auto_call_service", "1");//끝나면 발신제한 풀림 값
	            	prefs_editor.commit();
	              
              }
              if (limit_csh_dur < limit_sv_dur) {
	            	prefs_editor.putString("MY_DUR", my_dur);
	            	prefs_editor.putString("auto_call_service", "0");
	            	prefs_editor.commit();
              }
              
              if (limit_csh_dur == limit_sv_dur) {
	            	prefs_editor.putString("MY_DUR", my_dur);
	            	prefs_editor.putString("auto_call_service", "0");//끝나면 발신제한 풀림 값
	            	prefs_editor.commit();
              }
          }
          else if (ERR_CODE == 2){
        		// Code 2 only shows the toast and leaves MY_DUR and auto_call_service unchanged.
        		Toast.makeText(LoginActivity.this, "죄송 합니다. 통신망 연결이 원활하지 않아  통화 분수를 최신화 하지 못하였습니다. 원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. 가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  이용 하시길 권장 합니다. 이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다",  Toast.LENGTH_LONG).show();
          }
      }
  };
	
}
