/*
 * Gathers the app's fixed strings in one class: the SQLite database file name and schema version,
 * the table and column names used to build and query that database, and the Korean texts shown in
 * dialogs, progress indicators and error messages. Every member is static, so callers read them
 * directly without an instance, and implementing BaseColumns adds the platform's _ID and _COUNT
 * names to the same namespace. All members but FAVORITE_FLAG are final String or int constants,
 * which Java copies into each class that uses them at compile time, so a changed value reaches a
 * caller only once that caller is recompiled. FAVORITE_FLAG is a plain mutable static holding
 * "false" as text, so it is state shared by the whole process and is read and written as a string,
 * not a boolean.
 */
package com.zennemex.db;

import android.provider.BaseColumns;

/**
 * Inheriting from BaseColumns makes _ID reachable as Constants._ID; its value is "_id", the same
 * string TABLE_PRODUCT_FIELD_ID spells out, so either name addresses that column.
 */
public class Constants implements BaseColumns { 

    /**
     * Integer schema number for the database, the one int among the constants; a database file
     * already on the device keeps the table and column names it was created with, so changing the
     * names below leaves older files holding the previous layout.
     */
    public static final int DATABASE_VERSION = 3;										//데드 베이스 버전
    /**
     * File name of the SQLite database; a different name points to a different file, so data
     * already stored stays under the old name.
     */
    public static final String DATABASE = "AUTO_android.db";									//안드로이드용 db이름정의
    public static final String TABLE_SETTINGS = "settings";

    /**
     * The settings columns are the plain words key and value, without the leading underscore that
     * most other column names here carry.
     */
    public static final String TABLE_SETTINGS_FIELD_KEY = "key";
    public static final String TABLE_SETTINGS_FIELD_VALUE = "value";

  

    /**
     * Column strings repeat across tables: _seq appears here and in the voice-contents table, and
     * _img here and in the product table, so a query joining those tables has to qualify each such
     * column with its table name.
     */
    public static final String TABLE_AD = "openNanumad";									//광고 db 테이블
    public static final String TABLE_AD_FIELD_LINK = "_link";
    public static final String TABLE_AD_FIELD_IMG = "_img";
    public static final String TABLE_AD_FIELD_GRP_NO = "_grp_no";
    public static final String TABLE_AD_FIELD_SUB_NO = "_sub_no";
    public static final String TABLE_AD_FIELD_SEQ = "_seq";


    public static final String TABLE_AD_OPTION = "openNanumadoption";							//광고 옵션
    public static final String TABLE_AD_OPTION_FIELD_STEP_NO = "_step_no";
    public static final String TABLE_AD_OPTION_FIELD_ISRANDOM = "_israndom";
    public static final String TABLE_AD_OPTION_FIELD_CHANGETM = "_changetm";


    /**
     * The VNADDR, ADDRS and FAVORITE tables each have a number column and a _050 column, but every
     * one of those column strings is distinct, so none of them collide when these tables are
     * queried together.
     */
    public static final String TABLE_VNADDR = "openNanumvnaddr";								//050 번호 주소 db
    public static final String TABLE_VNADDR_FIELD_NUM = "_vnaddr_num";
    public static final String TABLE_VNADDR_FIELD_050 = "_vnum";
    public static final String TABLE_VNADDR_FIELD_ISMEMBER = "_ismember";


    public static final String TABLE_ADDRS = "openNanumaddrs";								//연락처 db 이름
    public static final String TABLE_ADDRS_FIELD_NUM = "_addr_num";
    public static final String TABLE_ADDRS_FIELD_050 = "_addr_vnum";
    public static final String TABLE_ADDRS_FIELD_ISMEMBER = "_addr_ismember";
    public static final String TABLE_ADDRS_FIELD_ISCHECKED = "_addr_ischecked";

    /**
     * Upper-case keys such as NAME and HP_NUM form a separate set from the underscore-prefixed
     * TABLE_ADDRS_FIELD_* columns above; the two sets share no string, so one cannot stand in for
     * the other.
     */
    public static final String ADDR_COL_NAME = "NAME";
    public static final String ADDR_COL_PHONE_NUMBER = "HP_NUM";

    public static final String ADDR_COL_CUST_ID = "CUST_ID";
    public static final String ADDR_COL_VNUMBER = "V_NUM";
    public static final String ADDR_COL_MEMBER_YN = "MB_YN";
    public static final String ADDR_COL_MY_INTRO_YN = "MY_INTRO_YN";
    public static final String ADDR_COL_READ_YN = "READ_YN";
    public static final String ADDR_COL_AGREE = "AGREE";
    public static final String ADDR_COL_SPECIAL_CHARGE = "S_CHARGE";

    public static final String TABLE_VOICE_CONTENTS = "openNanumvoicecontents";				//보이스컨텐트 tb
    public static final String TABLE_VOICE_CONTENTS_FIELD_SEQ = "_seq";
    public static final String TABLE_VOICE_CONTENTS_FIELD_DTMFS = "_dtmfs";
    public static final String TABLE_VOICE_CONTENTS_FIELD_ORD = "_ord";
    public static final String TABLE_VOICE_CONTENTS_FIELD_NAME = "_name";
    public static final String TABLE_VOICE_CONTENTS_FIELD_CONTENT = "_content";
    public static final String TABLE_VOICE_CONTENTS_FIELD_DURATION = "_duration";
    public static final String TABLE_VOICE_CONTENTS_FIELD_ICON_URL = "_icon_url";
    public static final String TABLE_VOICE_CONTENTS_FIELD_TEL_NUM ="_tel_num";


    /**
     * TABLE_APP_NOTICE has no field constants beside it, unlike the other table names in this
     * block.
     */
    public static final String TABLE_APP_NOTICE="app_notice";									//앱공지 tb
    public static final String TABLE_FREECALLLOG = "openNanumfreecalllog";
    public static final String TABLE_FREECALLLOG_FIELD_NUM = "_calllog_num";
    public static final String TABLE_FREECALLLOG_FIELD_DATE = "_date";
    public static final String TABLE_FREECALLLOG_FIELD_COUNI = "_couni";


    public static final String TABLE_EXCLUDEADDR = "openNanumexcludeaddr";					//제외 주소 db
    public static final String TABLE_EXCLUDEADDR_FIELD_NUM = "_num";


    /**
     * The only table here whose key column is named _id, the column name Android's CursorAdapter
     * requires in any Cursor it is given.
     */
    public static final String TABLE_PRODUCT = "openNaviproduct";
    public static final String TABLE_PRODUCT_FIELD_ID = "_id";
    public static final String TABLE_PRODUCT_FIELD_IS_IMG = "_is_img";
    public static final String TABLE_PRODUCT_FIELD_MAIN_IMG = "_img";
    public static final String TABLE_PRODUCT_FIELD_BANNER = "_banner";
    public static final String TABLE_PRODUCT_FIELD_URL = "_url";
    public static final String TABLE_PRODUCT_FIELD_NAME = "_name";

    public static final String TABLE_FAVORITE = "openNanumfavorite";							//즐겨찾기 db
    public static final String TABLE_FAVORITE_FIELD_NUM = "_favo_num";
    public static final String TABLE_FAVORITE_FIELD_050 = "_favo_vnum";
    public static final String TABLE_FAVORITE_FIELD_NAME = "_favo_name";


    /**
     * These strings and the TABLE_MVNO_* ones below carry the TABLE_ prefix but not the
     * TABLE_X_FIELD_ pattern, so the name alone does not show whether each one names a table or a
     * column; go by where it is passed.
     */
    public static final String TABLE_NOTI_CONTENT = "noti_content";
    public static final String TABLE_NOTI_HIT = "noti_hit";
    public static final String TABLE_NOTI_NUMBER = "noti_number";
    public static final String TABLE_NOTI_ORDER = "noti_order";
    public static final String TABLE_NOTI_REG_DT = "noti_reg_dt";
    public static final String TABLE_NOTI_TITELE = "noti_title";


	public static final String TABLE_MVNO_SEQ = "mvno_seq";
	
	public static final String TABLE_MVNO_ID = "mvno_id";
	
	public static final String TABLE_MVNO_DURATION = "mvno_duration";

	public static final String TABLE_MVNO_TYPE = "mvno_type";

	public static final String TABLE_MVNO_AN = "mvno_an";

	public static final String TABLE_MVNO_CALLOG = "mvno_calllog";

	public static final String TABLE_MVNO_BN = "mvno_bn";

	public static final String TABLE_MVNO_START_TIME = "mvno_starttime";

	public static final String TABLE_MVNO_END_TIEM = "mvno_endtime";
               
    //------------------------------------------------------------------------------------------------------------------------------------------------------       
    
    
    //--------------------업데이트 메시지------------------
    public  static final String VERSION_TITLE = "업데이트";
    /**
     * The message contains a \n, so its line break shows only in a view that honours newlines,
     * such as a dialog message.
     */
    public  static final String VERSION_MESSAGE = "DNA SOS이  업그레이드 되었습니다.\n마켓으로 이동하여 다운 받으시겠 습니까?";
    public  static final String VERSION_ALERT_OK = "마켓으로 이동";

    //---------------------------네트워크 에러------------------------

    public  static final String NETWORK_ERROR_MSG = "네트워크 작업중 오류가 발생 하였습니다. \n 잠시후에 다시 시도 해 보세요.";
    /**
     * Despite its name, this text reports that the service cancellation has completed, so it
     * belongs to the cancellation flow rather than to network handling in general.
     */
    public  static final String NETWORK_SUCCESS_MSG = "서비스 해지 완료 되었습니다.";

    //---------------------------------------서비스 해지 ----------------------------------------------------
    public  static final String SERVICE_CANCEL_TITLE = "서비스 해지 요청";
    /**
     * Holds HTML font and br tags; it shows as coloured, multi-line text only after HTML
     * conversion such as Html.fromHtml, and as raw tags if set on a view as plain text.
     */
    public  static final String SERVICE_CANCEL_MESSAGE = "<font color='#FF0000'>DNA SOS 서비스를 해지하면,모든정보, 포인트 및 모든 회원의 연락처가 초기화 되어 소멸됩니다.</font><br><br>서비스 해지 시,더 이상 DNA SOS 서비스를 이용하지 못합니다.<font color='#FF0000'>그래도 해지 하시겠습니까?</font><br><br>해지(탈퇴)시에도 어플은 남아있으므로 재가입은 가능 합니다. 그러나 완벽하게 제거 하시기 위해서는 스마트폰 설정에서 DNA SOS 어플을 제거하시면 됩니다.";



    public  static final String SERVICE_CANCEL_ING = "서비스 해지 중..";



    //----------------------준비 중 메시지 --------------------------------
    public  static final String READY_MESSAGE = "준비 중 입니다.";

    //-----------------------정책 에러----------------------------------------------------
    public  static final String LIMIT_DURATION_OVER = "구내 통화 제한 분수를 초과 하였습니다.\n 내정보에서 4번 항목을 확인후\n 다시 사용해주세요.";
    //------------------------정책 에러 끝 ------------------------------------------------


    //------------------------050 수신자 설정 리스트 title ---------------------------------------------------
    public  static final String DISCOUNT_TITLE = "050 개인번호 지정";
    /**
     * The count of ten numbers is written into the text itself, so a change to that allowance
     * means editing this message as well.
     */
    public  static final String DISCOUNT_MESSAGE = "통화량이 많은 분에게 10개의 050 개인번호를 무료로 부여 할수 있습니다.\n부여 받은 친구 중 한 분이 회원가입 하시면 다른 사람을 추가로 부여 가능 합니다.\n(할인요금제 번호, KT 가입자간 무료통화 요금제 번호에 050 번호를 부여 하면 요금 할인 혜택을 받지 못 할 수 있습니다.)";


    //------------------------즐겨 찾기 추가 ---------------------------------------------------
    public static String FAVORITE_FLAG = "false";
    public  static final String FAVORITES_TITLE = "즐겨 찾기 추가";


    //------------------------주소록 리스트 팝업 - 친구 초대  ---------------------------------------------------
    public  static final String INVATE_ALERT_TITLE = "아래의 초대 SMS나 MMS로 보내시겠습니까?";
    /**
     * The leading blank lines and asterisk bullets are part of the string, so the message's layout
     * comes entirely from the text.
     */
    public  static final String INVATE_ALERT_MESSAGE = "\n\n * 본 메세지는 고객님의 휴대폰 SMS나 MMS를 사용합니다.\n\n *SMS 및 MMS 본인 요금제를 확인한후 보내시기 바랍니다.";
    /**
     * The text opens with a sentence ending ("입니다.") and closes with a link whose query ends in
     * a=, so a caller puts a name or number in front and a value after; for example "Kim" +
     * FRIEND_INVATE + "123" gives one message whose link carries 123 as parameter a.
     */
    public  static final String FRIEND_INVATE = "입니다."+"\"DNA SOS\"로 초대합니다.\nhttp://www.invite.example/if.do?a=";
    /**
     * Same as FRIEND_INVATE except that the service name is not wrapped in escaped double quotes.
     */
    public  static final String FRIEND_INVATE_CALL = "입니다."+"DNA SOS로 초대합니다.\nhttp://www.invite.example/if.do?a=";
    /**
     * Query parameter prefixes without any & separator, so a caller adding a second parameter
     * supplies it, as in "a=123" + "&" + "b=456".
     */
    public  static final String FRILEND_INVATE_FRINUM="b=";
    public  static final String FRILEND_INVATE_MYNUM="a=";

    //------------------------ DB관련 Error 메시지 -------------------------------------------------------
    public  static final String HTTP_ERROR_MESSAGE ="데이터 처리에 실패 하였습니다. 잠시후 다시 시도 해주세요.";
    
    
   
    //-------------------------비밀번호 찾기 Title ----------------------------------
    
    public  static final String LOGIN_TEXT_ID              = "아이디를 입력 하세요.";
    
    public  static final String LOGIN_TEXT_ID_NULL       = "회원 아이디를 입력 해주세요.";
    
    public  static final String LOGIN_TEXT_ALERT_TITLE    = "비밀번호 찾기";
    
    public  static final String LOGIN_TEXT_ALERT_OK        = "확인";
    
    public  static final String LOGIN_TEXT_ALERT_NO      = "취소";
    
    public  static final String LOGIN_TEXT_ALERT_MSG      = "회원님의 가입시 등록하신 이메일로 비밀번호를 보내 드립니다. 이메일로 비밀번호를 받으시겠습니까?";
    
    public  static final String LOGIN_TEXT_PROGRESS        = "로그인중...";
    
    
    
    
     //---------------- 비밀번호 변경 -------------------------------
    
    public static final String  PW_CHANGE_TEXT_TITLE = "비밀번호 변경";
    
    public static final String  PW_CHANGE_TEXT_SUCCESS = "비밀번호 변경이 완료 되었습니다.";
    
    public static final String  PW_CHANGE_TEXT_FAIL  = "입력된 회원 정보가 일치 하지 않습니다.";
    
    public static final String  PW_CHANGE_TEXT_FAIL1 = "비밀번호 변경에 실패 하였습니다. 잠시후 다시 시도 해 주십시오. 실패가 계속 될시 고객센터로 연락 바랍니다.";
    
    /**
     * Identical in text to LOGIN_TEXT_PROGRESS1 but a separate constant, so editing one leaves the
     * other unchanged.
     */
    public static final String  PW_CHANGE_TEXT_PROGRESS = "비밀번호 요청중...";
    
    public static final String  PW_CHANGE_TEXT_PASSWORD       = "새 비밀번호를 입력 해 주세요.";
    
    public static final String  PW_CHANGE_TEXT_PASSWORD_CHECK = "새 비밀번호 확인을 입력 해 주세요.";
    
    //-------------- 회원탈퇴 Title ------------------
    
    public static final String  LOGIN_TEXT_ALERT_TITLE1    = "회원 탈퇴 확인";
    
    /**
     * Two literals joined with +, which Java folds into one compile-time constant;
     * JOIN_TEXT_ALERT_MSG at the end of the class opens with the same sentences but ends with a
     * different question.
     */
    public static final String  LOGIN_TEXT_ALERT_MSG1      = "회원님은 이미 다른 단체로 가입되어 있습니다. 현재의 단체로 새로 이용 하실려면 기존의 단체를 탈퇴 해야 합니다."
                                        +"탈퇴시 기존 단체의 포인트는 전부 소멸 됩니다. 탈퇴하시겠습니까?";
    
    /**
     * Same text as JOIN_TEXT_PASSWORD, kept as its own constant.
     */
    public static final String  LOGIN_TEXT_PW    = "비밀번호를 입력 하세요.";
    
    public static final String  LOGIN_TEXT_PROGRESS1   = "비밀번호 요청중...";
    
    public static final String  LOGIN_TEXT_PROGRESS2   = "탈퇴 요청 중...";
    
    public static final String  LOGIN_TEXT_MAIL_FAIL1  = "회원님의 아이디로 가입된 정보가 없습니다.";
    
    public static final String  LOGIN_TEXT_MAIL_FAIL2  = "메일 전송에 실패 하였습니다.. 잠시 후 다시 시도 하여 주세요. 실패가 계속  되면 고객센터로 문의 하십시오.";
    
    public static final String  LOGIN_TEXT_MAIL_SUCCESS  = "메일 전송이 완료 되었습니다.";
    
    public static final String  LOGIN_TEXT_CANCEL_FAIL   = "회원 탈퇴에 실패 하였습니다. 잠시 후 다시 시도 하여 주세요. 실패가 계속  되면 고객센터로 문의 하십시오.";
    
    public static final String  LOGIN_TEXT_CANCEL_SUCCESS = "회원 탈퇴가 완료 되었습니다.";
    
    /**
     * Unlike its neighbours this is not a message for the user but the short marker "error", so
     * comparisons against it must use equals on the exact lowercase string.
     */
    public static final String  LOGIN_PASSWORD_NULL_ERROR = "error";
    
    
    //-----------------회원가입 ----------------------
    
    public static final String  JOIN_TEXT_FAIL         = "이미 가입된 회원입니다.";
    
    public static final String  JOIN_TEXT_FAIL_ALREADY_MEMBER       = "이미 가입한 회원 입니다. 로그인 처리 중입니다.";
    
    public static final String  JOIN_TEXT_FAIL_GET_ID  = "회원 ID요청에 실패하였습니다. 잠시 후 다시 시도 해주세요.";
    
    public static final String  JOIN_TEXT_FAIL1        = "회원 가입에 실패 하였습니다. 잠시후 다시 시도 해 주십시오. 실패가 계속 될시 고객센터로 연락 바랍니다.";
    
    public static final String  JOIN_TEXT_SUCCESS      = "회원 가입을 완료 하였습니다.";
    
    public static final String  JOIN_TEXT_PROGRESS     = "회원가입 요청중...";
    
    public static final String  JOIN_TEXT_PROGRESS1    = "추천인 가져오는중...";
    
    public static final String  JOIN_TEXT_PROGRESS2    = "탈퇴 요청 후 회원가입 중...";
    
    public static final String  JOIN_TEXT_ID_PROGRESS  = "회원 ID 가져오는중...";
    
    public static final String  JOIN_TEXT_YEAR         = "생년을 입력 해 주세요.";
    
    public static final String  JOIN_TEXT_EMAIL        = "이메일을 입력 해 주세요.";
    
    public static final String  JOIN_TEXT_PASSWORD     = "비밀번호를 입력 하세요.";
    
    /**
     * The rule stated here, letters or digits with at least six characters, is only text; this
     * class holds no check, so any validation has to be kept to the same rule by hand.
     */
    public static final String  JOIN_TEXT_PASSWORD_CHECK   = "비밀번호는 영문/숫자로 6자리이상이 되어야 합니다.";
    
    public static final String  JOIN_TEXT_PASSWORD_SAME   = "비밀번호가 같지 않습니다.";
    
    public static final String  JOIN_TEXT_EMAIL_CHECK      = "이메일 형식이 올바르지 않습니다.";
    
    /**
     * Likewise this states a four-digit year but enforces nothing.
     */
    public static final String  JOIN_TEXT_YEAR_CHECK    = "생년은 4자리로 입력 해야 합니다.";
    
    public static final String  JOIN_TEXT_FAIL2    = "입력한 추천인 아이디가 존재 하지 않습니다. 다시 확인해 주십시오.";
    
    public static final String  JOIN_TEXT_FAIL3    = "핸드폰 번호가 존재 합니다.";
    
    
    public static final String  SMS_SEND_SUCCESS    = "SMS나 MMS가 정상적으로 보내졌습니다.";
    
    public static final String  LOGIN_TEXT_JOIN_FAIL  = "존재 하지 않는 회원 아이디 입니다. 회원 가입을 해주세요.";
    
    public static final String  LOGIN_TEXT_JOIN_FAIL1  = "비밀번호가 틀립니다. 비밀번호를 확인 해 주세요. ";
    
    /**
     * Each ON/OFF pair below explains one setting's enabled and disabled state, so both strings of
     * a pair need changing together when that setting's behaviour changes.
     */
    public static final String AUTO_FRIEND_ON = "주소록에서 DNA SOS  회원을 검색해 자동 표시합니다.";
    
    public static final String AUTO_FRIEND_OFF = "주소록에서 DNA SOS  회원을 검색해 자동 표시 하지 않습니다.";
    
    
    public static final String AUTO_ZALVELIA_ON = "DNA SOS  앱을 사용하지 않아도 일반 다이얼패드에서 DNA SOS  회원에게 전화 할 수 있습니다.";
    
    public static final String AUTO_ZALVELIA_OFF = "DNA SOS  앱을 사용하지 않으면  DNA SOS  회원에게 전화 할 수 없습니다.";
    
    
    public static final String AUTO_NATCALL_ON = "연락처 에서도 무료 국제전화 를 사용할수 있게 됩니다.";
    
    public static final String AUTO_NATCALL_OFF = "연락처 에서 무료 국제전화 를 사용할수 없게합니다.";
    
    
    public static final String AUTO_CALL_END_SMS_ON = "DNA SOS  비회원에게 자동으로 초대 문자가 전송됩니다. 회원에게는 전송 되지 않습니다.";
    
    public static final String AUTO_CALL_END_SMS_OFF = "DNA SOS  비회원에게 자동으로 초대 문자가 전송되지 않습니다. 회원에게는 전송 되지 않습니다.";
    
    
    /**
     * The text refers the user to menu entries by their displayed titles, so renaming those
     * entries means updating this message.
     */
    public static final String CALL_END_SMS = "친구 초대 메세지를 전송 하였습니다. 원치 않으실 경우 \"내정보\"에서 \"자동 친구 초대 문자\"를 해지 해주세요.";
    
    
    
    public static final String  MEMBER_ACCOUNT_UPDATE_ING = "은행계좌 등록 중..";
    
    
    
    //--- 광고 정책 관련 ---//
    public static final String AD_HIS_VIEW = "0";  // 광고 보여짐
    /**
     * History codes are strings, not ints, and AD_HIS_CLICK shares the value "1" with AD_CALL_REJ,
     * so a stored "1" means a click or a rejected call only according to which field it was read
     * from.
     */
    public static final String AD_HIS_CLICK = "1"; // 광고 클릭
    
    /**
     * Call codes run "1" to "3"; "0" is not among them, though it is the value of AD_HIS_VIEW.
     */
    public static final String AD_CALL_REJ = "1";  // 전화 차단
    public static final String AD_CALL_ACC = "2";  // 전화 요청
    public static final String AD_CALL_END = "3";  // 전화 완료
    
    /**
     * Opens the same way as LOGIN_TEXT_ALERT_MSG1 but asks whether to leave the current group and
     * then sign up with the new details, the step that JOIN_TEXT_PROGRESS2 reports while it runs.
     */
    public  static final String JOIN_TEXT_ALERT_MSG = "회원님은 이미 다른 단체로 가입되어 있습니다. 현재의 단체로 새로 가입 하실려면 기존의 단체를 탈퇴 해야 합니다."
                                                       +"탈퇴시 기존 단체의 포인트는 전부 소멸 됩니다. 탈퇴하시고 현재의 정보로 회원 가입을 진행 하시겠습니까?";
    

    
}
