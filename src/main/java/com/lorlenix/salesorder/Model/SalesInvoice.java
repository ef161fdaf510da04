/*
 * Groups invoice header fields with a list of DtlSalesInvoice entries in public fields set by a
 * single constructor, with no accessors. The list reference is stored as passed, so later changes
 * the caller makes to that same list show up in this object.
 */
package com.lorlenix.salesorder.Model;

import java.util.List;

public class SalesInvoice {
    public String MasterTransNo;
    public String EMPID;
    /**
     * The remaining header values, including InvAmount and Credit, are plain strings, so amounts
     * are kept exactly as the caller passed them.
     */
    public String Date,IMEI,DispatchNo,InvAmount,Credit;

    public List<DtlSalesInvoice> list;




    public SalesInvoice(String masterTransNo,
                        String EMPID, String date, String imei, String dispatchNo, String invAmount, String credit,
                        List<DtlSalesInvoice> list )


    {
        MasterTransNo = masterTransNo;
        this.EMPID = EMPID;
        Date = date;
        this.IMEI = imei;
        this.DispatchNo = dispatchNo;
        this.InvAmount = invAmount;
        this.Credit = credit;


        this.list = list;

    }

}
