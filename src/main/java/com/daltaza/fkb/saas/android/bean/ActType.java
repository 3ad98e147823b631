/*
 * Holds one cost line: amounts in five categories (food, public, other, deduction, economize),
 * each paired with a pending copy, plus user, cost center, profit center and cost type labels. The
 * plain amount setters write both the committed value and its pending copy, while the setTemp…
 * setters write only the pending copy. repaly(type) then copies the pending value into the
 * committed field, and reSet(type) discards edits by copying the committed value back. Type codes
 * 1 to 5 map to food, public, other, deduction and economize in that order.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import java.io.Serializable;

public class ActType implements Serializable{

   /**
    * Also serves as the fallback display name: getUserName returns it when userName is null.
    */
   private String name;
   private double otherAmount;

   private double publicAmount;

   private double deductionAmount;

   private double economizeFee;

   /**
    * Each …Temp field holds an unconfirmed edit of the matching committed amount; all start at 0
    * like their committed counterparts.
    */
   private double foodAmount;
   private double foodTempAmount;
   private double otherTempAmount;
   private double publicTempAmount;
   private double deductionTempAmount;
   private double economizeFeeTemp;

    /**
     * The pending flag is overwritten whenever setManualFeeFlag runs, and neither repaly nor reSet
     * touches the flags, so committing or discarding it is left to callers.
     */
    public boolean isTempManualFeeFlag() {
        return tempManualFeeFlag;
    }

    public void setTempManualFeeFlag(boolean tempManualFeeFlag) {
        this.tempManualFeeFlag = tempManualFeeFlag;
    }

    /**
     * Both flags and canSelect default to true, so a freshly built instance counts as manual-fee
     * and selectable until told otherwise.
     */
    private boolean manualFeeFlag = true;
    private boolean tempManualFeeFlag = true;
    private boolean canSelect = true;

    public String getScheduleRelationId() {
        return scheduleRelationId;
    }

    public void setScheduleRelationId(String scheduleRelationId) {
        this.scheduleRelationId = scheduleRelationId;
    }

    /**
     * Defaults to an empty string, so the getter yields null only if null is explicitly set.
     */
    private String scheduleRelationId="";

    public boolean isManualFeeFlag() {
        return manualFeeFlag;
    }

    /**
     * Writing the committed flag also resets the pending flag, discarding any earlier
     * setTempManualFeeFlag value.
     */
    public void setManualFeeFlag(boolean manualFeeFlag) {
        this.manualFeeFlag = manualFeeFlag;
        tempManualFeeFlag=manualFeeFlag;
    }



    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    private long userId;

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    private String otherStandard;

    private String publicStandard;

    private String foodStandard;

    public String getOtherStandard() {
        return otherStandard;
    }

    public void setOtherStandard(String otherStandard) {
        this.otherStandard = otherStandard;
    }

    public String getPublicStandard() {
        return publicStandard;
    }

    public void setPublicStandard(String publicStandard) {
        this.publicStandard = publicStandard;
    }

    public String getFoodStandard() {
        return foodStandard;
    }

    public void setFoodStandard(String foodStandard) {
        this.foodStandard = foodStandard;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Committed amounts are returned through DigitUtil.twoDouble, whereas the temp getters return
     * the raw stored double, so a comparison between the two may see differing values for the same
     * number.
     */
    public double getOtherAmount() {
        return DigitUtil.twoDouble(otherAmount);
    }

    /**
     * Writes both values. For example, setOtherAmount(12.5) then setTempOtherAmount(20) leaves
     * 12.5 committed. repaly(3) would make it 20, while reSet(3) would put the pending value back
     * to 12.5.
     */
    public void setOtherAmount(double otherAmount) {
        this.otherAmount = otherAmount;
        otherTempAmount=otherAmount;
    }

    public void setTempOtherAmount(double otherAmount) {
        this.otherTempAmount = otherAmount;
    }

    public double getPublicAmount() {
        return DigitUtil.twoDouble(publicAmount);
    }


    /**
     * Like the other committed getters, this passes the stored value through DigitUtil.twoDouble.
     */
    public double getEconomizeFee(){
        return DigitUtil.twoDouble(economizeFee);
    }

    public void setPublicAmount(double publicAmount) {
        this.publicAmount = publicAmount;
        publicTempAmount=publicAmount;
    }

    /**
     * Follows the same double write as the other setters, but its temp-only counterpart is
     * setEconomizeFeeTemp rather than a setTemp… method.
     */
    public void setEconomizeFee(double economizeFee) {
        this.economizeFee = economizeFee;
        economizeFeeTemp=economizeFee;
    }

    public void setTempPublicAmount(double publicAmount) {
        publicTempAmount=publicAmount;
    }

    public double getDeductionAmount() {
        return DigitUtil.twoDouble(deductionAmount);
    }

    /**
     * Pending values come back unprocessed; only the committed getters go through
     * DigitUtil.twoDouble.
     */
    public double getFoodTempAmount() {
        return foodTempAmount;
    }

    public double getOtherTempAmount() {
        return otherTempAmount;
    }

    public double getPublicTempAmount() {
        return publicTempAmount;
    }

    public double getDeductionTempAmount() {
        return deductionTempAmount;
    }

    public double getEconomizeFeeTemp() {
        return economizeFeeTemp;
    }

    public void setEconomizeFeeTemp(double economizeFeeTemp) {
        this.economizeFeeTemp = economizeFeeTemp;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
        deductionTempAmount=deductionAmount;
    }

    public void setTempDeductionAmount(double deductionAmount) {
        this.deductionTempAmount = deductionAmount;
    }

    public double getFoodAmount() {
        return DigitUtil.twoDouble(foodAmount);
    }

    public  void  setFoodAmount(double foodAmount){

        this.foodAmount=foodAmount;
        this.foodTempAmount=foodAmount;
    }

    public void setTempFoodAmount(double foodAmount){
        foodTempAmount=foodAmount;
    }

    /**
     * Returns userId, the same value as getUserId; there is no separate code field.
     */
    public long getCode() {
        return userId;
    }
    private String userName;

    public String getUserName() {

        // Falls back only on null: an empty userName is returned as is.
        return userName==null?name:userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String costCenterName;//成本中心的名称

    private String profitCenterName;//利润中心名称

    private String profitCenter;//利润中心code

    private String costCenter;//成本中心code

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getProfitCenterName() {
        return profitCenterName;
    }

    public void setProfitCenterName(String profitCenterName) {
        this.profitCenterName = profitCenterName;
    }

    public String getProfitCenter() {
        return profitCenter;
    }

    public void setProfitCenter(String profitCenter) {
        this.profitCenter = profitCenter;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }



    /**
     * Prints only the user and center fields; amounts, flags and cost type are left out.
     */
    @Override
    public String toString() {
        return "ActType{" +
                "userName='" + userName + '\'' +
                ", costCenterName='" + costCenterName + '\'' +
                ", profitCenterName='" + profitCenterName + '\'' +
                ", profitCenter='" + profitCenter + '\'' +
                ", costCenter='" + costCenter + '\'' +
                '}';
    }



    /**
     * Commits the pending value of one category into its committed field. Codes outside 1 to 5
     * fall through the switch and change nothing.
     */
    public void repaly(int type) {

        switch (type){
            case 1:
                foodAmount=foodTempAmount;
                break;

            case 2:
                publicAmount=publicTempAmount;
                break;

            case 3:
                otherAmount=otherTempAmount;
                break;

            case 4:
                deductionAmount=deductionTempAmount;
                break;
            case 5:
                economizeFee=economizeFeeTemp;
                break;

        }
    }

    /**
     * Undoes pending edits for one category by copying the committed value back over its temp
     * copy; unknown codes do nothing.
     */
    public void reSet(int type) {

        switch (type){
            case 1:
                foodTempAmount=foodAmount;
                break;

            case 2:
                publicTempAmount=publicAmount;
                break;

            case 3:
                otherTempAmount=otherAmount;
                break;

            case 4:
                deductionTempAmount=deductionAmount;
                break;
            case 5:
                economizeFeeTemp=economizeFee;
                break;

        }
    }

    /**
     * Cost type code and description are independent plain fields with no link to the amounts.
     */
    private String costTypeCode;

    public String getCostTypeCode() {
        return costTypeCode;
    }

    public void setCostTypeCode(String costTypeCode) {
        this.costTypeCode = costTypeCode;
    }

    public String getCostTypeDesc() {
        return costTypeDesc;
    }

    public void setCostTypeDesc(String costTypeDesc) {
        this.costTypeDesc = costTypeDesc;
    }

    private String costTypeDesc;
}
