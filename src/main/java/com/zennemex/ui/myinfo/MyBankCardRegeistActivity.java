/*
 * Shows the four card slots a user may register, loads the saved cards from the server, and lets
 * the user edit one slot and send it back. onCreate binds the views and starts the list request on
 * a background thread. bankListHandler stores the returned cards and calls setCardLayout, which
 * enables the slots named in the "my_card_reg_possibe" preference and selects the first of them.
 * selectCardNumber and settingCardInfo then fill the form from the matching card. cardReg
 * validates the form and posts it, and bankRegHandler closes the screen on success. A
 * ShakeDetector runs alongside and is started and stopped with the activity lifecycle.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.DNASOSPrePareHttp;
import com.zennemex.prepare.DNASOSRequester;
import com.zennemex.prepare.MyBankCardItem;
import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.util.SeedUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * <p><b>MyBankCardRegeistActivity</b><br>
 * 저장 된 카드 조회 및 등록
 * </p>
 */
public class MyBankCardRegeistActivity extends Activity implements View.OnClickListener, ShakeDetector.Listener {
	/**
	 * Created in onCreate and started there and again in every onResume; stopped in onStop and
	 * onDestroy, so hearShake can only arrive while it is running.
	 */
	ShakeDetector sd = null;
	
	ImageButton btnBack;
	LinearLayout layNo1;
	TextView txtNo1;
	LinearLayout layNo2;
	TextView txtNo2;
	LinearLayout layNo3;
	TextView txtNo3;
	LinearLayout layNo4;
	TextView txtNo4;
	
	EditText extName;
	LinearLayout layCredit;
	ImageView imgCredit;
	LinearLayout layCheck;
	ImageView imgCheck;
	LinearLayout layEtc;
	ImageView imgEtc;
	EditText extCardFirst;
	EditText extCardLast;
	
	TextView txtOk, txtCancel;
	
	Thread mThread;
	
	/**
	 * Replaced wholesale by the list response in bankListHandler; while it is empty, selecting a
	 * slot builds a blank item for that slot.
	 */
	ArrayList<MyBankCardItem> cardList = new ArrayList<MyBankCardItem>();
	
	private final String CREDIT_CARD = "CREDIT";
	private final String CHECK_CARD = "CHECK";
	private final String ETC_CARD = "ETC";
	
	/**
	 * Sent as "country_code" by cardReg; settingCardInfo overwrites it with the selected item's
	 * country code each time a slot is selected.
	 */
	private String countryCode = "	KR";
	
	/**
	 * Holds CREDIT_CARD, CHECK_CARD or ETC_CARD once a type is chosen, or the empty string, which
	 * cardReg rejects.
	 */
	String selectCardType = "";
	/**
	 * Slot number 1 to 4 of the selected card, or 0 when none is selected; cardReg refuses to send
	 * while it is 0.
	 */
	int selectCardNumber = 0;
	
	/**
	 * Set by setCardLayout when the preference allows a slot; reset() reads these flags to draw
	 * available slots in the enabled style. The shown code never sets them back to false.
	 */
	boolean card1Able = false;
	boolean card2Able = false;
	boolean card3Able = false;
	boolean card4Able = false;
	
	/*=====================================================================
	 * 기본 메소드 
	 =====================================================================*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 상단 타이틀 삭제
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 화면 View 세팅
		setContentView(R.layout.atv_my_bank_card_reg);
		
		/*=====================================================================
		 * View 연결
		 =====================================================================*/
		
		btnBack = (ImageButton) findViewById(R.id.btn_my_bank_card_reg_back);
		
		layNo1 = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_no1);
		txtNo1 = (TextView) findViewById(R.id.txt_my_bank_card_reg_no1);
		layNo2 = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_no2);
		txtNo2 = (TextView) findViewById(R.id.txt_my_bank_card_reg_no2);
		layNo3 = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_no3);
		txtNo3 = (TextView) findViewById(R.id.txt_my_bank_card_reg_no3);
		layNo4 = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_no4);
		txtNo4 = (TextView) findViewById(R.id.txt_my_bank_card_reg_no4);
		
		extName = (EditText) findViewById(R.id.ext_my_bank_card_reg_bank_name);
		layCredit = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_type_credit);
		imgCredit = (ImageView) findViewById(R.id.img_my_bank_card_reg_type_credit);
		layCheck = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_type_check);
		imgCheck = (ImageView) findViewById(R.id.img_my_bank_card_reg_type_check);
		layEtc = (LinearLayout) findViewById(R.id.lay_my_bank_card_reg_type_etc);
		imgEtc = (ImageView) findViewById(R.id.img_my_bank_card_reg_type_etc);
		extCardFirst = (EditText) findViewById(R.id.ext_my_bank_card_reg_card_num_first);
		extCardLast = (EditText) findViewById(R.id.ext_my_bank_card_reg_card_num_last);
		
		txtOk = (TextView) findViewById(R.id.txt_my_bank_card_reg_ok);
		txtCancel = (TextView) findViewById(R.id.txt_my_bank_card_reg_cancel);
		
		/*=====================================================================
		 * function 구현
		 =====================================================================*/
		getMyBankCardList();

		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sd = new ShakeDetector(this);
        sd.start(sensorManager);
		
		/*=====================================================================
		 * 클릭 리스너 연결
		 =====================================================================*/
		btnBack.setOnClickListener(this);
		layNo1.setOnClickListener(this);
		layNo2.setOnClickListener(this);
		layNo3.setOnClickListener(this);
		layNo4.setOnClickListener(this);
		layCredit.setOnClickListener(this);
		layCheck.setOnClickListener(this);
		layEtc.setOnClickListener(this);
		txtOk.setOnClickListener(this);
		txtCancel.setOnClickListener(this);
	}
	
	/*=====================================================================
	 * 개별 메소드 (Data listener)
	 =====================================================================*/
	/**
	 * 카드등록 루틴
	 */
	public void cardReg()
	{
		// Checks run in this order and only the first failing one shows a message. For example,
		// first digits "123" stop at the four-digit check even when the last digits are also
		// empty; last digits need at least two characters.
		if(selectCardNumber == 0)
		{
			Toast.makeText(MyBankCardRegeistActivity.this, "카드 번호를 선택 해주세요.", Toast.LENGTH_SHORT).show();
		}else if(extName.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(MyBankCardRegeistActivity.this, "카드 은행명을 입력 해주세요.", Toast.LENGTH_SHORT).show();
		}else if(selectCardType == null || selectCardType.equalsIgnoreCase("")) {
			Toast.makeText(MyBankCardRegeistActivity.this, "카드 구분을 선택 해주세요.", Toast.LENGTH_SHORT).show();
		}else if(extCardFirst.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(MyBankCardRegeistActivity.this, "카드번호 앞자리를 입력 해주세요.", Toast.LENGTH_SHORT).show();
		}else if(extCardFirst.getText().toString().length() < 4) {
			Toast.makeText(MyBankCardRegeistActivity.this, "카드번호 앞자리에는 4자리를 입력 해주세요.", Toast.LENGTH_SHORT).show();
		}else if(extCardLast.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(MyBankCardRegeistActivity.this, "카드번호 뒷자리를 입력 해주세요.", Toast.LENGTH_SHORT).show();
		}else if(extCardLast.getText().toString().length() < 2) {
			Toast.makeText(MyBankCardRegeistActivity.this, "카드번호 뒷자리를 정확하게 입력 해주세요.", Toast.LENGTH_SHORT).show();
		}else{
			
			// The stored "join_id" is encrypted with SeedUtil before it is sent as "id", the same
			// way getMyBankCardList sends it.
			SharedPreferences pref = this.getSharedPreferences("pref_zalvelia",Activity.MODE_PRIVATE);
			
			HashMap<String,Object> postParams = new HashMap<String,Object>();
			try
			{
				postParams.put("id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
			}catch(Exception e)
			{}
			
			// The slot number goes out as a string, e.g. slot 3 becomes "3".
			postParams.put("num",selectCardNumber+"");
			postParams.put("type", selectCardType);
			postParams.put("name", extName.getText().toString());
			postParams.put("first_num", extCardFirst.getText().toString());
			postParams.put("last_num", extCardLast.getText().toString());
			postParams.put("country_code",countryCode);
			// The request runs on a new thread and reports back through bankRegHandler; mThread is
			// reused for every request and only keeps the latest one.
			mThread = new Thread(new DNASOSPrePareHttp(MyBankCardRegeistActivity.this, bankRegHandler, "https://svc.cardapp.example/v2", "/card/regist.do", postParams, "post"));
			mThread.start();
		}
	}
	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * handleMessage runs on that thread and may touch views. The message bundle carries the result
	 * code under "rt" and the server message under "rs".
	 */
	Handler bankRegHandler = new Handler() {
        public void handleMessage(Message msg) {
        	int resultCode = msg.getData().getInt("rt");
        	String resultString = msg.getData().getString("rs");
        	DNASOSRequester.Form resultForm  = (DNASOSRequester.Form)msg.getData().getSerializable("form");
        	// A zero result code means the card was saved; the screen closes without reloading the
        	// list. Any other code shows the server's message and leaves the form as it was.
        	if(resultCode == 0){
        		 Toast.makeText(MyBankCardRegeistActivity.this, "카드가 등록 되었습니다.",Toast.LENGTH_SHORT).show();
        		 finish();
        	}else{
        		Toast.makeText(MyBankCardRegeistActivity.this, resultString, Toast.LENGTH_SHORT).show();
             }
        }
	};
	
	/**
	 * 카드목록 호출루틴
	 */
	public void getMyBankCardList()
	{

		// Called once from onCreate, before the click listeners are attached; the response arrives
		// later through bankListHandler.
		try
		{
			SharedPreferences pref = this.getSharedPreferences("pref_zalvelia",Activity.MODE_PRIVATE);

			HashMap<String,Object> postParams = new HashMap<String,Object>();
			try
			{
				postParams.put("id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
			}catch(Exception e)
			{}
			// Uses the same base address and post method as cardReg; only the path differs.
			mThread = new Thread(new DNASOSPrePareHttp(MyBankCardRegeistActivity.this, bankListHandler, "https://svc.cardapp.example/v2", "/card/list.do", postParams, "post"));
			mThread.start();
		}catch(Exception e){
			Toast.makeText(
					MyBankCardRegeistActivity.this,
					"데이터 처리에 실패 하였습니다. 잠시후 다시 시도 해주세요.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 카드목록 호출 이벤트 핸들러
	 */
	Handler bankListHandler = new Handler() {
        public void handleMessage(Message msg) {
        	int resultCode = msg.getData().getInt("rt");
        	String resultString = msg.getData().getString("rs");
        	DNASOSRequester.Form resultForm  = (DNASOSRequester.Form)msg.getData().getSerializable("form");
        	if(resultCode == 0){
        		// The form's card list replaces the field, then setCardLayout redraws the slots
        		// from it. On failure setCardLayout is not called, so all four slots stay
        		// clickable as setOnClickListener left them.
        		cardList = resultForm.cardList;
        		setCardLayout();
        	}else{
        		Toast.makeText(MyBankCardRegeistActivity.this, resultString,Toast.LENGTH_SHORT).show();
            }
        }
	};
	
	/**
	 * 1 ~ 4번까지 카드에 대한 셋팅
	 */
	private void setCardLayout()
	{
		SharedPreferences pref = this.getSharedPreferences("pref_zalvelia",Activity.MODE_PRIVATE);
		
		// setOnClickListener in onCreate made all four slots clickable, so each is switched off
		// here and switched back on only if the preference lists it.
		layNo1.setClickable(false);
		layNo2.setClickable(false);
		layNo3.setClickable(false);
		layNo4.setClickable(false);
		
		txtNo1.setTextColor(Color.parseColor("#999999"));
		txtNo1.setBackgroundResource(R.drawable.btn_tap_d);
		
		txtNo2.setTextColor(Color.parseColor("#999999"));
		txtNo2.setBackgroundResource(R.drawable.btn_tap_d);
		
		txtNo3.setTextColor(Color.parseColor("#999999"));
		txtNo3.setBackgroundResource(R.drawable.btn_tap_d);
		
		txtNo4.setTextColor(Color.parseColor("#999999"));
		txtNo4.setBackgroundResource(R.drawable.btn_tap_d);
		
		// Stays 0 if the preference names no slot; selectCardNumber(0) then only clears the form
		// and selects nothing. Example: a stored value of "24" enables slots 2 and 4 and selects
		// slot 2, because only the first match sets this.
		int firstClickPoint = 0;
		// Membership is a substring test for the digit, so the order and any other characters in
		// the stored value do not matter.
		if(pref.getString("my_card_reg_possibe", "").contains("1"))
		{
			layNo1.setClickable(true);
			card1Able = true;
			firstClickPoint = 1;
		}
		if(pref.getString("my_card_reg_possibe", "").contains("2"))
		{
			layNo2.setClickable(true);
			card2Able = true;
			if(firstClickPoint == 0)
			{
				firstClickPoint = 2;
			}
		}
		if(pref.getString("my_card_reg_possibe", "").contains("3"))
		{
			layNo3.setClickable(true);
			card3Able = true;
			if(firstClickPoint == 0)
			{
				firstClickPoint = 3;
			}
		}
		if(pref.getString("my_card_reg_possibe", "").contains("4"))
		{
			layNo4.setClickable(true);
			card4Able = true;
			if(firstClickPoint == 0)
			{
				firstClickPoint = 4;
			}
		}
		
		// 선택 포인트 셋팅.
		selectCardNumber(firstClickPoint);
	}
	
	/**
	 * 1 ~ 4번까지 카드에 대한 선택 이벤트 루틴.
	 * @param number
	 */
	private void selectCardNumber(int number)
	{
		// reset clears the form and redraws every slot before the chosen one is highlighted, so a
		// number outside 1 to 4, such as 0, leaves nothing selected.
		reset();
		if(number == 1)
		{
			// The four branches are identical except for the slot number, so a change to one must
			// be made to all four.
			if(cardList != null && cardList.size() > 0)
			{
				boolean isFind=false;
				// The loop does not stop at a match; if two items share a slot number, each is
				// applied in turn and the last one's values stay in the form.
				for(int i=0;i<cardList.size();i++)
				{
					if(cardList.get(i).getNumber() == 1)
					{
						settingCardInfo(cardList.get(i));
						isFind = true;
					}
				}
				// With no saved card for the slot, a new item carrying only the number is applied,
				// which highlights the slot and leaves the fields empty for a new entry.
				if(!isFind)
				{
					MyBankCardItem addCardItem = new MyBankCardItem();
					addCardItem.setNumber(1);
					settingCardInfo(addCardItem);
				}
			}else{
				MyBankCardItem addCardItem = new MyBankCardItem();
				addCardItem.setNumber(1);
				settingCardInfo(addCardItem);
			}
		}
		else if(number == 2)
		{
			if(cardList != null && cardList.size() > 0)
			{
				boolean isFind=false;
				for(int i=0;i<cardList.size();i++)
				{
					if(cardList.get(i).getNumber() == 2)
					{
						settingCardInfo(cardList.get(i));
						isFind = true;
					}
				}
				if(!isFind)
				{
					MyBankCardItem addCardItem = new MyBankCardItem();
					addCardItem.setNumber(2);
					settingCardInfo(addCardItem);
				}
			}else{
				MyBankCardItem addCardItem = new MyBankCardItem();
				addCardItem.setNumber(2);
				settingCardInfo(addCardItem);
			}
		}else if(number == 3)
		{
			if(cardList != null && cardList.size() > 0)
			{
				boolean isFind=false;
				for(int i=0;i<cardList.size();i++)
				{
					if(cardList.get(i).getNumber() == 3)
					{
						settingCardInfo(cardList.get(i));
						isFind = true;
					}
				}
				if(!isFind)
				{
					MyBankCardItem addCardItem = new MyBankCardItem();
					addCardItem.setNumber(3);
					settingCardInfo(addCardItem);
				}
			}else{
				MyBankCardItem addCardItem = new MyBankCardItem();
				addCardItem.setNumber(3);
				settingCardInfo(addCardItem);
			}
		}else if(number == 4)
		{
			if(cardList != null && cardList.size() > 0)
			{
				boolean isFind=false;
				for(int i=0;i<cardList.size();i++)
				{
					if(cardList.get(i).getNumber() == 4)
					{
						settingCardInfo(cardList.get(i));
						isFind = true;
					}
				}
				if(!isFind)
				{
					MyBankCardItem addCardItem = new MyBankCardItem();
					addCardItem.setNumber(4);
					settingCardInfo(addCardItem);
				}
			}else{
				MyBankCardItem addCardItem = new MyBankCardItem();
				addCardItem.setNumber(4);
				settingCardInfo(addCardItem);
			}
		}
	}
	
	/**
	 * 데이터 초기화
	 */
	private void reset()
	{
		// Every slot is first drawn grey, then those allowed by setCardLayout are redrawn in the
		// enabled colour; settingCardInfo highlights the selected one afterwards.
		txtNo1.setTextColor(Color.parseColor("#999999"));
		txtNo1.setBackgroundResource(R.drawable.btn_tap_d);
		
		txtNo2.setTextColor(Color.parseColor("#999999"));
		txtNo2.setBackgroundResource(R.drawable.btn_tap_d);
		
		txtNo3.setTextColor(Color.parseColor("#999999"));
		txtNo3.setBackgroundResource(R.drawable.btn_tap_d);
		
		txtNo4.setTextColor(Color.parseColor("#999999"));
		txtNo4.setBackgroundResource(R.drawable.btn_tap_d);
		
		if(card1Able)
		{
			txtNo1.setTextColor(Color.parseColor("#6ebbf6"));
			txtNo1.setBackgroundResource(R.drawable.btn_tap_n);
		}
		if(card2Able)
		{
			txtNo2.setTextColor(Color.parseColor("#6ebbf6"));
			txtNo2.setBackgroundResource(R.drawable.btn_tap_n);
		}
		if(card3Able)
		{
			txtNo3.setTextColor(Color.parseColor("#6ebbf6"));
			txtNo3.setBackgroundResource(R.drawable.btn_tap_n);
		}
		if(card4Able)
		{
			txtNo4.setTextColor(Color.parseColor("#6ebbf6"));
			txtNo4.setBackgroundResource(R.drawable.btn_tap_n);
		}
		
		
		// Clearing the type here means a slot whose saved card has no recognised type needs a type
		// chosen again before cardReg will send it.
		selectCardType = "";
		extName.setText("");
		imgCredit.setBackgroundResource(R.drawable.btn_radio_n);
		imgCheck.setBackgroundResource(R.drawable.btn_radio_n);
		imgEtc.setBackgroundResource(R.drawable.btn_radio_n);
		extCardFirst.setText("");
		extCardLast.setText("");
	}
	
	private void settingCardInfo(MyBankCardItem item)
	{
		// The slot number is taken from the item, not from the caller, so an item numbered outside
		// 1 to 4 leaves selectCardNumber at 0 and no slot highlighted.
		selectCardNumber = 0;
		if(item.getNumber() == 1)
		{
			txtNo1.setTextColor(Color.parseColor("#ffffff"));
			txtNo1.setBackgroundResource(R.drawable.btn_tap_p);
			selectCardNumber = 1;
		}else if(item.getNumber() == 2)
		{
			txtNo2.setTextColor(Color.parseColor("#ffffff"));
			txtNo2.setBackgroundResource(R.drawable.btn_tap_p);
			selectCardNumber = 2;
		}else if(item.getNumber() == 3)
		{
			txtNo3.setTextColor(Color.parseColor("#ffffff"));
			txtNo3.setBackgroundResource(R.drawable.btn_tap_p);
			selectCardNumber = 3;
		}else if(item.getNumber() == 4)
		{
			txtNo4.setTextColor(Color.parseColor("#ffffff"));
			txtNo4.setBackgroundResource(R.drawable.btn_tap_p);
			selectCardNumber = 4;
		}
		
		// Values that are null, empty or the literal text "null" are skipped, leaving the field
		// blank as reset() left it.
		if(item.getName() != null && item.getName().length() > 0 && !item.getName().equalsIgnoreCase("null")) { extName.setText(item.getName()); }
		
		// The saved type is matched case-insensitively, but the field always takes the constant's
		// upper-case spelling; a saved "credit" selects the credit radio and is sent as "CREDIT".
		selectCardType = "";
		if(item.getType() != null && item.getType().equalsIgnoreCase(CREDIT_CARD))
		{
			imgCredit.setBackgroundResource(R.drawable.btn_radio_p);
			selectCardType = CREDIT_CARD;
		}
		else if(item.getType() != null && item.getType().equalsIgnoreCase(CHECK_CARD))
		{
			imgCheck.setBackgroundResource(R.drawable.btn_radio_p);
			selectCardType = CHECK_CARD;
		}
		else if(item.getType() != null && item.getType().equalsIgnoreCase(ETC_CARD))
		{
			imgEtc.setBackgroundResource(R.drawable.btn_radio_p);
			selectCardType = ETC_CARD;
		}
		
		// Both number fields follow the same rule as the name, so a card saved without digits
		// shows empty fields that cardReg will reject.
		if(item.getFirstNumber() != null && item.getFirstNumber().length() > 0 && !item.getFirstNumber().equalsIgnoreCase("null")) { extCardFirst.setText(item.getFirstNumber()); }
		if(item.getLastNumber() != null && item.getLastNumber().length() > 0 && !item.getLastNumber().equalsIgnoreCase("null")) { extCardLast.setText(item.getLastNumber()); }
		
		// Copied without any check, so the value cardReg sends is always the one from the most
		// recently selected item.
		countryCode = item.getCountryCode();
	}
	
	/**
	 * 카드 구분 선택
	 * @param type
	 */
	public void selectCardType(int type)
	{
		// Only redraws the radio images; the caller in onClick sets selectCardType itself. Types
		// 1, 2 and 3 map to credit, check and other; any other value leaves all three unselected.
		imgCredit.setBackgroundResource(R.drawable.btn_radio_n);
		imgCheck.setBackgroundResource(R.drawable.btn_radio_n);
		imgEtc.setBackgroundResource(R.drawable.btn_radio_n);
		
		if(type == 1)
		{
			imgCredit.setBackgroundResource(R.drawable.btn_radio_p);
		}else if(type == 2)
		{
			imgCheck.setBackgroundResource(R.drawable.btn_radio_p);
		}else if(type == 3)
		{
			imgEtc.setBackgroundResource(R.drawable.btn_radio_p);
		}
	}
	
	
	/*=====================================================================
	 * View Click 핸들러
	 =====================================================================*/
	@Override
	public void onClick(View view) {
		// Views are compared by identity, so each branch matches exactly one field bound in
		// onCreate.
		if(view == btnBack) {
			// 이전버튼 액티비티 종료
			finish();
		}else if(view == layNo1)
		{
			// 카드 1번 클릭 이벤트
			selectCardNumber(1);
		}else if(view == layNo2)
		{
			// 카드 2번 클릭 이벤트
			selectCardNumber(2);
		}else if(view == layNo3)
		{
			// 카드 3번 클릭 이벤트
			selectCardNumber(3);
		}else if(view == layNo4)
		{
			// 카드 4번 클릭 이벤트
			selectCardNumber(4);
		}else if(view == layCredit)
		{
			// 카드구분 신용카드 클릭 이벤트
			selectCardType = CREDIT_CARD;
			// Choosing a type also clears both card number fields, so the digits must be entered
			// again after the type changes.
			extCardFirst.setText("");
			extCardLast.setText("");
			selectCardType(1);
		}else if(view == layCheck)
		{
			// 카드구분 체크카드 클릭 이벤트
			selectCardType = CHECK_CARD;
			extCardFirst.setText("");
			extCardLast.setText("");
			selectCardType(2);
		}else if(view == layEtc)
		{
			// 카드구분 기타카드 클릭 이벤트
			selectCardType = ETC_CARD;
			extCardFirst.setText("");
			extCardLast.setText("");
			selectCardType(3);
		}else if(view == txtOk)
		{
			// 저장버튼 클릭 이벤트
			cardReg();
		}else if(view == txtCancel)
		{
			// 취소버튼 클릭 이벤트
			finish();
		}
		
		
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the detector even though onStop has already stopped it in the normal lifecycle
        // order.
        sd.stop();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Restarts the detector stopped in onStop; on first launch this follows the start in
        // onCreate, so start is called twice then.
        sd.start(sensorManager);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		sd.stop();
	}

	@Override
    public void hearShake() {
		SharedPreferences prefs = this.getSharedPreferences("pref_zalvelia",Activity.MODE_PRIVATE);
		// The flag is set before the new screen starts, so repeated shakes open ShakepageActivity
		// only once while the flag stays true.
		if(!prefs.getBoolean("shake_flag", false))
		{
			SharedPreferences.Editor edit = prefs.edit();
			// commit writes synchronously, so the flag is stored before startActivity runs.
			edit.putBoolean("shake_flag", true);
			edit.commit();
			
			// 흔들기에 대한 처리
			startActivity(new Intent(this, ShakepageActivity.class));
		}
    }
}
