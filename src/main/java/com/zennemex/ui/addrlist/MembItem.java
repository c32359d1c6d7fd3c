/*
 * Plain holder for a contact's numbers, name, membership flag and checked flag; size() always
 * returns 0, and toString prints the fields under the label AddrItem.
 */
package com.zennemex.ui.addrlist;

public class MembItem {

	public String vnumber;
	public String number;
	public String name;
	public String isMember;
	public String isChked;
	
	public MembItem(){
		
	}
	@Override
	public String toString() {
		return "AddrItem [isMember=" + isMember + ", name=" + name + ", number="
				+ number + ", vnumber=" + vnumber + ", isChked=" + isChked
				+ "]";
	}

	public int size() {
		return 0;
	}

}
