/*
 * Plain holder for one address-book entry with a phone number, name, virtual number, subscriber id
 * and several Y/N flags, all public strings with no checks, so any of them may be null. toString
 * prints all nine fields in declaration order and shows null for unset ones.
 */
package com.zennemex.ui.myinfo.discountAddr;

public class VnAddrItem {

	public String number;       // 전화번호
	public String name;         // 주소록 이름
	public String vNumber;      // 가상 전화번호 
	public String custId;       // 가입자 ID 
	public String agree;        // 전화번호 수신거부( Y :동의, N:거부) 
	public String memberYn;     // DNA 회원 여부 
	public String myIntroYn;    // 본인소개 등록유무(Y,N) N-미등록, Y-등록
	public String specialChargeYn; // 스팸피하기 사용자 유무 체크( Y : 가입자, N : 미가입자)
	public String   readYn;     // 읽어오기 전화번호부 동의사항(Y:동의, N:미동의)
	
	@Override
	public String toString() {
		return "VnAddrItem [number=" + number + ", name=" + name
				+ ", vNumber=" + vNumber + ", custId=" + custId + ", agree="
				+ agree + ", memberYn=" + memberYn + ", myIntroYn="
				+ myIntroYn + ", specialChargeYn=" + specialChargeYn
				+ ", readYn=" + readYn + "]";
	}

}
