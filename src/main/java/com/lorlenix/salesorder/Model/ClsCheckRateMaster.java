/*
 * Groups a CustomerId, Date, DispatchNo and user with a list of ClsDetailData rows. The
 * constructor stores the list reference as given, so later changes to that list show here.
 */
package com.lorlenix.salesorder.Model;

import java.util.List;

public class ClsCheckRateMaster {
    public String CustomerId;
    public String Date;
    public String DispatchNo;
    public String user;
    public List<ClsDetailData> list;
    public ClsCheckRateMaster(String customerId,String date,String dispatchno,String user,List<ClsDetailData> list){
        this.CustomerId=customerId;
        this.Date=date;
        this.DispatchNo=dispatchno;
        this.user=user;
        this.list=list;
    }
}
