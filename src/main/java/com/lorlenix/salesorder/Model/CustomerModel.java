/*
 * Describes a party by PartyId and PartyName, plus optional code, address, coordinates, IsCredit
 * and RateListId, all held as Strings. Three constructors fill different subsets and leave the
 * rest null. Two instances are equal when both PartyName and PartyId match. hashCode hashes the
 * same two fields, so hashed collections stay consistent with equals. toString returns only
 * PartyName.
 */
package com.lorlenix.salesorder.Model;

import androidx.annotation.NonNull;

import java.util.Objects;

public class CustomerModel {
    public String PartyId;
    public String PartyName;
    public String PartyCode;
    public String PartyAddress;
    public String PartyCoordinates;
    public String IsCredit;
    public String RateListId;
    /**
     * Sets only PartyId and PartyName; the other five fields stay null.
     */
    public CustomerModel(String partyId, String partyName) {
        PartyId = partyId;
        PartyName = partyName;
    }
    /**
     * The last three parameter names match the field names, so this. is needed to assign them.
     * IsCredit and RateListId stay null.
     */
    public CustomerModel(String partyId, String partyName,String PartyCode,String PartyAddress,String PartyCoordinates) {
        PartyId = partyId;
        PartyName = partyName;
        this.PartyCode=PartyCode;
        this.PartyAddress=PartyAddress;
        this.PartyCoordinates=PartyCoordinates;

    }

    /**
     * Leaves PartyCode null, unlike the previous constructor.
     */
    public CustomerModel(String partyId, String partyName, String partyAddress, String partyCoordinates, String isCredit, String RateListId) {
        PartyId = partyId;
        PartyName = partyName;
        PartyAddress=partyAddress;
        PartyCoordinates =partyCoordinates;
        this.IsCredit=isCredit;
        this.RateListId=RateListId;
    }

    public String getRateListId() {
        return RateListId;
    }

    public void setRateListId(String rateListId) {
        RateListId = rateListId;
    }

    public String getIsCredit() {
        return IsCredit;
    }

    public void setIsCredit(String isCredit) {
        IsCredit = isCredit;
    }

    public String getPartyCoordinates() {
        return PartyCoordinates;
    }

    public void setPartyCoordinates(String partyCoordinates) {
        PartyCoordinates = partyCoordinates;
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


    @NonNull
    @Override
    public String toString() {
        return PartyName;
    }
    /**
     * Reads the argument through its getters and calls equals on the results, so that object's
     * PartyName and PartyId must be non-null. Null or any object that is not a CustomerModel gives
     * false.
     */
    public boolean equals(Object o){
        if(o instanceof CustomerModel) {
            CustomerModel p = (CustomerModel) o;
            return p.getPartyName().equals(this.PartyName) && p.getPartyId().equals(this.PartyId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(PartyName, PartyId);
    }

}
