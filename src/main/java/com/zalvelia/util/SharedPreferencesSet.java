package com.zalvelia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesSet {

	
	public static void SetShared(Context con , Boolean in)
	{
		// Every method writes into the same "pref_zalvelia" file.
		SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();									//저장하기위해 editor 가져와서 editor 를 통해저장
		
		ed.putBoolean("is_incall", in);
		
		// commit() writes synchronously, and its success result is ignored. A null Boolean throws
		// when it is unboxed.
		ed.commit();		
	}

	
	
	public static void SetAdCount(Context con , int countInt)
	{
		SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();									//저장하기위해 editor 가져와서 editor 를 통해저장
		
		ed.putInt("ad_count", countInt);
		
		ed.commit();		
	}	
	
	
	
	public static void SetShared(Context con , Boolean in , String shared_key)
	{
		SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();									//저장하기위해 editor 가져와서 editor 를 통해저장
		
		ed.putBoolean(shared_key, in);
		
		ed.commit();		
	}	
	
	
	
	
	/**
	 * date_state is the key and date is the value, the reverse of putString's argument order.
	 */
	public static void SetShared(Context con , String date , String date_state)
	{
		SharedPreferences pref = con.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();									//저장하기위해 editor 가져와서 editor 를 통해저장
		
		ed.putString(date_state, date);
		
		ed.commit();		
	}
	

	
	
}
