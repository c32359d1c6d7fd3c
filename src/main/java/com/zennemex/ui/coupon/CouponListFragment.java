/*
 * Shows a fragment whose view is inflated from atv_dna_request. While creating that view, it
 * caches the host activity as context and reads join_id from the pref_zalvelia shared preferences,
 * using an empty string when the key is absent. No click handling or network work is set up in the
 * code shown. With no container, it returns no view at all.
 */
package com.zennemex.ui.coupon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dnasos.talk.R;


public class CouponListFragment extends Fragment {

	final String REQUEST_DNA_URL = "https://www.request-site.example";
	String joinId;
	ImageView btn_back;

	Context context;

	public CouponListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(
				R.layout.atv_dna_request, container, false);
		context = getActivity();
		SharedPreferences sharedPref = getActivity().getSharedPreferences(
				"pref_zalvelia", Context.MODE_PRIVATE);
		joinId = sharedPref.getString("join_id", "");

		return view;
	}
	
}
