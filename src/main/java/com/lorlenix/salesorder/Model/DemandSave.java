/*
 * Bundles a MasterTransNo, EMPID, Date and IMEI with a list of DetailDemand2 lines. The
 * constructor keeps the given list reference, not a copy.
 */
package com.lorlenix.salesorder.Model;

import java.util.List;

public class DemandSave {
    public String MasterTransNo;
    public String EMPID;
    public String Date;
    public String IMEI;
    public List<DetailDemand2> list;

    public DemandSave(String masterTransNo, String EMPID, String date, String IMEI, List<DetailDemand2> list) {
        MasterTransNo = masterTransNo;
        this.EMPID = EMPID;
        Date = date;
        this.IMEI = IMEI;
        this.list = list;
    }
}
