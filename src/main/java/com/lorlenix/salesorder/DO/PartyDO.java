/*
 * Holds one party as five read-only strings, apart from a RateListId setter. Operations.AddParty
 * stores them under the PCode through RateListId columns, and GetPartyList rebuilds a PartyDO by
 * passing cursor positions 0 to 4 in constructor order.
 */
package com.lorlenix.salesorder.DO;

public class PartyDO {
    private String Code;
    private String Title;
    private String Address;
    private String BarCode;
    private String RateListId;

    public PartyDO(String code,String title,String address,String barCode,String rateListId) {
        Code = code;
        Title = title;
        Address = address;
        BarCode = barCode;
        RateListId = rateListId;
    }

    public String getRateListId() {
        return RateListId;
    }

    public void setRateListId(String rateListId) {
        RateListId = rateListId;
    }

    public String getCode() {
        return Code;
    }

    public String getTitle() {
        return Title;
    }

    public String getAddress() {
        return Address;
    }

    public String getBarCode() {
        return BarCode;
    }

}
