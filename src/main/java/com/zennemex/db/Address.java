/*
 * Holds one TB_ADDRESS row as public string fields, filled by AddressDB.makeAddress and printed
 * field by field by toString.
 */
package com.zennemex.db;

public final class Address {

    public static final String YES = "Y";
    public static final String NO = "N";

    public String number;
    public String name;
    public String vNumber;
    public String custId;
    public String agree;
    public String memberYn;
    public String myIntroYn;
    public String specialChargeYn;
    public String readYn;

    /**
     * The check ignores case, so Y or y counts as a member; null or any other value, including N,
     * returns false.
     */
    public boolean isMember() {
        if (memberYn == null) return false;
        if (memberYn.equalsIgnoreCase(YES)) return true;
        return false;
    }

    @Override
    public String toString() {
        return "Address [number=" + number + ", name=" + name + ", vNumber=" + vNumber + ", custId=" + custId
                + ", agree=" + agree + ", memberYn=" + memberYn + ", myIntroYn=" + myIntroYn + ", specialChargeYn="
                + specialChargeYn + ", readYn=" + readYn + "]";
    }
}
