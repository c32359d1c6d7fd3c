/*
 * Start screen that asks for phone-state and contacts permissions, then either opens the intro
 * agreement screen or tidies the stored preferences and starts a background login. The preferences
 * cover the monthly limit reset and the day-based flags. The login is posted with a 2 second
 * delay, either from doRun or from the broadcast receiver. Its result arrives in loginHandler on
 * the main thread, which stores the returned profile and routes to MainActivity or LoginActivity,
 * or closes. All shared state lives in the "pref_zalvelia" preferences and the static flags.
 * limite_050chk queries usage on a worker thread and hands the outcome to mHandler_limit, which
 * sets auto_call_service.
 */
package com.zennemex.prepare;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.ui.main.MainActivity;
import com.dnasos.talk.R;
import com.zalvelia.util.SharedPreferencesSet;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LoadActivity extends Activity {
	ProgressDialog mProgressDialog = null;
	boolean isPressCancel = false;

    boolean strAGR_F1_flag;
    boolean login_flag = false;
    private final int MY_PERMISSION_REQUEST_PHONE = 100;
    

	
	ProgressBar progressbar;
	Thread loginThread;
	ProgressDialog prgDialog;
	/**
	 * Static, so the day-1 reset in doRun happens at most once per process; further launches in
	 * the same process fall through to the stored-month comparison.
	 */
	static boolean days_flag = true;
	

	Controller aController ;
	
	/**
	 * 푸시메시지를 받을(receive) 브로드케스트리시버 acquireWakeLock : 화면이 잠겨있는 경우 화면을 켠다(리시브로 깨운다),
	 * releaseWakeLock : acquireWakeLock를 사용했다면 릴리즈 해주는게 좋은것 같다.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");

			aController.acquireWakeLock(getApplicationContext());
			aController.releaseWakeLock();
			
	// The login is posted here only while chk_null_flag is false; because that flag is static,
	// once doRun sets it later broadcasts post nothing for the rest of the process.
	if (chk_null_flag == false){	
	    	h = new Handler();
	        h.postDelayed(loginRunnable, 2000); //2초다음에 메소드 실행 .
	 }
		}
	};
	

	

	Handler h;
	String version;
	TextView lblMessage;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//타이틀 없애기  
		setContentView(R.layout.activity_load);
		
				// push_reg_id is overwritten with "NONE" on every create, so on this path the
				// non-empty check in doRun finds a value and posts the login from there.
				SharedPreferences aPref =getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = aPref.edit();
				edit.putString("push_reg_id", "NONE");
				edit.commit();
				
				checkPermission();
		
	}
	
	
	@TargetApi(Build.VERSION_CODES.M)
	public void checkPermission(){
		// Below API 23 permissions are granted at install time, so there is nothing to ask and the
		// flow continues directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			doRun();
		} else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
			
			if (    checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED  &&
					checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED  ) {
            	doRun();
            } else{
            	// The user's answer arrives asynchronously in onRequestPermissionsResult under
            	// request code 100.
            	requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},MY_PERMISSION_REQUEST_PHONE);
            }
				
		}
		
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {           
			case MY_PERMISSION_REQUEST_PHONE: {
					// Both permissions must be granted, in the order requested; the length check
					// guards the empty result array returned when the request is interrupted, and
					// any refusal closes the screen.
					if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						doRun();
					} else {
						finish();
					}
				} break;
	 
			}
		}
	 
	
	/**
	 * Until agree_intro_flag is stored, this only schedules the intro agreement screen after 2
	 * seconds; otherwise it performs the preference housekeeping below and ends by posting the
	 * login.
	 */
	public void doRun(){
		
		
		SharedPreferences aPref =getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
		boolean agree_intro_flag = aPref.getBoolean("agree_intro_flag", false);
		
		if(!agree_intro_flag){
			h = new Handler();  //
 	        h.postDelayed(introAgreeMove, 2000); //2초다음에 메소드 실행 .
		}else{
			SharedPreferences.Editor edit = aPref.edit();
			edit.putBoolean("POINT_FLAG", false);
			edit.commit();
			
			String set_id = aPref.getString("join_id", "");
			// Rewrites the stored join id without surrounding whitespace; an empty value is left
			// as it is.
			if(set_id!=null&& set_id.length()>0){
				String new_user_id = set_id.trim();
				
				edit.putString("join_id",new_user_id); 
				edit.commit();
		    }
			
			// SMS_TRUE records that the is_auto_sms default has been written, so that default is
			// set only on the first agreed launch.
			boolean sms_flag = aPref.getBoolean("SMS_TRUE", false);
			//최초 한번 실행 	
			if(!sms_flag){
				SharedPreferencesSet.SetShared(this,false,"is_auto_sms");
				edit.putBoolean("SMS_TRUE", true);
				edit.commit();
			}
			
			boolean limit_flag =  aPref.getBoolean("LIM050_TRUE", false);
			String setlimit = aPref.getString("LIMIT_DUR", ""); //initial limit 값 정하기
							
			// 최초 한번만 실행
				String intlim = "";
				// A missing limit counts as "30". For example, a stored "45" parses to 45, which
				// is at least 30, so on the first run (LIM050_TRUE unset) LIMIT_DUR is replaced
				// with "30" and the marker is saved. A non-numeric stored value would make
				// parseInt throw.
				if(setlimit == "" || setlimit.length()<0){ intlim = "30";}else{ intlim = setlimit; }
				int int_limit = Integer.parseInt(intlim);
				if(int_limit>=30){
					if(!limit_flag){ //최초 실행
							edit.putString("LIMIT_DUR", "30"); //저장!
							edit.putBoolean("LIM050_TRUE", true);//저장!
							edit.commit();
					}
				}
	    	// 처음 실행이면 ,
	        if(isAppFirstRun())
	        {
	        	edit.putString("notice_appcnt", "0");
	        	edit.commit();
	        	setAppFirstRun(false);
	        }

				// The cast requires the application object to be a Controller; otherwise a
				// ClassCastException ends doRun here.
				aController	 = ( Controller ) getApplicationContext();		
                lblMessage  = ( TextView ) findViewById( R.id.lblMessage );

				// The receiver is registered only on this agreed branch; onDestroy tolerates the
				// case where it never was.
				registerReceiver( mHandleMessageReceiver, new IntentFilter( Config.DISPLAY_MESSAGE_ACTION), Config.BROADCAST_PERMISSION, null);
		
			// 050 limit 기능 정의
	    	GregorianCalendar aCalendar = new GregorianCalendar();

		     // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		     int month = aCalendar.get(Calendar.MONTH)+1;
		     int day = aCalendar.get(Calendar.DAY_OF_MONTH);

		    String cur_limit = aPref.getString("LIMIT_DUR", "");

		    if( cur_limit == "" || cur_limit == null) { edit.putString("LIMIT_DUR", "30"); edit.commit(); }
		    // On the 1st of a month, the first pass in a process resets LIMIT_DUR to "30" and
		    // records the month. Later passes on a 1st reset only if the stored month differs. For
		    // example, if the reset already ran this process and the stored month is 3 on 1 March,
		    // nothing changes.
		    if(day==1 && days_flag){
	    		edit.putString("LIMIT_DUR", "30"); //저장!
	    		edit.putInt("LIMIT_DUR_MONTH", month); //저장!
	     		edit.commit();
	    		days_flag = false; 
	    	}else{
		    		int setlimit_mon = aPref.getInt("LIMIT_DUR_MONTH", 0);
				    if(day==1 &&   setlimit_mon != month   ){
			    		edit.putString("LIMIT_DUR", "30"); //저장!
			     		edit.commit();
		    		}
	    	}
	    	
	    	//해당날짜초기화
	    	int attand_next_day = aPref.getInt("attand_days", 0); //출석부 저장된 날자불러오기
	    	int friend_next_day = aPref.getInt("friend_days", 0); //추천저장된 날자불러오기
	    	int kakao_next_day = aPref.getInt("kakao_days", 0); //카카오저장된 날자불러오기
	    	int sub_serv_next_day = aPref.getInt("attand_days", 0);//부가서비스저장된 날자불러오기
	    	int distribution_next_day = aPref.getInt("attand_days", 0);//유포저장된 날자불러오기
	    	int lim050_next_day = aPref.getInt("attand_days", 0);//050긱능저장된 날자불러오기
	    	
	    	// Each flag becomes true only when its saved day-of-month equals today's; for example,
	    	// a saved 14 on the 14th gives true and on the 15th gives false. Only the day is
	    	// compared, so a value saved on the 14th of last month also matches.
	    	if(day!=attand_next_day ){
	    		edit.putBoolean("attand_flag", false); //출석부 초기화
	    		edit.commit();
	    	}else{
	    		edit.putBoolean("attand_flag", true); 
	    		edit.commit(); 
	    	}
	    	if(day!=friend_next_day ){
	    		edit.putBoolean("friend_flag", false); //친구추천 초기화
	    		edit.commit();
	    	}else{
	    		edit.putBoolean("friend_flag", true); 
	    		edit.commit(); 
	    	}
	    	if(day!=kakao_next_day ){
	    		edit.putBoolean("kakao_flag", false); //카카오 초기화
	    		edit.commit();
	    	}else{
	    		edit.putBoolean("kakao_flag", true); 
	    		edit.commit(); 
	    	}
	    	if(day!=sub_serv_next_day ){
	    		edit.putBoolean("sub_serv_flag", false); //부가서비스 초기화
	    		edit.commit();
	    	}else{
	    		edit.putBoolean("sub_serv_flag", true); 
	    		edit.commit(); 
	    	}
	    	if(day!=distribution_next_day ){
	    		edit.putBoolean("distribution_flag", false); //유포 초기화
	    		edit.commit();
	    	}else{
	    		edit.putBoolean("distribution_flag", true); 
	    		edit.commit(); 
	    	}
	    	if(day!=lim050_next_day ){
	    		edit.putBoolean("lim050_flag", false); //050 긱능 할당 초기화
	    		edit.commit();
	    	}else{
	    		edit.putBoolean("lim050_flag", true); 
	    		edit.commit(); 
	    	}
	    	//해당날짜 초기화
	    	
	    	// 푸쉬 등록 ID 체크
	    	String set_regId = aPref.getString("push_reg_id", "");
	    	// chk_null_flag is static and is only ever set to true here, so once a registration id
	    	// has been seen it stays true for the process.
	    	if(!set_regId.equals("")) chk_null_flag = true;
	    	
			if( chk_null_flag == true){
		        h = new Handler();
		        h.postDelayed(loginRunnable, 2000); //2초다음에 메소드 실행 .
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	

	/**
	 * The network exchange runs on its own thread; results reach the UI only through messages to
	 * mHandler_limit, whose handler runs on the main thread.
	 */
	protected void limite_050chk () {
				
    new Thread("sync-050chk"){
    	public void run() {
    		
    		String an ="";
    		TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number may return null or throw; either way the number becomes empty. A
			// leading country prefix is rewritten, so "+8210..." becomes "010...".
			try{ an = systemService.getLine1Number().replace("+82", "0");
			}catch(Exception e){ an="";}
			
			an = an.replace("+82",  "0");
			
			SharedPreferences aPref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
			
			String my_limit_dur = aPref.getString("LIMIT_DUR", null);
			
			// A missing limit is sent as "0".
			if ( my_limit_dur == null || my_limit_dur == "") my_limit_dur = "0";
			
			
       		LimitHttpRequester cb = new LimitHttpRequester(an, my_limit_dur, LoadActivity.this);

   			final LimitHttpRequester.Form form =  cb.process();
       		
   			// Success is reported as ERR_CODE 0 together with both durations; a null or
   			// unconfirmed form becomes ERR_CODE 2 with no durations.
   			if (form != null && form.confirm) {
    	    // Message 객체 생성
        		Message msg = mHandler_limit.obtainMessage();
   	    		Bundle bd = new Bundle();
      	    	bd.putInt("ERR_CODE", 0);
      	    	
      	    	bd.putString("my_dur",		form.resmy_dur);
      	    	bd.putString("limit_dur",	form.reslimit_dur);
      	    	

   	        msg.setData(bd);
           						
  	    		mHandler_limit.sendMessage(msg);	
   			}
   	        else {
   	        	// Message 객체 생성
   	        	Message msg = mHandler_limit.obtainMessage();
         				// Message 사용자 정의 코드 추가하기
   		       	Bundle bd = new Bundle();
   		        bd.putInt("ERR_CODE", 2);
          				
   		        msg.setData(bd);
          						
      			mHandler_limit.sendMessage(msg);	
            }
   			}  
   		}.start();  	
	}
	
	@Override 
	public void onBackPressed() { 
		super.onBackPressed();
		// Removes the pending delayed runnables, so backing out does not start the login or the
		// intro screen after the activity has gone.
		if (h != null) { h.removeCallbacks(loginRunnable); h.removeCallbacks(introAgreeMove); } // 핸들러 메세지 제거하기
	}
	/**
	 * Runs on the main thread because it is posted through a Handler created there; it gathers
	 * device identifiers into a LoginItem and hands them to a login thread.
	 */
	Runnable loginRunnable = new Runnable() {
		
		@Override
		public void run() {
				
			LoginItem item = new LoginItem();
			final String PREF_NAME = "pref_zalvelia";
			
			try{
				TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String line1 = null;
				try { line1 = systemService.getLine1Number(); } catch (SecurityException e) { }
				// The number is rewritten the same way as in limite_050chk; when it is
				// unavailable, id, pw and an fall back to the previously saved "AN" value.
				item.pw =		line1 == null ? null : line1.replace("+82", "0");
				item.an =		line1 == null ? null : line1.replace("+82", "0");
				if(item.id == null || item.pw==null || item.an==null){
					SharedPreferences aPref = getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);	
					item.id =	aPref.getString("AN","");
					item.pw =	aPref.getString("AN","");
					item.an =	aPref.getString("AN","");
				}
				
				item.dv_id = 	systemService.getDeviceId();
				item.comm_carr  = systemService.getNetworkOperatorName();
			}catch(SecurityException e){
				
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Missing device id or carrier name are replaced with the placeholder "empty" so that
			// the null check below does not reject them.
			if(item.dv_id == null || item.dv_id.length() == 0){
				item.dv_id = "empty";
			}
			
			if(item.comm_carr == null || item.comm_carr.length() == 0){
				item.comm_carr = "empty";
			}
			
			SharedPreferences aPref = getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = aPref.edit();
			
			// Saves the number so that a later launch without a readable line number can use the
			// fallback above.
			edit.putString("AN", item.an);
			edit.commit();
	  	    
			String regId =	aPref.getString("push_reg_id","");
			
			// The id is always replaced by the stored join_id here, whichever source filled it
			// earlier.
			item.id =	aPref.getString("join_id","");	
			item.reg_id = 	regId; 	
			String VERSION;
			
			try {
				VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				VERSION = "1.0";
				e.printStackTrace();
			}		
			item.p_val = VERSION;
			
			// If any required field is still null, the user sees a connection message and the
			// screen closes without attempting a login.
			if (	item.an == null ||
					item.dv_id == null ||
					item.comm_carr == null ||
					item.reg_id == null  ) {
				
				Toast.makeText(getApplicationContext(), "죄송 합니다. 통신망 연결이 원활하지 않아 DNA SOS 어플이 열리지 않습니다. " +
				"원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. " +
				"가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  " +
				"이용 하시길 권장 합니다. " +
				"이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다", Toast.LENGTH_SHORT).show();
				finish();				
			} else {
				// LoginPrepare runs on the "join" thread and reports back through loginHandler.
				loginThread = new Thread(new LoginPrepare(LoadActivity.this, loginHandler, item, LoginHttpRequester.TYPE_LOGIN), "join");		
				loginThread.start(); 
			}
		}
	};
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and can start activities and show toasts.
	 */
	Handler loginHandler = new Handler() { // 값을 받아오면 hadleMessage에 알려준다.
		@Override
        public void handleMessage(Message msg) {
            int ERR_CODE =		msg.getData().getInt("ERR_CODE");
            //상태 확인 
            final String AN = 			msg.getData().getString("AN");
            final String NM = 			msg.getData().getString("NM");
            final String INTRO_AN =		msg.getData().getString("INTRO_AN");   		        		
            final String AGR_F1 =		msg.getData().getString("AGR_F1");
            final String COMM_CARR = 	msg.getData().getString("COMM_CARR");   		        		
            final String DV_ID =		msg.getData().getString("DV_ID");
            final String REG_ID =		msg.getData().getString("REG_ID");
            final String STR_APPV =		msg.getData().getString("APPV");
            
            final String	IS_AGREE			= msg.getData().getString("IS_AGREE");
            final String	INTRO_CNT 			= msg.getData().getString("INTRO_CNT");
            final String	INTRO_CNT_TODAY 	= msg.getData().getString("INTRO_CNT_TODAY");
            final String	CALLDUR 			= msg.getData().getString("CALLDUR");
            final String	NOTICE_CNT 			= msg.getData().getString("NOTICE_CNT");
            final String	MVNO_FLAG 			= msg.getData().getString("MVNO_FLAG");
            
            final String	BANK_NAME 			= msg.getData().getString("BANK_NAME");
            final String	ACCOUNT_NAME 		= msg.getData().getString("ACCOUNT_NAME");
            final String	ACCOUNT 			= msg.getData().getString("ACCOUNT");
            final String	ACCOUNT_COUNTRY_CODE= msg.getData().getString("ACCOUNT_COUNTRY_CODE");
            final String	ACCOUNT_IS_MINE 	= msg.getData().getString("ACCOUNT_IS_MINE");
            final String	OPEN_CARDS 			= msg.getData().getString("OPEN_CARDS");      
            final String	PASSWORD 			= msg.getData().getString("PASSWORD");
            
            final String	COUNTRY 			= msg.getData().getString("COUNTRY");
            final String	COUNTRY_CODE 		= msg.getData().getString("COUNTRY_CODE");
            final String	AGE 				= msg.getData().getString("AGE");
            final String	SEX 				= msg.getData().getString("SEX");
            final String	ADDR 				= msg.getData().getString("ADDR");
            final String	CHOICEHELPER 		= msg.getData().getString("CHOICEHELPER");
            final int		GRADE 				= msg.getData().getInt("GRADE");
            
            
           // Only a case-insensitive "Y" sets the agreement flag; null or any other value clears
           // it.
           if(AGR_F1!= null && AGR_F1.equalsIgnoreCase("Y")) strAGR_F1_flag = true;
           else strAGR_F1_flag = false;
            
            //상태 확인 
            final String user050   =  msg.getData().getString("R_vn");
            
    		// Every returned field is saved before ERR_CODE is checked, so a failed login also
    		// writes values; putString with a null value removes that key.
    		SharedPreferences aPref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
    		SharedPreferences.Editor editor = aPref.edit();
    		editor.putString("NM",			NM); //저장!
    		editor.putString("INTRO_AN",	INTRO_AN); //저장!
    		
    		editor.putString("APPV", 		STR_APPV );
    		editor.putBoolean("AGR_F1", 	strAGR_F1_flag );
    		editor.putString("user_050", 	user050 );
    		
    		editor.putString("intro_cnt", 	INTRO_CNT );
    		editor.putString("intro_cnt_TODAY", INTRO_CNT_TODAY );
    		editor.putString("calldur", 	CALLDUR );
    		editor.putString("notice_cnt", 	NOTICE_CNT );
    		editor.putString("user_mvno_flag", 	MVNO_FLAG );
    		editor.putString("user_bank_name", 	BANK_NAME );
    		editor.putString("user_account_name", 	ACCOUNT_NAME );
    		editor.putString("useer_account", 	ACCOUNT );
    		editor.putString("account_country_code", 	ACCOUNT_COUNTRY_CODE );
    		editor.putString("user_bank_is_mine", 	ACCOUNT_IS_MINE );
    		
    		editor.putString("my_card_reg_possibe", 	OPEN_CARDS );
    		editor.putString("login_password", 	PASSWORD );
    		editor.putString("IS_AGREE", 	IS_AGREE );
    		
    		editor.putString("login_country", 	COUNTRY );
    		editor.putString("login_country_code", 	COUNTRY_CODE );
    		editor.putString("login_age", 	AGE );
    		editor.putString("login_sex", 	SEX );
    		editor.putString("login_addr", 	ADDR );
    		editor.putString("login_choice_helper", 	CHOICEHELPER );
    		editor.putInt("login_member_grade", 	GRADE );
    		editor.commit();
    		
    		if (prgDialog != null) {if(prgDialog.isShowing()) { prgDialog.dismiss(); prgDialog = null; }}
        	// ERR_CODE 0 opens MainActivity, 100 shows the connection message and closes, and any
        	// other code sends the user to LoginActivity.
        	if (ERR_CODE == 0  ) { 
			
			   Intent intent = new Intent(LoadActivity.this, MainActivity.class);
			   startActivity(intent);
			   finish(); 	
        	} else if (ERR_CODE == 100) {
        		Toast.makeText(LoadActivity.this, "죄송 합니다. 통신망 연결이 원활하지 않아 DNA SOS 어플이 열리지 않습니다. " +
    					"원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. " +
    					"가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  " +
    					"이용 하시길 권장 합니다. " +
    					"이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다", Toast.LENGTH_LONG).show();
        		finish();
        	} else {

				Intent intent = new Intent(LoadActivity.this, LoginActivity.class);

				startActivity(intent);
				finish();
        	}
        }
	};
	
	Handler mHandler_limit = new Handler() { // 값을 받아오면 hadleMessage에 알려준다

        @Override
        public void handleMessage(Message msg) {
            int ERR_CODE =		msg.getData().getInt("ERR_CODE");
            //상태 확인 
            final String my_dur	 	= 	msg.getData().getString("my_dur");
            final String limit_dur	= 	msg.getData().getString("limit_dur");
            
  
        	
           	// Only ERR_CODE 0 carries durations; code 2 just shows the message, and other codes
           	// are ignored.
           	if (     ERR_CODE == 0 ) {
           		
           		SharedPreferences aPref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
           		SharedPreferences.Editor edit = aPref.edit();
             	String setlimit = aPref.getString("LIMIT_DUR", "");
             	if( setlimit == "" ) setlimit = "0";
             	// A missing limit counts as 0. Both values must be numeric strings, because
             	// parseInt throws NumberFormatException on null or on text.
             	int int_setlimit 	= Integer.parseInt(setlimit); //설정된 리밋값 정수로 변경
             	int int_mydur 	= Integer.parseInt(my_dur); // 받은 값 정수로 변경
             	
             	// 리밋값이 받은 값보다 크면 자동사용 설정
           		if (  int_setlimit > int_mydur ) {
           			edit.putString("MY_DUR", my_dur);
           			edit.putString("auto_call_service", "1");
           			edit.commit();
           		}
           		if (  int_setlimit < int_mydur ) { 
           			edit.putString("MY_DUR", my_dur);
           			edit.putString("auto_call_service", "0");
           			edit.commit();
           		}
           		if (  int_setlimit == int_mydur ) { 
           			edit.putString("MY_DUR", my_dur);
           			edit.putString("auto_call_service", "0");
           			edit.commit();
           		}
        		      
           	} else if (	ERR_CODE == 2 ) {
           		Toast.makeText(LoadActivity.this, "죄송 합니다. 통신망 연결이 원활하지 않아 통화 분수를 최신화 하지 못하였습니다. 원인은 와이파이가 잘 되지 않는 장소 일때가 많습니다. " +
    					"가능한 이용자 본인이 가입하신 통신사의 품질이 좋은 상태의 3G 또는 4G 기본 통신망을  " +
    					"이용 하시길 권장 합니다. " +
    					"이때 휴대폰 데이터시간 일부소진을 본인이 부담하시게 됩니다", Toast.LENGTH_LONG).show();
        	}
        }
	};
		
    /**
     * Shared by doRun and the broadcast receiver to decide which of them posts the login.
     */
    static boolean chk_null_flag;
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws when the receiver was never registered, which happens when
		// doRun took the intro branch or never ran; the exception is swallowed.
		try { unregisterReceiver(mHandleMessageReceiver);
		} catch (Exception e) { }
		super.onDestroy();
	}


	// 처음 실행인지 판단하는 메소드
	private boolean isAppFirstRun()
	{
		// An absent key means a first run.
		SharedPreferences	aPref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);
		
		return aPref.getBoolean("CON_LIST_FLAG_NOTICE", true);
	}

	private void setAppFirstRun(boolean isFirstRun)
	{
		SharedPreferences aPref = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);

		SharedPreferences.Editor aEditer = aPref.edit();

		aEditer.putBoolean("CON_LIST_FLAG_NOTICE", isFirstRun);

		aEditer.commit();
	}

	/**
	 * Replaces this screen with the intro agreement screen; finish() keeps back navigation from
	 * returning here.
	 */
	Runnable introAgreeMove = new Runnable() {
		public void run() {
	        	Intent intent = new Intent(LoadActivity.this, IntroAgreeActivity.class);
			    startActivity(intent);
			    finish();
		}
	};
}
