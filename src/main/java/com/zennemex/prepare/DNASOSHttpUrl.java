/*
 * Server base addresses and endpoint paths. Callers join a base and a path, as DNASOSPrePareHttp
 * does with baseURL+path. The bare path is then passed on to DNASOSHttpRequester.parsing, which
 * compares it with some of these constants to choose which reply fields to read. Changing a path
 * value therefore changes both where the request goes and how its reply is parsed.
 */
package com.zennemex.prepare;

public class DNASOSHttpUrl {
	/**
	 * Base joined in front of the API paths. Every path starts with a slash, so the base must not
	 * end with one.
	 */
	public static final String HTTP_DOMAIN = "https://svc.service.example/v2";					// 실행
	public static final String HTTP_WEBVIEW_DOMAIN = "https://www.service.example";		// 웹뷰
	
	// 회원가입
	public static final String HTTP_MEMBER_JOIN = "/member/join.do";
	// 회원 로그인
	public static final String HTTP_MEMBER_LOGIN = "/member/login.do";
	// 회원 정보 수정
	public static final String HTTP_MEMBER_MODIFY = "/member/modi_opt.do";
	// 회원 계좌번호 수정
	public static final String HTTP_MEMBER_BANK_ACCOUNT = "/member/account.do";
	// 회원 탈퇴
	public static final String HTTP_MEMBER_OUT = "/member/out.do";
	// 회원 아이디 찾기
	public static final String HTTP_MEMBER_GET_ID = "/member/get_id.do";
	// 회원 이름 변경
	public static final String HTTP_MEMBER_NAME_CHANGE = "/member/name_change.do";
	
	// 내 카드 등록
	public static final String HTTP_MY_CARD_REG = "/card/regist.do";
	// 내 카드 리스트
	public static final String HTTP_MY_CARD_LIST = "/card/list.do";
	
	// 추천인 입력
	public static final String HTTP_HELP_CENTER_CHOICE = "/help/choice.do";
	// 추천인 찾기
	public static final String HTTP_HELP_CENTER_CHOICE_SEARCH = "/help/choice_search.do";
	// 추천인 리스트로 보여주기
	public static final String HTTP_HELP_CENTER_CHOICE_LIST = "/help/choice_search_list.do";
	
	// 추천인 링크접근 로그
	public static final String HTTP_INVITE_FRIEND = "/intro/intro_friend.do";
	
	// 회사 1:1 문의
	public static final String HTTP_COMPANY_REQUEST = "/company/request.do";
	/**
	 * Only HTTP_COMPANY_REQUEST has its own parsing branch. For this path and any other without
	 * one, parsing fills only rt and rs.
	 */
	public static final String HTTP_COMPANY_ANSWER = "/company/answer.do";
	
	// 수신모드 변경
	public static final String HTTP_ADMIN_GCM_RECEIVE = "/etc/recv_noti.do";
	
	// SIM 정보를 통해 미가입자에서 가입자로 변경
	public static final String HTTP_DURATION_LIMIT = "/duration/limit.do";
	
	// 주소 목록
	public static final String HTTP_ADDR_SYNC = "/address/sync.do";
	
	// 국가코드
	public static final String HTTP_CONUTRY_CODE = "/auth/country_code.do";
	
	// 요금정산서 
	public static final String HTTP_MVNO_CALLLOG = "/calllog/log.do";
	
	// 도움통신센터 신청
	public static final String HTTP_HELP_CENTER_APPLY = "/help/apply.do";
	// 도움통신센터 정보
	public static final String HTTP_HELP_CENTER_INFO = "/help/center_search.do";
	
	// 웹뷰
	public static final String HTTP_WEBVIEW_NOTICE = "/notice/list.do?e=true&id="; 			// 공지 사항
	/**
	 * Web-view paths end in an empty id= query parameter, so the caller appends the id value
	 * directly to the string. e=true is fixed in each one.
	 */
	public static final String HTTP_WEBVIEW_PUSH = "/push/push_list.do?e=true&id=";			// 푸시 받은 리스트
	public static final String HTTP_WEBVIEW_ATTEND = "/attend/list.do?e=true&id=";			// 출근 현황
	public static final String HTTP_WEBVIEW_SETTLEMENT = "/settlement/list.do?e=true&id=";	// 정산 정보
	public static final String HTTP_WEBVIEW_FAQ = "/faq/list.do?e=true&id=";				// FAQ
	public static final String HTTP_WEBVIEW_RANK = "/rank/rank.do?e=true&id=";				// 본사 매출 현황
	public static final String HTTP_WEBVIEW_SETTLEMENT_STAT = "/manager/new_member.do?e=true&id=";	// 내통신 현황
	public static final String HTTP_WEBVIEW_RANK_INTRO = "/rank/rank_intro.do?e=true&id=";	// 추천인 순위
	public static final String HTTP_WEBVIEW_MEMBER = "/member/list.do?e=true&id=";
	public static final String HTTP_WEBVIEW_MY_CENTER_MEMBER_LIST = "/helpmapp/list.do?e=true&id=";	// 도움통신센터 회원 리스트
}
