/*
 * Describes one discount type by Id, DTypeId, code, name, DTypeAbr, ChargeTo, Active, Description
 * and CalcType. All are Strings, with public fields and a getter and setter for each. DTypeId has
 * the same name as a field in DiscountSetupModel, but nothing here looks up or checks that value.
 * Active and CalcType are stored as given text, with no interpretation.
 */
package com.lorlenix.salesorder.Model;

public class DiscountTypesModel {
    public String Id;
    public String DTypeId;
    public String DTypeCode;
    public String DTypeName;
    public String DTypeAbr;
    public String ChargeTo;
    public String Active;
    public String Description;
    public String CalcType;

    /**
     * Leaves all nine fields null.
     */
    public DiscountTypesModel() {

    }

    /**
     * The nine String arguments go into the fields in declaration order. The four DType parameters
     * match the field names and need this.; the rest differ only by case. Misordered arguments
     * compile unnoticed.
     */
    public DiscountTypesModel(String id, String DTypeId,String DTypeCode, String DTypeName, String DTypeAbr, String chargeTo, String active, String description, String calcType) {
        Id = id;
        this.DTypeId = DTypeId;
        this.DTypeCode = DTypeCode;
        this.DTypeName = DTypeName;
        this.DTypeAbr = DTypeAbr;
        ChargeTo = chargeTo;
        Active = active;
        Description = description;
        CalcType = calcType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDTypeId() {
        return DTypeId;
    }

    public void setDTypeId(String DTypeId) {
        this.DTypeId = DTypeId;
    }

    public String getDTypeCode() {
        return DTypeCode;
    }

    public void setDTypeCode(String DTypeCode) {
        this.DTypeCode = DTypeCode;
    }

    public String getDTypeName() {
        return DTypeName;
    }

    public void setDTypeName(String DTypeName) {
        this.DTypeName = DTypeName;
    }

    public String getDTypeAbr() {
        return DTypeAbr;
    }

    public void setDTypeAbr(String DTypeAbr) {
        this.DTypeAbr = DTypeAbr;
    }

    public String getChargeTo() {
        return ChargeTo;
    }

    public void setChargeTo(String chargeTo) {
        ChargeTo = chargeTo;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCalcType() {
        return CalcType;
    }

    public void setCalcType(String calcType) {
        CalcType = calcType;
    }
}
