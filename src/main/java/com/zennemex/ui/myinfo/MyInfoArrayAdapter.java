/*
 * Binds a list of MyInfoItem rows to the myinfo_item layout for a list view. The adapter keeps its
 * own copy of the items; reload replaces that copy and notifies observers, and getCount and
 * getItem read only that copy. For each row, getView picks which sub-layouts to show by comparing
 * the item's full title text. It colours the title red when a per-position "last read date"
 * preference is not today. Row state is read from the "pref_zalvelia" shared preferences, and
 * mHandler writes two flags to the same file when a result message arrives.
 */
package com.zennemex.ui.myinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dnasos.talk.R;
import com.zalvelia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class MyInfoArrayAdapter extends ArrayAdapter<MyInfoItem> {

	public static final String THIS_FILE = "MyInfoArrayAdapter";
	private Context context;
	private int textViewResourceId;
	int pas_intro_cnt=0;
	/**
	 * Backing list read by getCount and getItem; the list handed to super stays inside
	 * ArrayAdapter, so ArrayAdapter's own add or clear would not change what this adapter shows.
	 */
	public List<MyInfoItem> infoItems = new ArrayList<MyInfoItem>();		
	Thread mThread;
	private int[] colors1 = new int[] { 0xB3FFBB00 };
	private int[] colors2 = new int[] { 0xB3FFFFFF };
	
	/**
	 * Copies the element references into infoItems, so later changes to the caller's list are not
	 * seen until reload is called.
	 */
	public MyInfoArrayAdapter(Context context, int textViewResourceId, List<MyInfoItem> items) {		
		super(context, textViewResourceId, items);
		this.context = context;	          
		this.textViewResourceId = textViewResourceId;		
        infoItems.addAll(items);
	}
	
	/**
	 * Clearing first makes the call a replacement rather than an append; notifyDataSetChanged then
	 * makes the list view query getCount and getView again, and an empty list leaves zero rows.
	 */
	public void reload(List<MyInfoItem> items) {
		infoItems.clear();
		infoItems.addAll(items);		
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {		
		return infoItems.size();
	}	
	
	@Override
	public MyInfoItem getItem(int position) {
		return infoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across reload or reordering.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row still carries the previous row's text, visibility and colour, so every
		// view touched below is set again on each call rather than only at inflation.
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.myinfo_item, parent, false);
	
		}
		
		MyInfoItem item = getItem(position);
		TextView tvTitle = (TextView) view.findViewById(R.id.my_info_title_name);
		TextView tvBold = (TextView) view.findViewById(R.id.my_info_title_bold);
		tvBold.setVisibility(View.GONE);
		String my050="";
		
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		TextView tvBadge =(TextView) view.findViewById(R.id.my_info_new_badge);
		try{
			 // getLine1Number can return null or throw; a null makes replace throw, and either
			 // exception leaves my050 null or as read, so the length check below skips formatting.
			 // Example: a number starting "+8210" becomes "010".
			 my050=telManager.getLine1Number();
			 my050=my050.replace("+82", "0");
		}catch (Exception e) {
		}
		TextView my050_tv=(TextView) view.findViewById(R.id.my_info_050_num);
		if(my050!=null && my050.length()>0){
			my050_tv.setText(PhoneNumberUtils.formatNumber(my050));	
		}
		
		View lay050=view.findViewById(R.id.my_info_050_layout);
		View layOnOff=view.findViewById(R.id.my_info_onoff_layout);
		View laySync=view.findViewById(R.id.my_sync_layout);
		View layNewList=view.findViewById(R.id.my_info_newlist_layout);
		ImageView onImg=(ImageView)view.findViewById(R.id.my_info_on);
		ImageView offImg=(ImageView)view.findViewById(R.id.my_info_off);
		ImageView syncOnImg=(ImageView)view.findViewById(R.id.my_sunc_on);
		ImageView newViewImg=(ImageView)view.findViewById(R.id.my_info_new_view);
		View layServiceCancel=view.findViewById(R.id.my_info_service_cancel_layout);
		ImageView imgServiceCancel=(ImageView)view.findViewById(R.id.img_service_cancel);
		View layArrow=view.findViewById(R.id.my_arrow_layout);
		SharedPreferences pref1=context.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		
		String user_id=pref1.getString("join_id", "");
		
		// Titles containing "25." also show the stored join_id in bold, and other rows hide it
		// again. Concatenating with the tab turns the Spanned from fromHtml into plain text, so
		// entities are decoded but styling is dropped.
		if(item.title.contains("25.")){
			tvTitle.setText("	"+Html.fromHtml(item.title));
			tvBold.setText(user_id);
			tvBold.setVisibility(View.VISIBLE);
		}else{
			tvTitle.setText("	"+Html.fromHtml(item.title));
			tvBold.setVisibility(View.GONE);
		}
		// Overwrites any text set from the device number on every call; an absent "user_050"
		// preference formats the empty string.
		my050_tv.setText(PhoneNumberUtils.formatNumber(pref1.getString("user_050", "")));
		// Hidden by default so that only the branch for the "23." title can show the badge.
		tvBadge.setVisibility(View.GONE);
		// Each branch compares the whole title, ignoring case, and sets all seven sub-layouts so a
		// recycled row is fully reset. A title that differs by any character, such as a trailing
		// space, falls through to the last branch.
		if(item.title.equalsIgnoreCase("2. 본인 은행카드 등록")){
			
			layOnOff.setVisibility(View.GONE);
			newViewImg.setVisibility(View.VISIBLE);
			lay050.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
			layArrow.setVisibility(View.GONE);
			laySync.setVisibility(View.GONE);
			layNewList.setVisibility(View.GONE);
		}else if(item.title.equalsIgnoreCase("18. 이용해지(적립된 포인트 소멸)")){
			
			newViewImg.setVisibility(View.GONE);
			lay050.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.VISIBLE);
			layArrow.setVisibility(View.GONE);
			layOnOff.setVisibility(View.GONE);
			laySync.setVisibility(View.GONE);
			layNewList.setVisibility(View.GONE);
		}else if(item.title.equalsIgnoreCase("13. 연락처 동기화")){	
			 
			newViewImg.setVisibility(View.GONE);
			lay050.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
			layArrow.setVisibility(View.GONE);
			layOnOff.setVisibility(View.GONE);
			laySync.setVisibility(View.VISIBLE);
			layNewList.setVisibility(View.GONE);
		}else if(item.title.equalsIgnoreCase("23. MVNO 정보 안내(문자수신)")){			
			// The badge text is always set. Example: a count of 3 shows "3", while 0 keeps the
			// badge hidden.
			int noti_count=pref1.getInt("gcm_noti_count", 0);
			tvBadge.setText(""+noti_count);
			if(noti_count>0){
				tvBadge.setVisibility(View.VISIBLE);
			}else{
				tvBadge.setVisibility(View.GONE);
			}
			newViewImg.setVisibility(View.VISIBLE);
			lay050.setVisibility(View.GONE);
			layServiceCancel.setVisibility(View.GONE);
			layArrow.setVisibility(View.GONE);
			layOnOff.setVisibility(View.GONE);
			laySync.setVisibility(View.GONE);
			layNewList.setVisibility(View.GONE);
		}else{
			lay050.setVisibility(View.GONE);
			layOnOff.setVisibility(View.GONE);
			newViewImg.setVisibility(View.VISIBLE);
			layServiceCancel.setVisibility(View.GONE);
			layArrow.setVisibility(View.GONE);
			laySync.setVisibility(View.GONE);
			layNewList.setVisibility(View.GONE);
		}
		// An empty preference gives 0; a non-numeric value makes parseInt throw
		// NumberFormatException, which is not caught here and leaves getView.
		String introcnt=pref1.getString("intro_cnt","");


		if(!introcnt.equals("") && introcnt.length()>=0){
			pas_intro_cnt = Integer.parseInt(introcnt);
		}else{
			pas_intro_cnt = 0;
		}
		
		int redColor = context.getResources().getColor(R.color.red);
		int blackColor = context.getResources().getColor(R.color.black);
		
		// Each key below is tied to a fixed list position in the colour chain, not to an item id,
		// so inserting or reordering items shifts which date colours which row.
		String last_read_item_my_info_notice				= pref1.getString("my_info_last_read_date_notice", "");
		String last_read_item_my_info_my_bank_card_reg		= pref1.getString("my_info_last_read_date_my_bank_card_reg", "");
		String last_read_item_my_info_my_card_view			= pref1.getString("my_info_last_read_date_my_card_view", "");
		String last_read_item_my_info_help_center_choice	= pref1.getString("my_info_last_read_date_help_center_choice", "");
		String last_read_item_my_info_my_group_view			= pref1.getString("my_info_last_read_date_my_group_view", "");
		String last_read_item_my_info_my_recommend_info		= pref1.getString("my_info_last_read_date_my_recommend_info", "");
		String last_read_item_my_info_today_rank			= pref1.getString("my_info_last_read_date_today_rank", "");
		String last_read_item_my_info_invite_sms			= pref1.getString("my_info_last_read_date_invite_sms", "");
		String last_read_item_my_info_invite_kakao			= pref1.getString("my_info_last_read_date_invite_kakao", "");
		String last_read_item_my_info_company_notice		= pref1.getString("my_info_last_read_date_company_notice", "");
		String last_read_item_my_info_help					= pref1.getString("my_info_last_read_date_help", "");
		String last_read_item_my_info_faq					= pref1.getString("my_info_last_read_date_faq", "");
		String last_read_item_my_info_sync					= pref1.getString("my_info_last_read_date_sync", "");
		String last_read_item_my_info_bank_account_reg		= pref1.getString("my_info_last_read_date_bank_account_reg", "");
		String last_read_item_my_info_attend				= pref1.getString("my_info_last_read_date_attend", "");
		String last_read_item_my_info_agree					= pref1.getString("my_info_last_read_date_agree", "");
		String last_read_item_my_info_gold_egg				= pref1.getString("my_info_last_read_date_gold_egg", "");
		String last_read_item_my_info_help_center_reg		= pref1.getString("my_info_last_read_date_help_center_reg", "");
		String last_read_item_my_info_my_info_modi			= pref1.getString("my_info_last_read_date_my_info_modi", "");
		String last_read_item_my_info_dna_info				= pref1.getString("my_info_last_read_date_dna_info", "");
		String last_read_item_my_info_today_new_member		= pref1.getString("my_info_last_read_date_today_new_member", "");
		String last_read_item_my_info_my_center_customer	= pref1.getString("my_info_last_read_date_my_center_customer", "");
		String last_read_item_my_info_company_request		= pref1.getString("my_info_last_read_date_company_request", "");
		
		// Items not read today are shown in red, all others in black
		if(position==0 && !DateUtil.isTodayCheck(last_read_item_my_info_notice)) {
			// Example: position 0 with a notice date that is not today turns red. If it was read
			// today, no later condition matches position 0, so the final else sets black.
			tvTitle.setTextColor(redColor);
		}
		else if(position==1 && !DateUtil.isTodayCheck(last_read_item_my_info_my_bank_card_reg)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==2 && !DateUtil.isTodayCheck(last_read_item_my_info_my_card_view)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==3 && !DateUtil.isTodayCheck(last_read_item_my_info_help_center_choice)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==4 && !DateUtil.isTodayCheck(last_read_item_my_info_my_group_view)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==5 && !DateUtil.isTodayCheck(last_read_item_my_info_my_recommend_info)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==6 && !DateUtil.isTodayCheck(last_read_item_my_info_today_rank)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==7 && !DateUtil.isTodayCheck(last_read_item_my_info_invite_sms)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==8 && !DateUtil.isTodayCheck(last_read_item_my_info_invite_kakao)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==9 && !DateUtil.isTodayCheck(last_read_item_my_info_company_notice)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==10 && !DateUtil.isTodayCheck(last_read_item_my_info_help)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==11 && !DateUtil.isTodayCheck(last_read_item_my_info_faq)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==12 && !DateUtil.isTodayCheck(last_read_item_my_info_sync)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==13 && !DateUtil.isTodayCheck(last_read_item_my_info_bank_account_reg)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==14 && !DateUtil.isTodayCheck(last_read_item_my_info_attend)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==16 && !DateUtil.isTodayCheck(last_read_item_my_info_agree)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==18 && !DateUtil.isTodayCheck(last_read_item_my_info_gold_egg)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==19 && !DateUtil.isTodayCheck(last_read_item_my_info_help_center_reg)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==20 && !DateUtil.isTodayCheck(last_read_item_my_info_my_info_modi)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==21 && !DateUtil.isTodayCheck(last_read_item_my_info_dna_info)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==22 && !DateUtil.isTodayCheck(last_read_item_my_info_today_new_member)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==24 && !DateUtil.isTodayCheck(last_read_item_my_info_my_center_customer)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==25 && !DateUtil.isTodayCheck(last_read_item_my_info_company_request)) {
			tvTitle.setTextColor(redColor);
		}
		else if(position==17) {
			// Positions 15, 17, 23 and any beyond 25 have no date check and are always black.
			tvTitle.setTextColor(blackColor);
		}
		else {
			// Every path sets a colour, which keeps a recycled row from staying red after it is
			// rebound to a row read today.
			tvTitle.setTextColor(blackColor);
		}
		
				
		// The same view is returned whether it was inflated or recycled.
		return view;
	}
	
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that constructs the
	 * adapter, so handleMessage, and the Toast calls in it, run on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			// Bundle.getInt returns 0 for a missing key, so a message without ERR_CODE is handled
			// as success.
			int r = msg.getData().getInt("ERR_CODE");
			if (r == 0) {					
				
				try{
					SharedPreferences pref = context.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
				
					
					// Both flags are set to "0" and each commit writes synchronously. An exception
					// is only printed, and the success toast is still shown afterwards.
					SharedPreferences.Editor ed = pref.edit();
					ed.putString("main_agree_flag", "0");	
					ed.commit();	
					ed.putString("auto_login", "0");	
					ed.commit();					
					Integer.parseInt(pref.getString("main_agree_flag", "0"));
										
				}catch (Exception e) {
					System.out.println("agree error : "+e.getMessage());
				}
				
				Toast.makeText(context, "서비스 해지 완료 되었습니다.", Toast.LENGTH_LONG).show();
			} else {				
				// Any non-zero code shows only this toast and leaves the preferences untouched.
				Toast.makeText(context, "네트워크 작업중 오류가 발생 하였습니다. \n 잠시후에 다시 시도 해 보세요.", Toast.LENGTH_LONG).show();	
			}				
			
		}
	};
	
}
