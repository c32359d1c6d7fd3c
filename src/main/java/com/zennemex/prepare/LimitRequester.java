/*
 * Runs one request/response exchange. process() calls the subclass's request(), then calls
 * response() only if request() returned true, and passes the stream to parsing() only when it is
 * non-null. If either step fails, process() returns null rather than a Form. Subclasses supply the
 * transport and the parsing, and they read the line number and limit duration that the constructor
 * stores in protected fields.
 */
package com.zennemex.prepare;

import java.io.InputStream;

public abstract class LimitRequester {
    public static final String PHONE_ANDROID	= "A";
    
    public static final String TAG_AN		= "an";
    public static final String TAG_ID		= "id";
    public static final String TAG_MY_LIMIT_DUR	= "my_limit_dur";
	
	/**** 액션코드 ****/
	public static final String ACT_LOGIN 		= "A1";
	public static final String ACT_SYNC_ADDR 	= "A2";
	public static final String ACT_SEARCH_050 	= "A3";
	public static final String ACT_SERVICE_CANCEL 	= "A4";
	
	
	protected String an;
	protected String user050;
    protected String my_limit_dur;
	
	protected StringBuffer bns ; // 버퍼
	protected String actionCode;
	protected String phoneType;
	protected String userId;
	protected String userPw;
	protected String busiId;
	
    
    /**
     * Only an and my_limit_dur are set here; the other protected fields stay null until a subclass
     * assigns them.
     */
    public LimitRequester(String an, String limit_dur) {
             
        this.an = an;
        this.my_limit_dur = limit_dur;
    }
    
    /**
     * form 돌려준다.
     */
	
    public  Form process() {
    	
        // The order matters: response() is only reached after a successful request(), so
        // subclasses may rely on request() having run first.
        boolean ok = request();
        if (ok) {
            InputStream istream = response();
            if (istream != null) {
                return parsing(istream);
            }
        }
        
        return null;
    }
    
    
	protected abstract boolean request() ;
	
    protected abstract Form parsing(InputStream istream);

    /**
     * 넘어오는 폼에 대한 정의
     */
    public class Form {
    	
    	/**
    	 * confirm starts false, so a Form that parsing() leaves untouched counts as unconfirmed
    	 * for callers that test form.confirm.
    	 */
    	public boolean confirm	= false;
    	public String  errMsg;
    	
    	public String  result		= null;
    	public String  reason		= null;
    	
    	public String  resmy_dur		= null;
    	public String  reslimit_dur	= null;
    	
    }
    /**
     * 리스폰스를 받는다.
     */
    protected abstract InputStream response() ;
        
    
}
