/*
 * Pairs a PCode with a PName as two public Strings, readable through the fields or through the
 * matching getters and setters.
 */
package com.lorlenix.salesorder.Model;

public class BarCode {
    public String PCode;
    public String PName;

    public BarCode(String PCode, String PName) {
        this.PCode = PCode;
        this.PName = PName;
    }

    /**
     * Leaves both fields null.
     */
    public BarCode() {

    }

    public String getPCode() {
        return PCode;
    }

    public void setPCode(String PCode) {
        this.PCode = PCode;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }
}
