/*
 * Shows a company's pending request for the signed-in member, collects a yes/no choice with reply
 * text, and posts the reply. Both network calls run on a new Thread wrapping DNASOSPrePareHttp,
 * which reports back through a Handler with the bundle keys "rt" (0 on success), "rs" (a message)
 * and "form". The fetch handler stores companyId, which companyAnswer() later sends as request_id,
 * and selectFlag holds the radio choice that onClick() checks before sending. A ShakeDetector runs
 * alongside and opens ShakepageActivity on the first recorded shake.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.DNASOSPrePareHttp;
import com.zennemex.prepare.DNASOSRequester;
import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zalvelia.util.DateUtil;

import java.util.HashMap;

public class CompanyResponseActivity extends Activity implements View.OnClickListener, ShakeDetector.Listener{

    //Handler
    /**
     * 회사 요청 내용 받아오는 핸들러
     */
    Handler companyRequestHandler = new Handler(){
        // The Handler is created with the activity on the main thread, so the views can be touched
        // directly here. A nonzero rt, or a request id of zero or less, shows a message and closes
        // the screen.
        @Override
        public void handleMessage(Message msg) {
            int resultCode = msg.getData().getInt("rt");
            String reason = msg.getData().getString("rs");
            DNASOSRequester.Form form = (DNASOSRequester.Form)msg.getData().getSerializable("form");

            if(resultCode == 0){
                companyId = form.companyRequestId;
                if(companyId > 0){

                    extRequest.setText(form.companyRequestContents);
                    // The date line starts hidden and is shown only once both bounds are present
                    // and parse, so a missing bound or a parse error leaves it hidden.
                    extDate.setVisibility(View.GONE);

                    try{
                        if(form.companyRequestFromDate != null && form.companyRequestFromDate.length() > 0 && !form.companyRequestFromDate.equalsIgnoreCase("null")
                                && form.companyRequestToDate != null && form.companyRequestToDate.length() > 0 && !form.companyRequestToDate.equalsIgnoreCase("null")){
                            // Bounds arrive as yyyyMMddHH text and are reformatted with Korean
                            // year, month, day and hour labels into a single reply-period line.
                            String startDate = DateUtil.getFormated(DateUtil.getDate(form.companyRequestFromDate, "yyyyMMddHH"), "yyyy년 MM월 dd일 HH시");
                            String endDate = DateUtil.getFormated(DateUtil.getDate(form.companyRequestToDate, "yyyyMMddHH"), "yyyy년 MM월 dd일 HH시");
                            extDate.setText("(회신 기간 : " + startDate + " ~ " + endDate + ")");
                            extDate.setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        System.out.println("json error : " + e.getMessage());
                    }


                }else{
                    Toast.makeText(CompanyResponseActivity.this, "회사 요청 내용이 없습니다.",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
                Toast.makeText(CompanyResponseActivity.this, reason, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * 회신보내는 핸들러
     */
    Handler companyAnswerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int resultCode = msg.getData().getInt("rt");
            String reason = msg.getData().getString("rs");
            DNASOSRequester.Form form = (DNASOSRequester.Form)msg.getData().getSerializable("form");

            // Success closes the screen; on failure the server message is shown and the screen
            // stays open so the reply can be sent again.
            if(resultCode == 0){
                    Toast.makeText(CompanyResponseActivity.this, "회신이 완료 되었습니다.", Toast.LENGTH_SHORT).show();
                finish();
            }else{
                Toast.makeText(CompanyResponseActivity.this, reason, Toast.LENGTH_SHORT).show();

            }
        }
    };


    ImageView imgBack;

    TextView extRequest;
    TextView extDate;

    LinearLayout laySub01Yes;
    LinearLayout laySub02No;
    ImageView imgSubYes;
    ImageView imgSubNo;

    EditText extRequestSub01;
    EditText extRequestSub02;

    TextView txtOk;

    /**
     * 0 means nothing chosen, 1 yes and 2 no; only selectRadio() sets it.
     */
    int selectFlag = 0;
    /**
     * Zero until the fetch handler stores the id of the request being answered.
     */
    int companyId = 0;

    Thread mThread;
    
    ShakeDetector sd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.atv_company_response);
        imgBack = (ImageView) findViewById(R.id.btn_company_response_back);

        extRequest = (TextView) findViewById(R.id.ext_company_request);
        extDate = (TextView) findViewById(R.id.txt_company_request_date);

        laySub01Yes = (LinearLayout) findViewById(R.id.lay_company_sub_01);
        imgSubYes = (ImageView) findViewById(R.id.img_company_sub_yes);
        laySub02No = (LinearLayout) findViewById(R.id.lay_company_sub_02);
        imgSubNo = (ImageView) findViewById(R.id.img_company_sub_no);

        extRequestSub01 = (EditText) findViewById(R.id.ext_company_request_sub1);
        extRequestSub02 = (EditText) findViewById(R.id.ext_company_request_sub2);

        txtOk = (TextView) findViewById(R.id.txt_my_info_update_ok);

        imgBack.setOnClickListener(this);
        txtOk.setOnClickListener(this);

        laySub01Yes.setOnClickListener(this);
        laySub02No.setOnClickListener(this);

        getCompanyRequestInfo();
        
        SensorManager sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        sd = new ShakeDetector(this);     
        sd.start(sensorManager);
        
    }

    public void getCompanyRequestInfo(){
        // The member id comes from the stored join_id, with an empty default when absent, and is
        // passed through SeedUtil.seedEncrypt; if that throws, the request is sent without
        // member_id.
        SharedPreferences pref = getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("member_id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
        } catch (Exception e) {
        }

        mThread = new Thread(new DNASOSPrePareHttp(CompanyResponseActivity.this,
                companyRequestHandler, "https://svc.app.example/v2", "/company/request.do",
                params, "post"));
        // The reply is delivered to companyRequestHandler; nothing here waits for it.
        mThread.start();


    }

    public void onClick(View v){
        if(v == imgBack){
            finish();
        }else if(v == txtOk){

            // Only the first reply box is required; companyAnswer() sends the second only when it
            // is filled in.
            if(extRequestSub01.getText().toString().equalsIgnoreCase("")){
                Toast.makeText(CompanyResponseActivity.this, "회신내용을 입력 해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }

            if(selectFlag == 0){
                Toast.makeText(CompanyResponseActivity.this, "회신 사항을 선택 해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }

             companyAnswer();
        }else if(v == laySub01Yes){
            selectRadio(true);

        }else if(v == laySub02No){
            selectRadio(false);
        }
    }

    public void companyAnswer(){

        SharedPreferences pref = getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        HashMap<String, Object> companyInfo = new HashMap<String, Object>();
        try {
            companyInfo.put("member_id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));

            // Maps selectFlag to answer_yn: 1 gives Y and 2 gives N; onClick() never reaches this
            // with 0.
            String answerYN = "";
            if(selectFlag == 1){
                answerYN = "Y";
            }else if(selectFlag == 2){
                answerYN = "N";
            }

            companyInfo.put("answer_yn", answerYN);
            if(!extRequestSub01.getText().toString().equalsIgnoreCase("")){
                companyInfo.put("content_1", extRequestSub01.getText().toString());
            }
            if(!extRequestSub02.getText().toString().equalsIgnoreCase("")){
                companyInfo.put("content_2", extRequestSub02.getText().toString());
            }

            companyInfo.put("request_id", companyId+"");

            // If anything above throws, such as the encryption call, the catch below swallows it
            // and no request is sent.
            mThread = new Thread(new DNASOSPrePareHttp(CompanyResponseActivity.this, companyAnswerHandler,
                    "https://svc.app.example/v2", "/company/answer.do", companyInfo, "post"));
            mThread.start();

        } catch (Exception e) {

        }


    }

    /**
     * 라디오버튼 세팅
     * @param flag true면 예, false면 아니오
     */
    public void selectRadio(boolean flag){
        // Swaps the pressed and normal radio images so exactly one option looks selected, and
        // records the choice in selectFlag.
        if(flag == true){
            imgSubYes.setBackgroundResource(R.drawable.btn_radio_p);
            imgSubNo.setBackgroundResource(R.drawable.btn_radio_n);
            selectFlag = 1;
        }else{
            imgSubYes.setBackgroundResource(R.drawable.btn_radio_n);
            imgSubNo.setBackgroundResource(R.drawable.btn_radio_p);
            selectFlag = 2;
        }

    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		sd.stop();
	}
    @Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		// Restarts the detector each time the screen returns, since onStop() stops it.
		sd.start(sensorManager);
	}
    @Override
	protected void onStop() {
		super.onStop();
		sd.stop();		
	}
    

	@Override
	public void hearShake() {
		SharedPreferences prefZalvelia = getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		// The stored shake_flag makes the shake page open only once. The first shake sets the flag
		// with commit(), which writes synchronously, and later shakes do nothing while it stays
		// true.
		boolean shakeFlag = prefZalvelia.getBoolean("shake_flag", false);
		
		if(!shakeFlag){
			SharedPreferences.Editor editor = prefZalvelia.edit();
			editor.putBoolean("shake_flag", true);
	        editor.commit();    		
		   startActivity(new Intent(CompanyResponseActivity.this
					, ShakepageActivity.class));
		}
		  
	}    

}
