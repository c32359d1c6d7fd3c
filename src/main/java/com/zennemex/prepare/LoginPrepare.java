/*
 * Runs one member-service request and reports the outcome to a Handler. run copies the LoginItem
 * fields and the chosen type into a LoginHttpRequester, calls process, and packs the returned Form
 * into a Bundle on a Message. Failures still post a Message that carries only ERR_CODE. getMD5Hash
 * is a separate helper that returns a string's MD5 digest as 32 lowercase hex characters.
 */
package com.zennemex.prepare;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginPrepare implements Runnable {
	
	private final Context mContext;
	private Handler mHandler;	
	private LoginItem login_item;
	/**
	 * One of the LoginHttpRequester TYPE_ constants, passed on as its iType argument.
	 */
	private int m_iType = 0;
	
	public LoginPrepare(Context context, Handler handler, LoginItem li, int iType) {

		mContext = context;
		mHandler = handler;
		login_item = li;
		m_iType = iType;
	}
	
	@Override
	public void run()
	{
        try {
            // Arguments are positional, so their order must match the LoginHttpRequester
            // constructor; swapping two String values would still compile.
            LoginRequester.Form mForm = new LoginHttpRequester(login_item.id, login_item.pw, login_item.an, login_item.nm, login_item.intro_an, login_item.agr_f1, 
            		login_item.comm_carr, login_item.dv_id, login_item.reg_id, login_item.from_id, login_item.to_id, login_item.method, login_item.rs, m_iType, login_item.CMD, login_item.ani, login_item.calledNumber, login_item.APP_TYPE, login_item.p_key, login_item.p_val).process();

            if ( mForm != null && mForm.confirm)
            {
            	Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                // The Form's result parsed as an int. An empty or non-numeric result throws here
                // and ends in the catch below with ERR_CODE 100.
                bundle.putInt("ERR_CODE", Integer.parseInt(mForm.result));
                bundle.putString("RS", mForm.reason);
                bundle.putString("APPV", mForm.Appversion);
                bundle.putString("R_VN", mForm.r_vn);
                bundle.putString("ID", mForm.joinId);
                bundle.putString("IS_AGREE", mForm.IsAgree);
                // AN, COMM_CARR, DV_ID, REG_ID, FROM_ID, TO_ID and METHOD echo the request's own
                // LoginItem values, not values from the reply.
                bundle.putString("AN", login_item.an);
                bundle.putString("NM", mForm.r_nm);
                bundle.putString("INTRO_AN", mForm.r_intro_an);
                bundle.putString("AGR_F1", mForm.r_Agr_g1);
                bundle.putString("COMM_CARR", login_item.comm_carr);
                bundle.putString("DV_ID", login_item.dv_id);
                bundle.putString("REG_ID", login_item.reg_id);
                // Same value as R_VN above under a second key spelling.
                bundle.putString("R_vn", mForm.r_vn);
                
                bundle.putString("FROM_ID", login_item.from_id);
                bundle.putString("TO_ID", login_item.to_id);
                bundle.putString("METHOD", login_item.method);
                bundle.putString("INTRO_SEQ", mForm.recom_intro_seq);
                bundle.putString("INTRO_CNT", mForm.r_intro_cnt);
                bundle.putString("INTRO_CNT_TODAY", mForm.r_intro_cnt_today);
                bundle.putString("CALLDUR", mForm.r_calldur);
                bundle.putString("RES_CODE", mForm.national_res);
                bundle.putString("RES_NUMBER", mForm.national_num);
                bundle.putString("NOTICE_CNT", mForm.r_notice_cnt);
                
                bundle.putString("MVNO_FLAG", mForm.r_mvno);
                
                bundle.putString("BANK_NAME", mForm.r_bank_name);
                bundle.putString("ACCOUNT_NAME", mForm.r_account_name);
                bundle.putString("ACCOUNT", mForm.r_account);
                bundle.putString("ACCOUNT_COUNTRY_CODE", mForm.r_account_country_code);
                bundle.putString("ACCOUNT_IS_MINE", mForm.r_account_is_mine);
                bundle.putString("OPEN_CARDS", mForm.openCards);

                bundle.putString("PASSWORD", mForm.password);
                
                bundle.putString("COUNTRY", mForm.country);
                bundle.putString("COUNTRY_CODE", mForm.countryCode);
                
                bundle.putString("AGE", mForm.age);
                bundle.putString("SEX", mForm.sex);
                bundle.putString("ADDR", mForm.addr);
                
                bundle.putString("JOINMEMBERID", mForm.joinMemberId);
                bundle.putString("CHOICEHELPER", mForm.choiceHelper);
                
                bundle.putInt("GRADE", mForm.grade);
                
                message.setData(bundle);
                // sendMessage queues the Message for the Handler's own thread, which reads the
                // Bundle there rather than on the thread running run.
                mHandler.sendMessage(message);
            }
            else
            {               
            	Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("ERR_CODE", Integer.parseInt(mForm.result));
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        } catch ( Exception e )
        {        	
        	// Any exception above, from the network layer, the Form or Integer.parseInt, is
        	// reported as ERR_CODE 100 with no other keys.
        	Message message = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("ERR_CODE", 100);
            
            message.setData(bundle);
            
            mHandler.sendMessage(message);
        }
	}
	
	/**
	 * Hashes the string's bytes in the default charset. BigInteger(1, ...) keeps the digest
	 * positive, and %032x left-pads with zeros, so a digest starting with byte 0x0a still gives 32
	 * characters, not 31. Returns null only when MD5 is unavailable.
	 */
	public static String getMD5Hash(String s) {
	    MessageDigest m = null;
	    String hash = null;

	    try {
	        m = MessageDigest.getInstance("MD5");
	        m.update(s.getBytes());
	        hash = String.format("%032x", new BigInteger(1, m.digest()));
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return hash;
	}
}
