/*
 * Bundles a master transaction number, an employee ID and a date in three public fields set by the
 * constructor. There are no accessors, so other code reads the fields directly.
 */
package com.lorlenix.salesorder.Model;

public class MasterDemandWeb {

    public String MasterTransNo;
    public String EMPID;
    public String Date;


    public MasterDemandWeb(String masterTransNo, String EMPID, String date) {
        MasterTransNo = masterTransNo;
        this.EMPID = EMPID;
        Date = date;

    }

}
