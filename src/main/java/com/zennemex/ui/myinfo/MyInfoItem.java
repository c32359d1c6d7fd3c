/*
 * Holds one row of the info list: an id, an optional icon, a display title and a description. It
 * also defines string constants usable as ids and as numbered titles. MyInfoArrayAdapter in the
 * same package reads the title field directly and chooses a row's layout by comparing it with
 * exact title literals, so a changed title constant stops matching its branch there.
 */
package com.zennemex.ui.myinfo;

import android.graphics.drawable.Drawable;

public class MyInfoItem{

	/**
	 * Id values name a row by meaning, independent of its title text and list position; toString
	 * returns this id.
	 */
	public static final String ID_TODAY_DNA_PAYMENT_LIST		= "today_dna_payment_list";
	public static final String ID_BANK_CARD_REG			= "bank_card_reg";
	public static final String ID_MY_REG_CARD_USE_HISTORY		= "my_reg_card_use_history";
	public static final String ID_MEMBER_HELPCENTER_CHOICE	= "member_helpcenter_choice";
	public static final String ID_GROUP_POINT			= "group_point";
	public static final String ID_RECOMAND				= "recomand_info";
	public static final String ID_RANK					= "rank_info";
	public static final String ID_FRIEND_INVITE			= "friend_invite";
	public static final String ID_KAKAOTALK_LINK		= "kakaotalk_Link";
	public static final String ID_NOTICE				= "notice";
	public static final String ID_HELP					= "help";
	public static final String ID_FAQ					= "faq";
	public static final String ID_SYNC_LIST				= "sync_list";
	public static final String ID_BANK					= "bank_count";
	public static final String ID_ATTAND				= "attendance_info";
	public static final String ID_AGREECHK		                	= "agree_chk";
	public static final String ID_SUB_SERVICE			= "sub_service";
	public static final String ID_SEVICE_CANCEL			= "service_cancel";
	public static final String ID_MEMBER_HELPCENTER_REQUEST	= "member_helpcenter_request";
	public static final String ID_NAME_CHANGE			= "name_change";
	public static final String ID_DNA_CARE_INFO			= "dna_care_info";
	public static final String ID_TODAY_NEW_MEMBER			= "today_new_member";
	public static final String ID_ADPOINT_RANK			= "mvno_info";
	public static final String ID_APP_NOTI				= "app_notice";	
	public static final String ID_MY_CENTER_MEMBER_LIST		= "my_center_member_list";	
	public static final String ID_COMPANY_RESPONSE		= "company_response";
	public static final String ID_DOWN_APP				= "download_app";	
	public static final String ID_DOWN_GAME				= "download_game";
	public static final String ID_NATIONAL_CALL			= "national_call";
	public static final String ID_MARKETPLACE			= "marketplace";
	public static final String ID_POINT_CHECK			= "point_check";
	public static final String ID_VERSION				= "version";
	public static final String ID_AUTO_SENDSMS			= "send_invite_sms";
	public static final String ID_AUTO_SYNC_FRI			= "auto_sync_friend";
		
	
	/**
	 * The numbering in these titles is display text only. The adapter colours rows by list
	 * position, not by these numbers, and matches the "2.", "13." and "18." entries by complete
	 * text, ignoring case.
	 */
	public static final String MYINFO_TXT_NOTICE_APP					= "1. DNA SOS 공지사항";
	public static final String MYINFO_TXT_BANK_CARD_REG					= "2. 본인 은행카드 등록";
	public static final String MYINFO_TXT_MY_REG_CARD_USE_HISTORY		= "3. 본인 등록 카드사용 보기";	
	public static final String MYINFO_TXT_MEMBER_HELPCENTER_CHOICE		= "4. 회원등록 도움센터 선택";
	public static final String MYINFO_TXT_GROUP_POINT					= "5. 본인그룹 포인트보기";
	public static final String MYINFO_TXT_RECOMAND						= "6. 본인 추천인 정보";
	public static final String MYINFO_TXT_RANK							= "7. 오늘의 순위보기";	
	public static final String MYINFO_TXT_FRIEND_INVITE					= "8. 친구 초대하기";
	public static final String MYINFO_TXT_KAKAOTALK_LINK				= "9. 카카오톡 친구 추천";
	public static final String MYINFO_TXT_NOTICE						= "10. 유통사 공지사항";
	public static final String MYINFO_TXT_HELP							= "11. 어플 사용 도움말";
	public static final String MYINFO_TXT_FAQ							= "12. 어플 사용 질문과답변(FAQ)";
	public static final String MYINFO_TXT_SYNC_LIST						= "13. 연락처 동기화";
	public static final String MYINFO_TXT_ATTAND						= "15. 출석하기(VIP회원 광고포인트)";
	public static final String MYINFO_TXT_VERSION						= "16. 버전정보";
	public static final String MYINFO_TXT_AGREECHK						= "17. 동의한 내용조회";	
	public static final String MYINFO_TXT_SEVICE_CANCEL					= "18. 이용해지(적립된 포인트 소멸)";
	public static final String MYINFO_TXT_DOWN_GAME						= "19. DNA SOS로 가기(Play 스토어)";
	public static final String MYINFO_TXT_MEMBER_HELPCENTER_REQUEST		= "20. 회원등록 도움센터 개설신청";
	public static final String MYINFO_TXT_NAME_CHANGE					= "21. 내정보 수정(ID,이름,추천인)";
	public static final String MYINFO_TXT_ADPOINT_RANK					= "22. DNA SOS 정보 안내(문자수신) ";
	
	/**
	 * Package-private fields with no setters; the adapter in this package reads title directly.
	 */
	Drawable	icon;
	
	
	String		id;
	String  	title;
	/**
	 * Not assigned by the constructor, so it stays null unless code in this package sets it.
	 */
	String		my050;
	String  	description;

	/**
	 * Stores the arguments as given with no null checks; a null title makes the adapter's contains
	 * and equalsIgnoreCase calls throw when the row is drawn.
	 */
	public MyInfoItem(String id, Drawable img, String title, String des)
	{
		this.id = id;
		this.icon = img;
		this.title = title;
		this.description = des;

	}

	/**
	 * Returns the id rather than the title, so string conversion or logging of an item shows the
	 * id.
	 */
	@Override
	public String toString(){
		return this.id;
	}

}
