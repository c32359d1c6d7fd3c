/*
 * Reads every phone number from the contacts provider and normalises it to digits, then splits the
 * contacts into ones AddressDB already holds and new ones before writing both lists. All numbers
 * then go to the service in one comma-separated request, and only a result of "0" leads on to
 * marking members by their number and clearing the rest. Contacts are read before the database is
 * opened, and that one AddressDB is closed in finally on every return or throw. lastMessage is set
 * only where the service answered, so it is left unchanged when an earlier step throws.
 */
package com.dpc.coffeetalk.syncaddr;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zennemex.db.AddressDB;
import com.zennemex.prepare.HttpRequester;
import com.zennemex.prepare.Requester;
import com.zennemex.prepare.ResAddrItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the phone's contacts into AddressDB (renamed contacts are updated, deleted ones dropped),
 * then asks the service which of their numbers belong to members, marks those rows and clears the
 * membership of the others.
 */
public class SyncAddress {

	private final Context context;
	private final String id;
	private final String pw;
	private final String number;
	private final String flag;
	private String lastMessage;

	public SyncAddress(Context context, String id, String pw, String number, String flag) {
		this.context = context;
		this.id = id;
		this.pw = pw;
		this.number = number;
		this.flag = flag;
	}

	/**
	 * Runs on a worker thread. Returns true when the service answered; getLastMessage() then tells
	 * the result either way.
	 */
	public boolean sync() {
		List<ContactsContractItem> contacts = readContacts();
		AddressDB db = new AddressDB(context);
		try {
			db.initAddress();
			List<ContactsContractItem> known = new ArrayList<ContactsContractItem>();
			List<ContactsContractItem> added = new ArrayList<ContactsContractItem>();
			// Joined as "a,b,c" with no trailing comma. A number held by two contacts is sent
			// twice, and no contacts at all sends an empty string.
			StringBuilder numbers = new StringBuilder();
			for (ContactsContractItem contact : contacts) {
				if (db.syncExistAddrNumber(contact.getPhoneNumber())) {
					known.add(contact);
				} else {
					added.add(contact);
				}
				if (numbers.length() > 0)
					numbers.append(',');
				numbers.append(contact.getPhoneNumber());
			}
			// Both lists are written only after the loop, so every syncExistAddrNumber lookup sees
			// the table as it was before this sync.
			db.updateAddressList(known);
			db.insertAddressList(added);
			db.deleteAddress();

			Requester.Form form = new HttpRequester(id, pw, number, numbers.toString(), flag).process();
			// A null form and any result other than "0" are both failures; the service's reason is
			// shown when present, otherwise the fixed connection-failure text.
			if (form == null || !"0".equals(form.result)) {
				lastMessage = form == null || form.reason == null
						? "서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요." : form.reason;
				return false;
			}
			db.initAddress();
			for (ResAddrItem member : form.an) {
				db.updateAddressNewVn(member.number, member.vnumber, member.intro_yn, member.custId, member.agree);
			}
			db.updateAddressDelVn();
			lastMessage = "동기화에 성공 했습니다.";
			return true;
		} finally {
			db.close();
		}
	}

	public String getLastMessage() {
		return lastMessage;
	}

	private List<ContactsContractItem> readContacts() {
		List<ContactsContractItem> list = new ArrayList<ContactsContractItem>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		if (cursor == null)
			return list;
		try {
			while (cursor.moveToNext()) {
				String phone = cursor.getString(1);
				if (phone == null)
					continue;
				// "+82" becomes the domestic "0" before stripping, so "+82 10-1111-2222" turns
				// into "0 10-1111-2222" and then "01011112222". Rows with no digits left are
				// skipped.
				phone = phone.replace("+82", "0").replaceAll("[^0-9]", "");
				if (phone.length() == 0)
					continue;
				String name = cursor.getString(0);
				// A missing or blank display name falls back to the number, so every item has a
				// name to show.
				list.add(new ContactsContractItem(name == null || name.trim().length() == 0 ? phone : name, phone));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
