/*
 * Sends a profile-change request as a URL-encoded form POST and turns the JSON reply into a
 * ChangeNameRequester.Form. The base class's process() drives the work: request() builds and
 * executes the POST and keeps the HttpResponse in a field, response() opens that response's body
 * stream, and parsing() reads the stream and fills mForm. The three steps share state through
 * fields, so response() relies on request() having returned true first. Each run overwrites the
 * same mForm.
 */
package com.zennemex.ui.myinfo;

import com.dpc.coffeetalk.util.SeedUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public final class ChangeNameHttpRequester extends ChangeNameRequester {
	
	
    private static final String REQUEST_URL = "https://svc.app.example/v2/member/name_change.do";
    
    //request param
    //id, pw, new_nm, intro_new, new_pw, country_code, age, sex, addr
    
    //json response tag
    private static final String JSON_R_RT = "rt";
    /**
     * Keys read from the JSON reply; their values become Form.result and Form.reason.
     */
    private static final String JSON_R_RS = "rs";
    
    HttpResponse httpResponse = null;
    /**
     * Created once per requester and returned by every parsing() call, so repeated runs on one
     * instance change and return the same object.
     */
    ChangeNameRequester.Form mForm = new ChangeNameRequester.Form();
    
    HttpEntity entityResponse;
    
    String new_intro;
    String new_pw;
    String country;
    String age;
    String sex;
    String addr;
    
    String[][] parsedData;
    
    
    /**
     * The first three values go to the base class, which owns the mandatory fields; the rest are
     * kept here and sent only when present.
     */
    public ChangeNameHttpRequester(String an, String pw, String name_new, String new_intro, String new_pw, String country, String age, String sex, String addr){
        super(an, pw, name_new);
        this.new_intro = new_intro;
        this.new_pw = new_pw;
        this.country = country;
        this.age = age;
        this.sex = sex;
        this.addr = addr;
    }
    
    @Override
	protected boolean request() {
        
        DefaultHttpClient client = new DefaultHttpClient();        

        // --- Setting timeout
        // 연결전
        HttpParams params = client.getParams();
        // Both limits are in milliseconds: 10 seconds to connect and 10 seconds of socket
        // inactivity while reading. Past either limit execute() throws an IOException and
        // request() returns false.
        HttpConnectionParams.setConnectionTimeout( params, 10000 );
        // 연결 후
        HttpConnectionParams.setSoTimeout( params, 10000 );
        HttpPost post = new HttpPost(REQUEST_URL);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        try {
            // If either SeedUtil.seedEncrypt call throws, the exception is swallowed and the pairs
            // after it in this block are not added, yet the POST is still sent.
            nameValuePairs.add(new BasicNameValuePair(TAG_ID, SeedUtil.seedEncrypt(an)));
            nameValuePairs.add(new BasicNameValuePair(TAG_PW, SeedUtil.seedEncrypt(pw)));
            nameValuePairs.add(new BasicNameValuePair(TAG_NAME_NEW, name_new));
        } catch (Exception e) {
        }
        nameValuePairs.add(new BasicNameValuePair(TAG_INTRO_NEW, new_intro));

        // Optional fields are left out entirely when null, empty or the text "null" in any case;
        // for example an age of "NULL" sends no age parameter. Of these, only the new password
        // goes through SeedUtil.seedEncrypt.
        if (new_pw != null && new_pw.length() > 0 && !new_pw.equalsIgnoreCase("null")) {
            nameValuePairs.add(new BasicNameValuePair(TAG_NEW_PW, SeedUtil.seedEncrypt(new_pw)));
        }

        if (country != null && country.length() > 0 && !country.equalsIgnoreCase("null")) {
            nameValuePairs.add(new BasicNameValuePair(TAG_COUNTRY, country));
        }

        if (age != null && age.length() > 0 && !age.equalsIgnoreCase("null")) {
            nameValuePairs.add(new BasicNameValuePair(TAG_AGE, age));
        }

        if (sex != null && sex.length() > 0 && !sex.equalsIgnoreCase("null")) {
            nameValuePairs.add(new BasicNameValuePair(TAG_SEX, sex));
        }

        if (addr != null && addr.length() > 0 && !addr.equalsIgnoreCase("null")) {
            nameValuePairs.add(new BasicNameValuePair(TAG_ADDR, addr));
        }
        
        try {           
        	post.setEntity( new UrlEncodedFormEntity(nameValuePairs, "utf-8") );
            post.addHeader("Accept-Language", "ko-KR");
            // The response is stored rather than returned so response() can pick it up next; any
            // encoding or transport failure returns false, which makes process() skip the other
            // steps.
            httpResponse = client.execute(post);            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    
    @Override
    protected InputStream response() {
        
        try {
        	entityResponse = httpResponse.getEntity();
            	            
            // Returns the live body stream, which parsing() closes. An IOException here yields
            // null, which process() treats as failure.
            return entityResponse.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    @Override
    protected ChangeNameRequester.Form parsing(InputStream is) {

    	
    	String jsonString = "";
    	
    	try {
    		ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int readCnt = 0;
            byte[] str = new byte[4096]; // 4k씩 
            // Copies the stream in 4096-byte chunks until read() reports end of stream with -1.
            while ((readCnt = is.read(str)) != -1) { 
                sb.write(str, 0, readCnt);
            }
            // toString() decodes the bytes with the platform default charset; trimming drops
            // surrounding whitespace before JSON parsing.
            jsonString = sb.toString().trim();               
            is.close();
            
         
    	}catch(Exception e) {
    		// On a read failure jsonString keeps its earlier value, so the JSON parse below fails
    		// and the form is returned untouched.
    		System.out.println(e.getMessage());
    	}
    	
    	

        try {
            JSONObject jData = new JSONObject(jsonString);

            String rt = null;
            String rs = null;

            // isNull() is true both when the key is missing and when it holds JSON null, so either
            // case leaves rt or rs null.
            if (!jData.isNull(JSON_R_RT))
                rt = jData.getString(JSON_R_RT);

            if (!jData.isNull(JSON_R_RS))
                rs = jData.getString(JSON_R_RS);


            // confirm is set only once the reply has parsed as a JSON object; if parsing throws,
            // mForm is still returned with confirm false, so callers must check confirm rather
            // than test for null.
            mForm.confirm = true;
            mForm.result = rt;
            mForm.reason = rs;
        
        } catch (Exception e) {
        }
        return mForm;
    }
    

}
