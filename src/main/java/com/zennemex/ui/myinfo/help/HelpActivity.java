/*
 * Builds and shows a help screen. Each help string-array resource becomes one group, labelled from
 * help_title, and the list is handed to ExpandableAdapter for the ExpandableListView. The top
 * image acts as a back button. A ShakeDetector is created and started in onCreate, started again
 * in onResume and stopped in onStop and onDestroy. A shake opens ShakepageActivity only while a
 * saved preference flag is still false.
 */
package com.zennemex.ui.myinfo.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zennemex.ui.main.ShakeDetector;
import com.zennemex.ui.main.ShakepageActivity;
import com.dnasos.talk.R;

import java.util.ArrayList;

public class HelpActivity extends Activity implements View.OnClickListener, ShakeDetector.Listener{
	ImageView top_btn;
	/**
	 * Created in onCreate, which always runs before the other lifecycle methods here, so the null
	 * start value is never dereferenced.
	 */
	ShakeDetector sd = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		ExpandableListView listview = (ExpandableListView) findViewById(R.id.myinfo_help_list);
		// The data is built once per activity instance, so the groups stay fixed while the screen
		// is open.
		ExpandableAdapter mAdapter = new ExpandableAdapter(this, createData());
		listview.setAdapter(mAdapter);
		
		top_btn = (ImageView)findViewById(R.id.top_btn_help_back);
		
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);  
	    // Passing this registers the activity as the listener, so shakes arrive in hearShake
	    // below.
	    sd = new ShakeDetector(this); 
	    sd.start(sensorManager); 

		
		top_btn.setOnClickListener(this);
	}
	
	//데이터 (help_06은 사용하지 않음)
	protected ArrayList<HelpData> createData() {
		ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
		
		ArrayList<String> item1 = new ArrayList<String>();
		String[] item1data = getResources().getStringArray(R.array.help_01);
		
		// Each array is copied into an ArrayList because HelpData holds its children as
		// ArrayList<String>.
		for(String s : item1data) item1.add(s);
		items.add(item1);
		
		ArrayList<String> item2 = new ArrayList<String>();
		String[] item2data = getResources().getStringArray(R.array.help_02);
		for(String s : item2data) item2.add(s);
		items.add(item2);
		
		ArrayList<String> item3 = new ArrayList<String>();
		String[] item3data = getResources().getStringArray(R.array.help_03);
		for(String s : item3data) item3.add(s);
		items.add(item3);
		
		ArrayList<String> item4 = new ArrayList<String>();
		String[] item4data = getResources().getStringArray(R.array.help_04);
		for(String s : item4data) item4.add(s);
		items.add(item4);

		ArrayList<String> item5 = new ArrayList<String>();
		String[] item5data = getResources().getStringArray(R.array.help_05);
		for(String s : item5data) item5.add(s);
		items.add(item5);
		
		// From here on the list index trails the resource number by two, so index 5 holds help_07
		// and its title is help_title[5], while before this point index 0 holds help_01.
		ArrayList<String> item7 = new ArrayList<String>();
		String[] item7data = getResources().getStringArray(R.array.help_07);
		for(String s : item7data) item7.add(s);
		items.add(item7);
		
		ArrayList<String> item8 = new ArrayList<String>();
		String[] item8data = getResources().getStringArray(R.array.help_08);
		for(String s : item8data) item8.add(s);
		items.add(item8);
		
		ArrayList<String> item9 = new ArrayList<String>();
		String[] item9data = getResources().getStringArray(R.array.help_09);
		for(String s : item9data) item9.add(s);
		items.add(item9);
		
		ArrayList<String> item10 = new ArrayList<String>();
		String[] item10data = getResources().getStringArray(R.array.help_10);
		for(String s : item10data) item10.add(s);
		items.add(item10);
		
		ArrayList<String> item11 = new ArrayList<String>();
		String[] item11data = getResources().getStringArray(R.array.help_11);
		for(String s : item11data) item11.add(s);
		items.add(item11);
		
		ArrayList<String> item12 = new ArrayList<String>();
		String[] item12data = getResources().getStringArray(R.array.help_12);
		for(String s : item12data) item12.add(s);
		items.add(item12);
		
		ArrayList<String> item13 = new ArrayList<String>();
		String[] item13data = getResources().getStringArray(R.array.help_13);
		for(String s : item13data) item13.add(s);
		items.add(item13);
		
		ArrayList<String> item14 = new ArrayList<String>();
		String[] item14data = getResources().getStringArray(R.array.help_14);
		for(String s : item14data) item14.add(s);
		items.add(item14);
		
		ArrayList<String> item15 = new ArrayList<String>();
		String[] item15data = getResources().getStringArray(R.array.help_15);
		for(String s : item15data) item15.add(s);
		items.add(item15);
		
		ArrayList<String> item16 = new ArrayList<String>();
		String[] item16data = getResources().getStringArray(R.array.help_16);
		for(String s : item16data) item16.add(s);
		items.add(item16);
		
		ArrayList<String> item17 = new ArrayList<String>();
		String[] item17data = getResources().getStringArray(R.array.help_17);
		for(String s : item17data) item17.add(s);
		items.add(item17);
		
		ArrayList<String> item18 = new ArrayList<String>();
		String[] item18data = getResources().getStringArray(R.array.help_18);
		for(String s : item18data) item18.add(s);
		items.add(item18);
		
		ArrayList<String> item19 = new ArrayList<String>();
		String[] item19data = getResources().getStringArray(R.array.help_19);
		for(String s : item19data) item19.add(s);
		items.add(item19);
		
		ArrayList<String> item20 = new ArrayList<String>();
		String[] item20data = getResources().getStringArray(R.array.help_20);
		for(String s : item20data) item20.add(s);
		items.add(item20);
		
		ArrayList<String> item21 = new ArrayList<String>();
		String[] item21data = getResources().getStringArray(R.array.help_21);
		for(String s : item21data) item21.add(s);
		items.add(item21);
		
		ArrayList<String> item22 = new ArrayList<String>();
		String[] item22data = getResources().getStringArray(R.array.help_22);
		for(String s : item22data) item22.add(s);
		items.add(item22);
		
		ArrayList<String> item23 = new ArrayList<String>();
		String[] item23data = getResources().getStringArray(R.array.help_23);
		for(String s : item23data) item23.add(s);
		items.add(item23);
		
		ArrayList<String> item24 = new ArrayList<String>();
		String[] item24data = getResources().getStringArray(R.array.help_24);
		for(String s : item24data) item24.add(s);
		items.add(item24);
		
		ArrayList<String> item25 = new ArrayList<String>();
		String[] item25data = getResources().getStringArray(R.array.help_25);
		for(String s : item25data) item25.add(s);
		items.add(item25);
		
		ArrayList<String> item26 = new ArrayList<String>();
		String[] item26data = getResources().getStringArray(R.array.help_26);
		for(String s : item26data) item26.add(s);
		items.add(item26);
		
		ArrayList<String> item27 = new ArrayList<String>();
		String[] item27data = getResources().getStringArray(R.array.help_27);
		for(String s : item27data) item27.add(s);
		items.add(item27);
		
		ArrayList<String> item28 = new ArrayList<String>();
		String[] item28data = getResources().getStringArray(R.array.help_28);
		for(String s : item28data) item28.add(s);
		items.add(item28);
		
		ArrayList<String> item29 = new ArrayList<String>();
		String[] item29data = getResources().getStringArray(R.array.help_29);
		for(String s : item29data) item29.add(s);
		items.add(item29);
		
		ArrayList<String> item30 = new ArrayList<String>();
		String[] item30data = getResources().getStringArray(R.array.help_30);
		for(String s : item30data) item30.add(s);
		items.add(item30);

		ArrayList<String> item31 = new ArrayList<String>();
		String[] item31data = getResources().getStringArray(R.array.help_31);
		for(String s : item31data) item31.add(s);
		items.add(item31);
		
		ArrayList<String> item32 = new ArrayList<String>();
		String[] item32data = getResources().getStringArray(R.array.help_32);
		for(String s : item32data) item32.add(s);
		items.add(item32);
		
		ArrayList<String> item33 = new ArrayList<String>();
		String[] item33data = getResources().getStringArray(R.array.help_33);
		for(String s : item33data) item33.add(s);
		items.add(item33);
		
		

		//append
		ArrayList<HelpData> mhelpData = new ArrayList<HelpData>();
		for(int index=0; index<items.size(); index++) {
			// The title array is looked up again on every pass, and only its first items.size()
			// entries are used.
			String groupName = getResources().getStringArray(R.array.help_title)[index];
			mhelpData.add(new HelpData(groupName, items.get(index)));	
		}
		
		return mhelpData;
	}
	
	public void onClick(View v) 
	{
		// The view is compared by identity, and top_btn is the only view given this listener.
		if(v == top_btn)
		{
			// The default back handling finishes this activity and returns to the previous screen.
			onBackPressed();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);  
	    // Listening is started again when the activity returns to the foreground after onStop
	    // stopped it.
	    sd.start(sensorManager);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping here ends shake listening whenever the screen is no longer visible.
		sd.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sd.stop();
	}
	@Override
	public void hearShake() {
		// The flag lives in a private preferences file, and a missing key reads as false, so the
		// first shake ever passes the check.
		SharedPreferences settings = getSharedPreferences("pref_zalvelia", Activity.MODE_PRIVATE);		
		boolean Shakecheckbit = settings.getBoolean("shake_flag", false);
		 if(Shakecheckbit == false)
		 {
			// The flag is set and committed synchronously before the new screen starts, so every
			// later shake that reads this key skips the launch.
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("shake_flag", true);
			editor.commit();
			
		 	Intent shakepage = new Intent(this, ShakepageActivity.class);
			startActivity(shakepage);
		 }
	}

}
