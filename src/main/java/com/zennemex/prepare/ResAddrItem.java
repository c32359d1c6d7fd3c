/*
 * Holds one address-book entry as public string fields; ischecked starts at "0", and toString
 * lists every field.
 */
package com.zennemex.prepare;

public class ResAddrItem {
	public String number;
	public String vnumber;
	public String ismember;
	public String ischecked;
	public String intro_yn;
	public String custId;
	public String agree;
	public ResAddrItem(){
		ischecked="0";
	}
	
	@Override
	public String toString() {
		return "ResAddrItem [number=" + number + ", vnumber=" + vnumber
				+ ", ismember=" + ismember + ", ischecked=" + ischecked
				+ ", intro_yn=" + intro_yn + ", custId=" + custId + ", agree="
				+ agree + "]";
	}
	
}
