/*
 * Pairs an IsValid string with an InvStatus string. Both are public and can also be reached
 * through getters and setters.
 */
package com.lorlenix.salesorder.Model;

public class ValidModel {
    public String IsValid;
    public String InvStatus;

    public ValidModel(String isValid, String invStatus) {
        IsValid = isValid;
        InvStatus = invStatus;
    }

    /**
     * Leaves both fields null until they are set.
     */
    public ValidModel() {
    }

    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public String getInvStatus() {
        return InvStatus;
    }

    public void setInvStatus(String invStatus) {
        InvStatus = invStatus;
    }
}
