/*
 * Holds one help center row for HelpCenterSelectAdapter: its number, ID, address and whether it is
 * the checked choice, which the adapter turns into the pressed or normal radio image. The fields
 * are package-private, so classes in this package can read and set them without the accessors.
 */
package com.zennemex.ui.myinfo;

public class HelpCenterSelectItem {
    
    int helpCenterNo;
    String helpCenterId;
    String helpCenterAddr;
    boolean helpCenterCheck;
    
    public HelpCenterSelectItem() {
	
    }

    /**
     * Lists every field, for logging.
     */
    @Override public String toString() {
	return "HelpCenterSelectItem [helpCenterNo=" + helpCenterNo + ", helpCenterId=" + helpCenterId
		+ ", helpCenterAddr=" + helpCenterAddr + ", helpCenterCheck=" + helpCenterCheck
		+ "]";
    }

    public int getHelpCenterNo() {
        return helpCenterNo;
    }

    public void setHelpCenterNo(int helpCenterNo) {
        this.helpCenterNo = helpCenterNo;
    }

    public String getHelpCenterId() {
        return helpCenterId;
    }

    public void setHelpCenterId(String helpCenterId) {
        this.helpCenterId = helpCenterId;
    }
    
    public String getHelpCenterAddr() {
        return helpCenterAddr;
    }
    
    public void setHelpCenterAddr(String helpCenterAddr) {
        this.helpCenterAddr = helpCenterAddr;
    }
    
    public boolean isHelpCenterCheck() {
        return helpCenterCheck;
    }

    public void setHelpCenterCheck(boolean helpCenterCheck) {
        this.helpCenterCheck = helpCenterCheck;
    }
}
