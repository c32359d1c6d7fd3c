/*
 * Immutable pair built by SyncAddress.readContacts and handed to AddressDB: a display name, which
 * readContacts never leaves blank, and a digits-only phone number used as the matching key.
 */
package com.dpc.coffeetalk.syncaddr;

/**
 * One phone contact as read from ContactsContract: its name and its number, digits only.
 */
public class ContactsContractItem {
	private final String name;
	private final String phoneNumber;

	public ContactsContractItem(String name, String phoneNumber) {
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
