/*
 * Holds only compile-time String constants, with no state or behavior. Each constant names an
 * entry in the preferences file, and callers such as DialogHelper pass it to SharedPreferences
 * getters and putters. The fields are static final and set from literals, so Java inlines their
 * values into the classes that use them; a changed string takes effect in a caller only after that
 * caller is recompiled. Some constants share one string and so address the same stored entry, as
 * noted where they appear.
 */
package com.zennemex.ui.myinfo;

/**
 * Key names for values kept in the "pref_zalvelia" preferences file, the one DialogHelper opens.
 * The strings are persisted, so changing one, spelling included, leaves values saved under the old
 * string unreachable. A constant's name often differs from its string (APP_FIRST_RUN is
 * "CON_LIST_FLAG"), so look up stored data by the string.
 */
public final class CustomerConfigKeys
{
    /**
     * The private constructor and the final class together make this a namespace only: nothing
     * outside can create an instance, so members are reached as CustomerConfigKeys.NAME.
     */
    private CustomerConfigKeys(){}
    
    /**
     * This names the preferences file itself, not an entry inside it. DialogHelper opens it with
     * MODE_PRIVATE.
     */
    public static final String PREF_ZALVELIA_CONFIG = "pref_zalvelia";

    /**
     * Declaring a field "public final static" or "public static final" makes no difference; both
     * orders give the same constant.
     */
    public final static String ZALVELIA_INTRO_NAME = "intro_name";

    /**
     * Here too the field names give no hint of the stored strings, so search saved data for
     * "navitok" and "delphicom", not for the field names.
     */
    public final static String ZALVELIA_BUSIID = "navitok";
    public final static String ZALVELIA_USERPW = "delphicom";

    public final static String ZALVELIA_AUTO_LOGIN = "auto_login";
    public final static String ZALVELIA_AUTO_PASSWORD = "auto_pw";
    public final static String ZALVELIA_AD_COUNT = "ad_count";
    public final static String IS_INCALL = "is_incall";
    public final static String PREF_SPECALCHARGE = "SpecialCharge";

    /**
     * Separate from AGREE_FLAG and AGREE_INTRO_FLAG below, since each of the three strings is its
     * own entry. Keys are matched case-sensitively, so "IS_AGREE" and a lower-case "is_agree"
     * would also be two entries.
     */
    public static final String PREF_IS_AGREE = "IS_AGREE";
    public final static String MAPPING_CNT = "mapping_cnt";

    public final static String AGREE_FLAG = "main_agree_flag";
    public final static String AGREE_INTRO_FLAG = "agree_intro_flag";
    public static final String APP_FIRST_RUN = "CON_LIST_FLAG";
    public static final String APP_FIRST_RUN_NOTICE = "CON_LIST_FLAG_NOTICE";
    public static final String PREF_LISTCALL_FALG = "LISTCALL_FLAG";

    /**
     * Shares the string "COMM_CARR" with PREF_LOGIN_COMM_CARR, so a value written through either
     * constant is read back through the other, and removing one removes both.
     */
    public static final String PREF_COMM_CARR = "COMM_CARR";
    /**
     * Not the same entry as PREF_LOGIN_DV_ID, whose string is "DB_ID"; the two differ by one
     * letter and hold independent values.
     */
    public static final String PREF_DV_ID = "DV_ID";

    public static final String PREF_AGR_F1 = "AGR_F1";

    /**
     * A separate entry from PREF_LOGIN_APPV ("APPV"). Readers must use the getter that matches how
     * each value was written, because SharedPreferences throws ClassCastException when a getter's
     * type differs from the stored one.
     */
    public static final String APP_VER = "app_ver";

    public static final String PREF_LOGIN_APPV = "APPV";

    public static final String LIMITE_TIME = "30";
    public static final String PREF_LIMIT_FLAG = "LIMIT_FLAG";
    public static final String PREF_LIMIT_DUR_MONTH = "LIMIT_DUR_MONTH";
    public static final String PREF_LIMIT_DUR = "LIMIT_DUR";

    public static final String PREF_JUST_ONCE_SMS_TRUE = "SMS_TRUE";
    public static final String PREF_JUST_ONCE_LIM050_TRUE = "LIM050_TRUE";

    public static final String DB_FLAG = "DB_FLAG";

    public static final String PREF_MY_DUR = "MY_DUR";

    public static final String POINT_FLAG = "POINT_FLAG";

    public final static String USER_KAKAO_FLAG = "kakao_flag";

    public final static String LOGIN_AGE = "login_age";
    public final static String LOGIN_SEX = "login_sex";
    public final static String LOGIN_ADDR = "login_addr";
    public final static String LOGIN_MEMBER_GRADE = "login_member_grade";
    public final static String LOGIN_PASSWORD = "login_password";
    public final static String LOGIN_COUNTRY = "login_country";
    public final static String LOGIN_COUNTRY_CODE = "login_country_code";
    public final static String PREF_ADDR_IMAGE_FLAG = "addr_image_flag";
    
    public final static String GUNAE_FREEFIX = "gunae_freefix";
    public final static String NATIONAL_FREEFIX = "national_freefix";

    public final static String LOGIN_CHOICE_HELPER = "login_choice_helper";
    
    public final static String GCM_NOTI_FLAG = "gcm_noti_flag";
    public final static String GCM_NOTI_COUNT = "gcm_noti_count";
    
    public final static String PREF_PUSH_FLAG = "pref_push_flag";
    public final static String PREF_PUSH_REG_ID = "push_reg_id";
    /**
     * PREF_REG_ID and PREF_LOGIN_REG_ID are both "REG_ID", so they are one entry under two names;
     * PREF_PUSH_REG_ID ("push_reg_id") is a different entry.
     */
    public static final String PREF_REG_ID = "REG_ID";
    public static final String PREF_LOGIN_REG_ID = "REG_ID";
    public static final String PREF_LOGIN_CHECK = "CHECK";
    public static final String PREF_LOGIN_DV_ID = "DB_ID";
    public static final String PREF_LOGIN_AN = "AN";
    public static final String PREF_LOGIN_INTRO_AN = "INTRO_AN";
    public static final String PREF_LOGIN_NM = "NM";

    public final static String RECOMAND_SERVICE_NUM = "recomand_service_num";

    public final static String SHAKE_FLAG = "shake_flag";
    public final static String IS_AUTO_SMS = "is_auto_sms";
    /**
     * DialogHelper stores this and AUTO_OUTGOING_CALL_SERVICE as the Strings "0" or "1" and reads
     * them with getString plus Integer.parseInt. Any other writer must also use putString with a
     * decimal integer, or the dialog fails on opening with ClassCastException or
     * NumberFormatException.
     */
    public final static String AUTO_CALL_SERVICE = "auto_call_service";
    public final static String AUTO_FRIEND = "auto_freiend";
    public final static String AUTO_NCALL = "auto_ncall";
    public final static String AUTO_OUTGOING_CALL_SERVICE = "auto_outgoing_call_service";
    public final static String PREF_SERVICE_FLAG = "SERVICE_FLAG";
    
    public final static String PREF_MEMBER_OUT = "MB_OUT";
    public final static String ATTAND_LOADING_FLAG = "at_load_flag";

    public final static String USER_FRIDEND_FLAG = "friend_flag";
    public final static String USER_FRIEND_DAYS = "friend_days";
    public final static String USER_KAKAO_DAYS = "kakao_days";
    public final static String MY_CALL_DURATION = "my_call_duration";
    public final static String USER_LIM050_FLAG = "lim050_flag";

    /**
     * Same string as PREF_COMM_CARR, therefore the same stored entry.
     */
    public static final String PREF_LOGIN_COMM_CARR = "COMM_CARR";
    /**
     * USER_ID and USER_PW are distinct from LOGIN_PASSWORD ("login_password") and
     * ZALVELIA_AUTO_PASSWORD ("auto_pw"); a value saved under one is not visible under the others.
     */
    public static final String USER_ID = "user_id";
    public final static String USER_PW = "user_pw";
    public static final String USER_MOVE_TO_CONTACT_FLAG = "USER_MOVE_TO_CONTACT_FLAG";
    public final static String USER_CALLDUR = "calldur";

    public final static String APP_MVNO_CALL = "app_mvno_call";
    public final static String USER_MVNO_YN = "user_mvno_flag";
    public final static String BUSI_ID = "busi_id";
    public final static String JOIN_ID = "join_id";
    public final static String USER_MY_RECOMAND_DAYS = "user_my_recomand_days";
    public final static String USER_MY_REG_CARD_VIEW_DAYS = "user_my_reg_card_view_days";

    public final static String MVNO_SYNC_FLAG = "MVNO_SYNC_FLAG";
    public final static String MVNO_GET_SEQ = "MVNO_GET_SEQ";
    public final static String MVNO_SAVE_SEQ = "MVNO_SAVE_SEQ";
    
    /**
     * To SharedPreferences, "intro_cnt" and "intro_cnt_TODAY" are two unrelated entries, and
     * nothing in this class links the daily value to the total.
     */
    public final static String USER_INTRO_CNT = "intro_cnt";
    public final static String USER_INTRO_CNT_TODAY = "intro_cnt_TODAY";
    
    public final static String USER_NOTICE_CNT = "notice_cnt";
    public final static String USER_NOTICE_APPCNT = "notice_appcnt";
    public final static String USER_DISTRIBUTION_FLAG = "distribution_flag";

    public final static String USER_ACCOUNT = "useer_account";
    public final static String USER_ACCOUNT_NAME = "user_account_name";
    public final static String USER_BANK_NAME = "user_bank_name";
    public final static String USER_ACCOUNT_COUNTRY_CODE = "account_country_code";
    public final static String USER_BANK_IS_MINE = "user_bank_is_mine";
    public final static String MY_CARD_REG_POSSIBLE = "my_card_reg_possibe";
    
    public final static String USER_SUB_SERV_FLAG = "sub_serv_flag";

    public final static String USER_050 = "user_050";

    public final static String USER_ATTAND_FLAG = "attand_flag";
    public final static String USER_ATTAND_DAYS = "attand_days";

    // 마이인포 new 날짜 저장
    public final static String MY_INFO_LAST_READ_DATE_ATTEND = "my_info_last_read_date_attend";
    /**
     * Each MY_INFO_LAST_READ_DATE_* key is the same prefix plus a section suffix, giving one
     * separate entry per section. The format of the stored date is set by whoever writes it, not
     * by this class.
     */
    public final static String MY_INFO_LAST_READ_DATE_AGREE ="my_info_last_read_date_agree";
    public final static String MY_INFO_LAST_READ_DATE_GOLD_EGG = "my_info_last_read_date_gold_egg";
    public final static String MY_INFO_LAST_READ_DATE_BANK_ACCOUNT_REG = "my_info_last_read_date_bank_account_reg";    
    public final static String MY_INFO_LAST_READ_DATE_NOTICE = "my_info_last_read_date_notice";
    public final static String MY_INFO_LAST_READ_DATE_FAQ = "my_info_last_read_date_faq";
    public final static String MY_INFO_LAST_READ_DATE_COMPANY_NOTICE = "my_info_last_read_date_company_notice";
    public final static String MY_INFO_LAST_READ_DATE_COMPANY_REQUEST = "my_info_last_read_date_company_request";
    public final static String MY_INFO_LAST_READ_DATE_DNA_INFO = "my_info_last_read_date_dna_info";
    public final static String MY_INFO_LAST_READ_DATE_MY_BANK_CARD_REG = "my_info_last_read_date_my_bank_card_reg";
    public final static String MY_INFO_LAST_READ_DATE_TODAY_NEW_MEMBER = "my_info_last_read_date_today_new_member";
    public final static String MY_INFO_LAST_READ_DATE_MY_RECOMMEND_INFO = "my_info_last_read_date_my_recommend_info";
    public final static String MY_INFO_LAST_READ_DATE_MY_CENTER_CUSTOMER = "my_info_last_read_date_my_center_customer";
    
    public final static String MY_INFO_LAST_READ_DATE_MY_INFO_MODI = "my_info_last_read_date_my_info_modi";
    public final static String MY_INFO_LAST_READ_DATE_SYNC = "my_info_last_read_date_sync";    
    
    public final static String MY_INFO_LAST_READ_DATE_MY_CARD_VIEW = "my_info_last_read_date_my_card_view";
    public final static String MY_INFO_LAST_READ_DATE_TODAY_RANK = "my_info_last_read_date_today_rank";
    public final static String MY_INFO_LAST_READ_DATE_MY_GROUP_VIEW = "my_info_last_read_date_my_group_view"; 
    
    public final static String MY_INFO_LAST_READ_DATE_HELP = "my_info_last_read_date_help";
    public final static String MY_INFO_LAST_READ_DATE_HELP_CENTER_REG = "my_info_last_read_date_help_center_reg";
    public final static String MY_INFO_LAST_READ_DATE_HELP_CENTER_CHOICE = "my_info_last_read_date_help_center_choice";
    public final static String MY_INFO_LAST_READ_DATE_INVITE_KAKAO = "my_info_last_read_date_invite_kakao";
    /**
     * To add a section, add a constant with a new suffix, since reusing an existing string would
     * share that entry.
     */
    public final static String MY_INFO_LAST_READ_DATE_INVITE_SMS = "my_info_last_read_date_invite_sms";
}
