/*
 * Shows the phone's address book as a filterable list, with one tab for member entries and one for
 * all entries. On the first run, onCreate reads the device's own number and starts a background
 * address sync; mHandler receives the result, reloads the list from AddressDB, builds the adapter
 * and hides the loading dialog that onCreateView showed. Later runs load the list straight from
 * the database. Shared state lives in the "pref_zalvelia" preferences, which several methods read
 * and write. The view also registers an invite receiver, checks for a newer app version and opens
 * pending push notices.
 */
package com.zennemex.ui.addrlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.db.Address;
import com.zennemex.db.AddressDB;
import com.zennemex.prepare.Config;
import com.zennemex.prepare.LoginHttpRequester;
import com.zennemex.prepare.LoginItem;
import com.zennemex.prepare.LoginPrepare;
import com.zennemex.ui.favorites.AddrListArrayAdapter;
import com.zennemex.ui.myinfo.WebViewActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.syncaddr.SyncAddress;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zalvelia.util.CDialog;
import com.zalvelia.util.IndexBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AddrListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher
{
	private final static String TAG = "AddrList";
	/**
	 * Loaded by getAddressList and reassigned on every reload, so a caller of getAddrs sees only
	 * the latest load; it can be null if the database query failed.
	 */
	private List<Address> addrs;
	
	public List<Address> getAddrs() {
		return addrs;
	}

	Context con;
	Boolean con_list_flag;
	IndexBar addrIndexBar;
	ListView addrListView;
	AddrListArrayAdapter listArrayAdapter;
	TextView  soriAddrActBtn, allAddrActBtn;
	EditText searchText;
	ImageView coffeeBtn,addrSyncBtn;
	/**
	 * True when the all-entries tab is active and false for the member tab; every filter call
	 * passes it, so the search box always filters within the current tab.
	 */
	boolean showAll;
	
	private Thread mThread;
	private static final int THIS_ACTIVITY_REQ_CODE = 1;
	
	CallHandler mHandler_national=new CallHandler();
	MembItem membItem = new MembItem();
	String num;
	Boolean ischked;
	Boolean member;
	String specialChargeYn_flag;
	static Boolean db_flag = true;
	boolean asny_flag = false;
	boolean attand_db_flag;
	
	/**
	 * Opens the database, reads all rows and closes it in finally on both paths; on an
	 * SQLiteException it logs the error and returns null instead of a list.
	 */
	private List<Address> getAddressList() {
		AddressDB adb = null;
		try {
			adb = new AddressDB(getActivity());
			return adb.selectList();
		} catch (SQLiteException e) {
			Log.e(TAG, "getAddressList", e);
		} finally {
			if (adb != null) adb.close();
		}
		return null;
 	}
	
	/**
	 * Reads CON_LIST_FLAG, which defaults to true, so the app counts as on its first run until
	 * mHandler clears the flag after a successful sync.
	 */
	private boolean isAppFirstRun() {
        return this.getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE).getBoolean("CON_LIST_FLAG", true);
	}
	
	private void setAppFirstRun(boolean set) {
		SharedPreferences pref = this.getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("CON_LIST_FLAG", set);
		editor.commit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this instance and its fields across activity re-creation, so the handler the sync
		// thread reports to still refers to the fragment that owns the list.
		setRetainInstance(true);
		con = this.getActivity();
		Log.d(TAG, "onCreate()");
		if (isAppFirstRun()) {
			Log.i(TAG, "app first run");
			
			TelephonyManager tef = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			String PHONE_NUMBER = "";
			try {
				// Turns the international prefix into a leading zero, so "+821012345678" becomes
				// "01012345678"; if getLine1Number throws, for example on a null result, the empty
				// default stays.
				PHONE_NUMBER = tef.getLine1Number().replace("+82", "0");
			} catch (Exception e) {
			}
			
			SharedPreferences preference = this.getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
			String ID = preference.getString("join_id", "");
			
			if ((PHONE_NUMBER != null) && (PHONE_NUMBER.length() > 0)) {
				// The device number is passed as both password and number. mHandler is a field
				// initializer, so it already exists here.
				mThread = new Thread(new SyncAdressRun(mHandler, ID, PHONE_NUMBER, PHONE_NUMBER, "Sync"));
				mThread.start();
			} else {
				Toast.makeText(con, "본인의 핸드폰 번호가 확인되지않아 동기화를 실행할수 없습니다.\n 유심상태를 확인해주세요.", Toast.LENGTH_SHORT).show();
				// Keeps the first-run flag set and closes the host activity, so the sync is tried
				// again the next time the fragment is created.
				setAppFirstRun(true);
				((Activity) con).finish();
			}
			
		} else {
			Log.i(TAG, "no app first run");
			
			addrs = getAddressList();
			
			for (int i = 0 ; i < addrs.size() ; i++) {
				Address addr = addrs.get(i);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView() ");

		// No container means the view will not be shown, so no layout is inflated and no listeners
		// or receivers are set up.
		if (container == null) {
            return null;
        }
		
		showAll = false;
		
		View view = inflater.inflate(R.layout.addr, container, false);

		soriAddrActBtn = (TextView)view.findViewById(R.id.txt_dna_member_addr_lst);
		allAddrActBtn = (TextView)view.findViewById(R.id.txt_dna_addr_lst);
		searchText = (EditText) view.findViewById(R.id.e_txt_search_name);
		addrListView = (ListView) view.findViewById(R.id.lst_v_addr);
		addrIndexBar = (IndexBar) view.findViewById(R.id.index_addr);
		addrIndexBar.setListView(addrListView);
		
		// Takes the button from a separately inflated row layout that is never attached, only so
		// the fragment can register as its click listener.
		View addr = inflater.inflate(R.layout.addr_item, container, false);
		coffeeBtn = (ImageView) addr.findViewById(R.id.img_v_addr_item);

		soriAddrActBtn.setOnClickListener(this);
		allAddrActBtn.setOnClickListener(this);
		coffeeBtn.setOnClickListener(this);
		addrListView.setOnItemClickListener(this);

		SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// POINT_FLAG is set to true every time the view is built.
		editor.putBoolean("POINT_FLAG", true);
		editor.commit();

		searchText.addTextChangedListener(this);
        searchText.setOnClickListener(this);

        // On the first run no adapter is created here; mHandler builds it and hides this dialog
        // once the sync finishes.
        if (isAppFirstRun()) {
			Log.d(TAG, "will show prograssbar");
			CDialog.showLoading(this.getActivity());
		}
		else {
			// A one-shot request to open on the all-entries tab; it is cleared below after use, so
			// later view creations fall back to the member tab.
			if (pref.getBoolean("USER_MOVE_TO_CONTACT_FLAG", false)) {
				
				soriAddrActBtn.setBackgroundResource(R.drawable.btn_tap_01_n);
				soriAddrActBtn.setTextColor(Color.parseColor("#6ebbf6"));

				allAddrActBtn.setBackgroundResource(R.drawable.btn_tap_02_p);
				allAddrActBtn.setTextColor(Color.parseColor("#ffffff"));
				
				addrs = getAddressList();
				listArrayAdapter = new AddrListArrayAdapter(getActivity(), R.layout.addr_item, addrs);
				showAll = true;
				listArrayAdapter.filter(showAll);
				addrListView.setAdapter(listArrayAdapter);
				
				// LISTCALL_FLAG stores the selected tab: false for all entries, true for members,
				// the same mapping onClick and mHandler use.
				editor.putBoolean("LISTCALL_FLAG", false);
				editor.putBoolean("USER_MOVE_TO_CONTACT_FLAG", false);
				editor.commit();
					
			} else {
				addrs = getAddressList();
				listArrayAdapter = new AddrListArrayAdapter(getActivity(), R.layout.addr_item, addrs);
				showAll = false;
				listArrayAdapter.filter(showAll);
				addrListView.setAdapter(listArrayAdapter);
				
				editor.putBoolean("LISTCALL_FLAG", true);
				editor.commit();
			}
		}

		VersionCheck();
		pushNotiCheck();
        invateSMSReceiver();
		return view;
	}

    BroadcastReceiver receiverInvateSMS;
    /**
     * Listens for invite broadcasts that carry the target number in "tonum" and hand it to
     * invateSMS; only senders holding Config.BROADCAST_PERMISSION can reach it, and onDestroyView
     * unregisters it.
     */
    public void invateSMSReceiver() {

        receiverInvateSMS = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                if (bundle != null) {

                    String tonum = bundle.getString("tonum");
                    String message = bundle.getString("message");
                    invateSMS(tonum, message);

                }

            }
        };
        IntentFilter intentFilter = new IntentFilter("com.dnasos.talk.invate_sms");
        getActivity().registerReceiver(receiverInvateSMS, intentFilter, Config.BROADCAST_PERMISSION, null);

    }

    /**
     * Sends an invite request to the server with the device number as id, password and sender,
     * then keeps the target and message prefix in fields for invateHandler, which later opens the
     * SMS composer.
     */
    public void  invateSMS(String to, String message){


        TelephonyManager tef = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String PHONE_NUMBER = "";
        try {
            PHONE_NUMBER = tef.getLine1Number().replace("+82", "0");
        } catch (Exception e) {
        }

        LoginItem li = new LoginItem();
        li.id = PHONE_NUMBER;
        li.pw = PHONE_NUMBER;
        li.from_id = PHONE_NUMBER;
        li.to_id = to;
        li.method = "1";

        mThread = new Thread(new LoginPrepare(getActivity(), invateHandler, li, LoginHttpRequester.TYPE_MEMBER_RECOMAND), "join");
        mThread.start();

        // The receiver and this handler both run on the main thread, so these fields are set
        // before invateHandler can process the server reply.
        sendPhoneNum = to;

        SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        String nm = pref.getString("NM", null);
        // The message begins with the stored NM value; invateHandler appends the INTRO_SEQ it gets
        // back from the server.
        sendmessage = nm + "입니다.\"DNA SOS\"로 초대합니다.\nhttp://www.talkapp.example/if.do?a=";

    }

    String sendPhoneNum, sendmessage;
    Handler invateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Bundle.getInt returns 0 when ERR_CODE is absent, so a reply without a code counts as
            // success.
            int err_code = msg.getData().getInt("ERR_CODE");
            String intro_seq = msg.getData().getString("INTRO_SEQ");

            if (err_code == 0) {
                SendSMS(sendPhoneNum,sendmessage+intro_seq);
            }
        }
    };

    /**
     * ACTION_SENDTO with an "sms:" URI opens the messaging app with the body filled in; the user
     * still has to send it.
     */
    private void SendSMS(String phoneNum, String message){
            Uri uri = Uri.parse("sms:" + phoneNum);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", message);
            startActivity(it);
    }

	/**
	 * Runs only when gcm_noti_flag was set. It opens the notice list in WebViewActivity, then
	 * clears the flag and count and broadcasts a badge count of 0 for the launcher icon.
	 */
	public void pushNotiCheck(){
		SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		
		if(pref.getBoolean("gcm_noti_flag", false)){
			
			String userId = pref.getString("join_id", "");
			String encodeUserId = userId;
			try {
				// The id is seed-encrypted and then URL-encoded; if UTF-8 encoding fails, the
				// plain id from above is used.
				encodeUserId = URLEncoder.encode(SeedUtil.seedEncrypt(userId), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", "https://www.talkapp.example/push/push_list.do?e=true&id=" + encodeUserId);
			intent.putExtra("title", "DNA SOS 정보 안내");
			this.startActivity(intent);
			
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("gcm_noti_flag", false);
			editor.commit();
			editor.putInt("gcm_noti_count", 0);
			editor.commit();
			
			// 뱃지카운트
			Intent intent1 = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent1.putExtra("badge_count", 0);
			intent1.putExtra("badge_count_package_name", "com.dnasos.talk");
			intent1.putExtra("badge_count_class_name", "com.zennemex.prepare.LoadActivity");
			getActivity().sendBroadcast(intent1);
		}
	}
	// 앱 버전 확인
	// APPV
	public void VersionCheck(){
		// Compares the installed version name with the APPV preference after removing the dots, so
		// "1.2.3" becomes 123 and a stored "1.3.0" becomes 130; because 123 < 130, the update
		// dialog opens.
		String AppVersion = null;
		PackageInfo info = null;
		try {
			info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			AppVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		SharedPreferences pref = this.getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		
		String pref_appv = pref.getString("APPV", null);
		String strCurVersion = AppVersion.replace(".", "");
		String strNewVersion = pref_appv.replace(".", "");
		
		int iCurVersion = Integer.parseInt(strCurVersion);

		// An empty stored version skips the check; the parse happens only inside this branch.
		if(!strNewVersion.equals("")){
			if (iCurVersion < Integer.parseInt(strNewVersion)) {
				AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());

				ad.setTitle("업데이트");
				ad.setMessage("DNA SOS이  업그레이드 되었습니다.\n마켓으로 이동하여 다운 받으시겠 습니까?");
				ad.setPositiveButton("마켓으로 이동", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.dnasos.talk"));
						startActivity(intent);
					}
				});
				// Cancel simply closes the dialog, and the check runs again the next time the view
				// is built.
				ad.setNegativeButton("취소", null);
				ad.show();
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try {
			if (s.toString().length() > 0) {
				listArrayAdapter.filter(s.toString(), showAll);
			} else {
				listArrayAdapter.filter(showAll);
			}

		} catch (Exception e) {
			System.out.println("error : " + e.getMessage());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		switch (id) {
			case R.id.txt_dna_member_addr_lst:

				soriAddrActBtn.setBackgroundResource(R.drawable.btn_tap_01_p);
				soriAddrActBtn.setTextColor(Color.parseColor("#ffffff"));

				allAddrActBtn.setBackgroundResource(R.drawable.btn_tap_02_n);
				allAddrActBtn.setTextColor(Color.parseColor("#6ebbf6"));

				// Clearing the text triggers afterTextChanged with an empty string before the tab
				// filter below runs.
				searchText.setText("");

				showAll = false;
				listArrayAdapter.filter(showAll);

				editor.putBoolean("LISTCALL_FLAG", true);
				editor.commit();
				break;
			case R.id.txt_dna_addr_lst:

				soriAddrActBtn.setBackgroundResource(R.drawable.btn_tap_01_n);
				soriAddrActBtn.setTextColor(Color.parseColor("#6ebbf6"));

				allAddrActBtn.setBackgroundResource(R.drawable.btn_tap_02_p);
				allAddrActBtn.setTextColor(Color.parseColor("#ffffff"));

				searchText.setText("");

				showAll = true;
				listArrayAdapter.filter(showAll);

				editor.putBoolean("LISTCALL_FLAG", false);
				editor.commit();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
		Log.d(TAG, "onItemClick()");
		SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("is_incall", true);
		editor.commit();
		getActivity().finish();

		Address info = (Address) parent.getItemAtPosition(position);
		Uri uri = Uri.parse("tel:"+info.number);
		Intent call = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(call);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the result of nationalCall. Code 0 dials RES_NUMBER the same way onItemClick does,
	 * and each known error code shows its own message. Any other nonzero code shows a general
	 * call-failure toast.
	 */
	class CallHandler extends Handler {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			int err_code = msg.getData().getInt("ERR_CODE");
			String res_number = msg.getData().getString("RES_NUMBER");
			if (err_code == 0) 
			{	
					Toast.makeText(con, "", Toast.LENGTH_LONG).show();
				SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("is_incall", true);
				editor.commit();
	            getActivity().finish();	
				String num="tel:"+res_number;
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse(num));
				con.startActivity(intent);
			}else {
			 	if (err_code == 2) 
					Toast.makeText(con, "잔액 부족", Toast.LENGTH_LONG).show();
				else if (err_code == 4) 
					Toast.makeText(con, "ACCOUNT 정지중", Toast.LENGTH_LONG).show();
				else if (err_code == 6) 
					Toast.makeText(con, "PIN DATA 존재 하지않음", Toast.LENGTH_LONG).show();
				else if (err_code == 7 || err_code == 37|| err_code == 47) 
					Toast.makeText(con, "착신전화번호가 서비스 제한 지역\n(북한, 060번호등 서비스 Block 코드 전화번호, Rate가 없는 국가)", Toast.LENGTH_LONG).show();
				else if (err_code == 8) 
					Toast.makeText(con, "착신번호 미등록", Toast.LENGTH_LONG).show();
				else if (err_code == 9) 
					Toast.makeText(con, "서비스 불량 가입자", Toast.LENGTH_LONG).show();
				else if (err_code == 27) 
					Toast.makeText(con, "서비스를 제공하지 않는 국가\n(현재 한국서비스만 제공합니다.)", Toast.LENGTH_LONG).show();
				else if (err_code == 77) 
					Toast.makeText(con, "서비스 일시 장애지역", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(con, "전화걸기 실패", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Builds a P_APP_DIAL request from the device number (ani) and the num field after prefix
	 * removal, and sends it on a "call" thread that reports to mHandler_national.
	 */
	public void nationalCall(){
		LoginItem li = new LoginItem();
		
		TelephonyManager tef = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String PHONE_NUMBER = "";
		li.CMD="P_APP_DIAL";
		li.ani="";
		try {
			PHONE_NUMBER = tef.getLine1Number().replace("+82", "0");
			li.ani = PHONE_NUMBER;
		} catch (Exception e) {
		}
			
		li.calledNumber=delfreefix(num);
		li.APP_TYPE="FLNET_APP2";
		new Thread(new LoginPrepare(getActivity(), mHandler_national, li, LoginHttpRequester.TYPE_NATIONAL_CALL_NUM), "call").start();
	}
	
	/**
	 * Removes one fixed leading prefix, either three, four or five digits, and otherwise returns
	 * num as is. "0011234" becomes "1234" and "16381234567" becomes "1234567". Every test looks at
	 * the original num and no two listed prefixes overlap, so at most one is removed.
	 */
	private String delfreefix(String num) {
		String res_num=num;
		
		if (num.startsWith("001")) {
			res_num = num.substring(3);
		}
		if (num.startsWith("002")) {
			res_num = num.substring(3);
		}
		if (num.startsWith("005")) {
			res_num = num.substring(3);
		}
		if (num.startsWith("006")) {
			res_num = num.substring(3);
		}
		if (num.startsWith("008")) {
			res_num = num.substring(3);
		}
		if (num.startsWith("1638")) {
			res_num = num.substring(4);
		}
		if (num.startsWith("1611")) {
			res_num = num.substring(4);
		}
		
		if (num.startsWith("00306")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00761")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00700")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00766")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00747")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00365")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00777")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00345")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00727")) {
			res_num = num.substring(5);
		}
		if (num.startsWith("00321")) {
			res_num = num.substring(5);
		}
		
		return res_num;
	}
	@Override
	public void onPause() {
	    super.onPause();
	}
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	/**
	 * Runs SyncAddress.sync off the main thread and posts its boolean result as RET and its last
	 * message as REASON to the handler it was given.
	 */
	private final class SyncAdressRun implements Runnable {
		
		private Handler mHandler;
		private String userId, userPw, aNumber, flag;
		
		public SyncAdressRun(Handler handler, String id, String pw, String num, String flag) {
			mHandler = handler;
			userId = id;
			userPw = pw;
			aNumber = num;
			this.flag = flag;
			Log.d("AddrList.SyncAdressRun", "constructed");
		}
		@Override
		public void run() {
			Log.d("AddrList.SyncAdressRun", "start...");
			SyncAddress sa = new SyncAddress(getActivity(), userId, userPw, aNumber, this.flag);
			boolean ret = sa.sync();
			String reason = sa.getLastMessage();
			Log.d("AddrList.SyncAdressRun", "complete ret:" + ret + " reason:" + reason);
			
			// obtainMessage ties the message to this handler, so handleMessage runs on the main
			// thread, where the views can be updated.
			Message message = mHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putBoolean("RET", ret);
			data.putString("REASON", reason);
			message.setData(data);
			mHandler.sendMessage(message);
		}
	}
	
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message message) {
			// The sync can outlast the attachment to the activity; without an activity there is no
			// context for the database, toasts or preferences, so the result is dropped.
			if (getActivity() == null) return;
			addrs = getAddressList();
			Log.d(TAG, "count from DB : " + addrs.size());

			if (message.getData().getBoolean("RET")) {
				// Only a successful sync ends the first-run state; after a failure, REASON is
				// shown and the next onCreate syncs again.
				setAppFirstRun(false);
				Toast.makeText(getActivity(), "동기화에 성공 했습니다.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), message.getData().getString("REASON"), Toast.LENGTH_SHORT).show();
			}
		
			// The adapter is always rebuilt from the reloaded rows and starts on the member tab,
			// matching LISTCALL_FLAG = true below.
			listArrayAdapter = new AddrListArrayAdapter(getActivity(), R.layout.addr_item, addrs);
			addrListView.setAdapter(listArrayAdapter);
			showAll = false;
			listArrayAdapter.filter(showAll);
			
			SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("LISTCALL_FLAG", true);
			editor.commit();
			Log.d(TAG, "array adapter : " + listArrayAdapter);
			// Closes the loading dialog that onCreateView showed on the first run.
			CDialog.hideLoading();
		}
	};
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Matches the registration in onCreateView, so the receiver does not outlive this view.
        this.getActivity().unregisterReceiver(receiverInvateSMS);
	}
	
}
