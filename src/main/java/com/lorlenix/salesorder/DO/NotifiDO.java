/*
 * Carries one notification as four strings. The constructor takes title, message, mid and date in
 * that order, which differs from the order the fields are declared in.
 */
package com.lorlenix.salesorder.DO;

public class NotifiDO {
    public String Mid;
    public String Title;
    public String Date;
    public String Msg;

    public NotifiDO(String title,String msg ,String mid,String date) {
        Title = title;
        Msg = msg;
        Mid = mid;
        Date = date;
    }

    public String getTitle() {
        return Title;
    }

    public String getMsg() {
        return Msg;
    }

    public String getMid() {
        return Mid;
    }

    public String getDate() {
        return Date;
    }
}
