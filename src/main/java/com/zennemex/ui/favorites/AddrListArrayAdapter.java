/*
 * Backs a letter-indexed contact list. tempItems keeps the full Address list, while the adapter's
 * own items are only the visible subset, rebuilt by reload and by both filter methods. getView
 * draws each row with a membership icon and an initial-consonant header; tapping the icon dials a
 * member or opens an invitation dialog for anyone else. The SectionIndexer lookups turn a letter
 * code into the first matching row, using chosung for each name. RecomandHandler sends the
 * invitation SMS through SendSMS when a message reports success.
 */
package com.zennemex.ui.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zennemex.db.Address;
import com.dnasos.talk.R;
import com.zalvelia.util.CustomDialogOkCancel;
import com.zalvelia.util.HangulUtil;

import java.util.ArrayList;
import java.util.List;

public class AddrListArrayAdapter extends ArrayAdapter<Address> implements SectionIndexer {
	private Activity mActivity;
	RecomandHandler mHandler;
	private final static int THIS_ADAPTER_REQ_CODE = 2;
	Thread mThread1;
	/**
	 * Master copy of every entry; filters always rebuild the visible items from this list, never
	 * from the adapter's current items.
	 */
	private List<Address> tempItems;
	/**
	 * sendPhoneNum and sendmessage are read by RecomandHandler as the recipient and the body
	 * prefix of the SMS.
	 */
	String sendPhoneNum;
	String sendmessage;
	String nat_phoneNum;

	public AddrListArrayAdapter(Activity activity, int textviewResourceId,
			List<Address> objects) {
		super(activity, textviewResourceId, objects);
		mHandler = new RecomandHandler();
		tempItems = new ArrayList<Address>();
		this.mActivity = activity;
		// ArrayAdapter keeps the caller's list as its backing store, so the later clear() calls
		// would empty that list; copying it first keeps the full set available to the filters.
		if (objects != null)
			tempItems.addAll(objects);
	}

	public void reload(List<Address> objects) {
		// The clear happens before the null check. A null argument therefore empties the visible
		// list but keeps the old tempItems, and a later filter call shows those items again.
		this.clear();
		if (objects != null) {
			tempItems.clear();
			this.tempItems.addAll(objects);
			for(int i=0;i<tempItems.size();i++){
				this.add(tempItems.get(i));
			}
			// clear and add already notify by default; this call refreshes once more after the
			// bulk rebuild.
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// A recycled row view is reused as is; only a fresh row is inflated.
		if (v == null) {
			LayoutInflater lInflater = (LayoutInflater) this.mActivity
					.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			v = lInflater.inflate(R.layout.addr_item, parent, false);
		}

		final Address v_addr_item = this.getItem(position);
		TextView textViewName = (TextView) v.findViewById(R.id.txt_v_addr_item_name);
		TextView textViewNumber = (TextView) v.findViewById(R.id.txt_v_addr_item_number);
		ImageView v_addr_item_img = (ImageView) v.findViewById(R.id.img_v_addr_item);
		View view_line = v.findViewById(R.id.view_line);
		ImageView gunaeView = (ImageView) v.findViewById(R.id.img_gunae_item);
		
		String customerId=v_addr_item.vNumber;
		
		textViewName.setText(v_addr_item.name);
        gunaeView.setVisibility(View.INVISIBLE);
    	
        if(v_addr_item.agree!=null&&v_addr_item.agree.equalsIgnoreCase("Y")){
		gunaeView.setImageResource(R.drawable.bt_incall_on);		
		gunaeView.setVisibility(View.INVISIBLE);
        }else{
        	gunaeView.setVisibility(View.INVISIBLE);	
        }
		// Icon choice: a member whose myIntroYn is Y gets call_icon_on, any other member gets
		// call_icon_over, and memberYn N gets btn_invite. When memberYn is null, none of the
		// branches runs.
		if(v_addr_item.memberYn!=null&&v_addr_item.memberYn
				.equalsIgnoreCase("Y")&&v_addr_item.myIntroYn.equalsIgnoreCase("Y")){
			v_addr_item_img.setImageResource(R.drawable.call_icon_on);	
			textViewNumber.setText(v_addr_item.number);
			gunaeView.setVisibility(View.INVISIBLE);
		} else if( v_addr_item.memberYn!=null&&v_addr_item.memberYn
				.equalsIgnoreCase("Y")){
			v_addr_item_img.setImageResource(R.drawable.call_icon_over);	
			textViewNumber.setText(v_addr_item.number);
			gunaeView.setVisibility(View.INVISIBLE);
		} else if(v_addr_item.memberYn!=null&&v_addr_item.memberYn
				.equalsIgnoreCase("N")){
			v_addr_item_img.setImageResource(R.drawable.btn_invite);
			textViewNumber.setText(v_addr_item.number);
			gunaeView.setVisibility(View.INVISIBLE);
        }
		
		final SharedPreferences pref = mActivity.getSharedPreferences(
				"pref_zalvelia", Context.MODE_PRIVATE);
		boolean listcallflag=pref.getBoolean("LISTCALL_FLAG", false);
		
		v_addr_item_img.setOnClickListener(new View.OnClickListener() {

			String phoneNum;
			String name;
			SharedPreferences pref = mActivity.getSharedPreferences(
					"pref_zalvelia", Context.MODE_PRIVATE);
			// The invitation text is built once per listener, from the NM preference as it stands
			// when getView runs.
			String tempName = pref.getString("NM", null);
            String message = tempName+"입니다.\"DNA SOS\"로 초대합니다.\nhttp://www.app-host.example/if.do?a=";
			@Override
			public void onClick(View v) {
				// The item is fetched again at click time by position, so the click acts on
				// whatever the adapter holds there at that moment.
				Address addrItem = getItem(position);
				// Hyphens are stripped before dialing, so "010-1234-5678" becomes "01012345678".
				phoneNum = addrItem.number.toString().replace("-", "");
				name = addrItem.name.toString();
				// Members are dialed directly; everyone else gets an invitation
				if(addrItem.memberYn!=null&&!addrItem.memberYn
						.equalsIgnoreCase("N")){
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					mActivity.finish();					
					Uri uri = Uri.parse("tel:" + phoneNum);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					mActivity.startActivity(intent);
	        }else{
					// A null memberYn also lands here, so such entries are treated as non-members.
					invateSMS(phoneNum, message);
				}
			}
		});
		gunaeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		TextView textViewHead = (TextView) v.findViewById(R.id.txt_v_addr_item_head);
		// The header key is the first character of the name's initial-sound string. A header is
		// shown only on the first row, or when that key differs from the key of the row above; for
		// example, two names both starting with ㄱ share one header.
		final String firstLetter = HangulUtil.getHangulInitialSound(v_addr_item.name).substring(0, 1);
		if (position == 0) {
			textViewHead.setText(firstLetter);
			textViewHead.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		} else {
			String backLetter = HangulUtil.getHangulInitialSound(
					(getItem(position - 1)).name).substring(0, 1);
			if (backLetter.compareTo(firstLetter) == 0) {
				textViewHead.setVisibility(View.GONE);
				view_line.setVisibility(View.GONE);
			} else {
				textViewHead.setText(firstLetter);
				textViewHead.setVisibility(View.VISIBLE);
				view_line.setVisibility(View.VISIBLE);
			}
		}

		return v;
	}

	public void filter(String letter, boolean showAll) {
		// An empty letter leaves the current visible list untouched.
		if (!TextUtils.isEmpty(letter)) {
			this.clear();
			if (showAll) {
				for (Address value : tempItems) {
					// An entry matches if the letter appears in its initial-sound string, in its
					// name, or in its number without hyphens. For example, "1234" matches
					// "010-1234-5678".
					if (HangulUtil.getHangulInitialSound(value.name, letter)
							.indexOf(letter) >= 0
							|| value.name.indexOf(letter) != -1
							|| value.number.replace("-", "").indexOf(letter) != -1) {
						// Only the show-all path drops entries with an empty number; the
						// members-only path adds members without that check.
						if (value.number.length() > 0) {
							this.add(value);
						}
					}
				}
			} else {
				for (Address value : tempItems) {
					if (value.isMember()) {
						if (HangulUtil.getHangulInitialSound(value.name, letter)
								.indexOf(letter) >= 0
								|| value.name.indexOf(letter) != -1
								|| value.number.replace("-", "").indexOf(letter) != -1) {
							this.add(value);
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the visible list from tempItems without a search letter: every entry with a
	 * non-empty number, or every member when showAll is false.
	 */
	public void filter(boolean showAll) {
		this.clear();
		if (showAll) {
			if(tempItems!=null){
			for (Address value : tempItems) {
				if (value.number.length() > 0) {
					this.add(value);
				}
			}
			}
		} else {
			if(tempItems!=null){
			for (Address value : tempItems) {
				if (value.isMember()) {
					this.add(value);
				}
			}
			}
		}
	}

	// Index key of a name: Hangul initial consonant, the word itself for Latin letters, "#" otherwise
	public String chosung(String word) {
		// An empty word makes charAt(0) throw StringIndexOutOfBoundsException.
		char one = word.toUpperCase().charAt(0);
		if (one >= 0xAC00 && one <= 0xD7A3) {
			// Each Hangul initial consonant covers 21 vowels times 28 finals, which is 588
			// syllables. For example, 나 (0xB098) gives 1176 / 588 = 2, the index used in
			// HangulUtil.INITIAL_SOUND.
			int nuni = (one - 0xAC00) / (21 * 28);
			return "" + HangulUtil.INITIAL_SOUND[nuni];
		} else if (one >= 65 && one <= 90) {
			// For a Latin first letter, the whole original word is returned, not just its first
			// letter; callers take its first character and uppercase it.
			return word;
		} else if (one >= 49 && one <= 57) {
			// Digits 1 to 9 and every other character all fall into the "#" group.
			return "#";
		} else {
			return "#";
		}
	}

	
	private void invateSMS(final String number, final String message){
        // Shows an OK/Cancel dialog that receives THIS_ADAPTER_REQ_CODE and the target number; the
        // invitation text is not sent from this method.
        CustomDialogOkCancel customDialogOkCancel = new CustomDialogOkCancel(this.mActivity, THIS_ADAPTER_REQ_CODE, "아래의 초대 SMS나 MMS로 보내시겠습니까?",
    			"DNA SOS로 초대 하셨습니다.\n\n * 본 메세지는 고객님의 휴대폰 SMS나 MMS를 사용합니다.\n\n *SMS 및 MMS 본인 요금제를 확인한후 보내시기 바랍니다.", number);
	customDialogOkCancel.show();
	}
	
	private void SendSMS(String phoneNumber, String message) {
		Uri uri = Uri.parse("tel:" + phoneNumber);
		Intent sms_Intent = new Intent(Intent.ACTION_VIEW, uri);
		sms_Intent.putExtra("address", phoneNumber);
		sms_Intent.putExtra("sms_body", message);
		// setType clears the tel: data set on the intent earlier, so the recipient travels only in
		// the address extra and the text in sms_body.
		sms_Intent.setType("vnd.android-dir/mms-sms");
		mActivity.startActivity(sms_Intent);
	}
	@Override
	public Object[] getSections() {
		// No section array is offered, so any index display has to supply its own letters.
		return null;
	}
	@Override
	public int getPositionForSection(int sectionIndex) {
		// 35 is the code of '#', whose group maps to the first row.
		if(sectionIndex==35){
			return 0;
		}
		for (int i = 0; i < getCount(); i++) {
			char one = chosung(
					getItem(i).name)
					.toUpperCase().charAt(0);
			// 65 is 'A'; it maps to the first row whose key starts with a code from 65 to 127, so
			// this one section covers every Latin name.
			if( sectionIndex==65 ){
				for (int j = 0; j < getCount(); j++) {
					char eng = chosung(
							getItem(j).name)
							.toUpperCase().charAt(0);
					if (eng >= 65 && eng <= 127) {
						return j;
					} 
				}
			} else{
				// Any other code must equal the key's first character, such as a Hangul initial
				// consonant, and returns the first row where it does.
				if(one==sectionIndex){
					return i;
				}
			}
		}
		// -1 when no row matches the requested code.
		return -1;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}
	
    public void onActivityResult(int requestCode, int resultCode, Intent data){  
    }
   
	class RecomandHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			
			Bundle mBundle = msg.getData();
			// Bundle.getInt returns 0 for a missing key, so a message without ERR_CODE counts as
			// success.
			int errCode = mBundle.getInt("ERR_CODE");
			String introSeq = mBundle.getString("INTRO_SEQ");
			
			SharedPreferences sharedPref = mActivity.getSharedPreferences(
					"pref_zalvelia", Context.MODE_PRIVATE);
			String tempPhoneNumber = sharedPref.getString("recomand_service_num", null);
			
			if (errCode == 0) {
				// String concatenation turns a missing INTRO_SEQ into the text "null" at the end
				// of the message.
				SendSMS(sendPhoneNum,sendmessage+introSeq);
			}
			
		}

	}
}
