/*
 * Runs a request in three steps. process() calls request(), then response(), then parsing(). It
 * returns null when request() reports false or the stream is null. The constructor fills id, pwd,
 * an, bns and flag, whose names the TAG_ constants repeat as strings. This class itself reads
 * neither the TAG_ nor the ACT_ constants.
 */
package com.zennemex.prepare;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class Requester {
	public Requester(String id, String pwd, String an, String bns, String flag){
		this.id = id;
		this.pwd = pwd;
		this.an = an;
		this.bns = bns;
		this.flag = flag;
	}
	public static final String TAG_ID = "id";
	public static final String TAG_PWD = "pwd";
	public static final String TAG_AN = "an";
	public static final String TAG_BNS = "bns";
	public static final String TAG_FLAG = "flag";
	
	public static final String ACT_LOGIN = "A1";
	public static final String ACT_SYNC_ADDR = "A2";
	public static final String ACT_SEARCH_050 = "A3";
	public static final String ACT_SERVICE_CANCEL = "A4";
	protected String actionCode;
	protected String busiId;
	protected String user050;
	public static final String PHONE_ANDROID = "A";
	protected String userId;
	protected String userPw;
	protected String phoneType;
	protected String id;
	protected String pwd;
	protected String an;
	protected String bns;
	protected String flag;
	
	protected abstract InputStream response();
	protected abstract boolean request();
	protected abstract Form parsing(InputStream in);
	

	public Form process(){
		boolean req = request();
		
		if(req){
			InputStream in = response();
			if (in == null)
				return null;
			else
				return parsing(in);
		}
		else 
			return null;
	}
	/**
	 * Result holder filled by parsing(). The three lists start empty, so callers can iterate them
	 * even when parsing adds nothing. Inside Form, the names an and bns refer to these lists,
	 * hiding the outer request fields of the same names.
	 */
	public class Form{
		public boolean confirm = false;
		public String result = null;
		public String reason = null;
		public String rbn = null;
		public String vbn = null;

		//login result
		public String user050;
		public String appVersion;
		public String cardName;
		public String freeAccessNo;
		public String switchIp;
		public String activePin;
		public int cardState;
		public int goodCredit;
		public int currentAmount;
		public int currentRemaindMin;
		public int serviceAmount;
		public int  serviceMin;
		public int  absenceCnt;
		public String goodName;
		public ArrayList <ResAddrItem> an = new ArrayList<ResAddrItem>();
		public ArrayList <ResAdItem> adrs = new ArrayList<ResAdItem>();
		public ArrayList <ResAddrItem> bns = new ArrayList<ResAddrItem>();
		
		public String errMsg;
	}
}
