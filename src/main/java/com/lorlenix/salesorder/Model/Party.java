/*
 * Describes a party with five public text fields set by the constructor: ID, name, code, address
 * and a coordinate string. The getters and setters pass values through untouched, and because the
 * fields are public, any code may also assign them directly.
 */
package com.lorlenix.salesorder.Model;

public class Party{

    /**
     * coordinate is the only field with a lowercase name; its accessors are still named
     * getCoordinate and setCoordinate.
     */
    public String PartyId,PartyName,PartyCode,PartyAddress, coordinate;


    public Party(String partyId, String partyName, String partyCode, String partyAddress, String coordinate) {

        PartyId = partyId;
        PartyName = partyName;
        PartyCode = partyCode;
        PartyAddress = partyAddress;
        this.coordinate = coordinate;
    }

    public String getPartyId() {
        return PartyId;
    }

    public void setPartyId(String partyId) {
        PartyId = partyId;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }



    public String getPartyAddress() {
        return PartyAddress;
    }

    public void setPartyAddress(String partyAddress) {
        PartyAddress = partyAddress;
    }

    public String getCoordinate() {
        return coordinate;
    }

    /**
     * The parameter has the field's name, so this. is needed to store the value into the field.
     */
    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
