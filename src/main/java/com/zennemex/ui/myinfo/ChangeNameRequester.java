/*
 * Runs a three-step request flow for changing a member's profile: process() calls request(), then
 * response() only if request() succeeded, then parsing() only if a stream came back, and returns
 * null whenever a step fails. The TAG constants are the form parameter names subclasses send, and
 * Form carries the parsed outcome.
 */
package com.zennemex.ui.myinfo;

import java.io.InputStream;
import java.io.Serializable;

public abstract class ChangeNameRequester {
    public static final String TAG_ID = "id";
    public static final String TAG_PW = "pw";
    public static final String TAG_AN = "an";
    public static final String TAG_NAME_NEW = "new_nm";
    public static final String TAG_INTRO_NEW = "intro_new";
    public static final String TAG_NEW_PW = "new_pw";
    public static final String TAG_COUNTRY = "country_code";
    public static final String TAG_AGE = "age";
    public static final String TAG_SEX = "sex";
    public static final String TAG_ADDR = "addr";

    protected String an;
    protected String pw;
    protected String name_new;


    public ChangeNameRequester(String an, String pw, String name_new) {
        this.an = an;
        this.pw = pw;
        this.name_new = name_new;
    }

    public Form process() {
        if(request()) {
            InputStream is = response();
            if(is != null)
                return parsing(is);
        }
        return null;
    }

    protected abstract boolean request();
    protected abstract InputStream response();
    protected abstract Form parsing(InputStream is);

    /**
     * A non-static inner class, so each Form is tied to an enclosing requester instance and is
     * created through one, as the subclass does for its mForm field.
     */
    public class Form implements Serializable {
        private static final long serialVersionUID = 1L;
        
        
        public boolean confirm = false;
        public String result = null;
        public String reason = null;
        public String json_rec = null;
        public String json_ment = null;
        public String errMsg;
    }
}
