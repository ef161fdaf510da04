/*
 * Holds one tracking record as seven strings: EmpId, MobIemi, LocCor, AppType, Date, Batterylevel
 * and SignalStrength. The only constructor takes all seven, and each field has a plain getter and
 * setter. Nothing is parsed, so Date or Batterylevel keeps exactly the text the caller supplied.
 */
package com.lorlenix.salesorder.Model;

public class TrackerModel {
    String EmpId;

    /**
     * There is no no-argument constructor, so every instance is created with all seven values
     * passed in, though any of them may be null.
     */
    public TrackerModel(String empId, String mobIemi, String locCor, String appType, String date, String batterylevel, String signalStrength) {
        EmpId = empId;
        MobIemi = mobIemi;
        LocCor = locCor;
        AppType = appType;
        Date = date;
        Batterylevel = batterylevel;
        SignalStrength = signalStrength;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getMobIemi() {
        return MobIemi;
    }

    public void setMobIemi(String mobIemi) {
        MobIemi = mobIemi;
    }

    public String getLocCor() {
        return LocCor;
    }

    public void setLocCor(String locCor) {
        LocCor = locCor;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getBatterylevel() {
        return Batterylevel;
    }

    public void setBatterylevel(String batterylevel) {
        Batterylevel = batterylevel;
    }

    public String getSignalStrength() {
        return SignalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        SignalStrength = signalStrength;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows for instance
     * fields.
     */
    String MobIemi;
    String LocCor;
    String AppType;
    String Date;
    String Batterylevel;
    String SignalStrength;
}
