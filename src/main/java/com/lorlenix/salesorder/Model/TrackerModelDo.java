/*
 * Holds the same seven values as TrackerModel, but as public fields with no constructor or
 * accessors.
 */
package com.lorlenix.salesorder.Model;

public class TrackerModelDo {
    public String EmpId;
    public String MobIemi;
    public String LocCor;
    public String AppType;
    public String Date;
    public String Batterylevel;
    public String SignalStrength;
}
