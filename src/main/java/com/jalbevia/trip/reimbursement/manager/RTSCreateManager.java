/*
 * Holds, in one lazily created instance, the state of a reimbursement being built: the server's
 * RTSCreateBean, a second-level fee type, cost entries, bill items, picture uploads, and an
 * apportion amount with its share id. Bean getters read through to its data, totals are summed
 * over costBillList, and bill items are kept unique by id. setCreateBean must run before the
 * bean-based getters, and clear drops the instance so the next getInstance starts empty.
 */
package com.jalbevia.trip.reimbursement.manager;

import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;

import java.util.ArrayList;
import java.util.List;

public class RTSCreateManager {

    private static RTSCreateManager manager;
    private RTSCreateBean createBean;
   
    private List<PicUpBean> picBeans = new ArrayList<>();
    private List<CostBillBean> costBillList = new ArrayList<>();
    /**
     * Kept unique by id only through addBillItemData and addAllBillItems; adds made through the
     * list returned by getBillItemData skip that check.
     */
    private List<BillItemData> billItems = new ArrayList<>();

    private RTSCreateManager() {

    }

    public static RTSCreateManager getInstance() {
        if (manager == null) {
            manager = new RTSCreateManager();
        }
        return manager;
    }

    public void setCreateBean(RTSCreateBean createBean) {
        this.createBean = createBean;
    }

    public RTSCreateBean getCreateBean() {
        return createBean;
    }

    public RTSCreateBean.DataBean getCreateBeanData() {
       return  createBean.getData();
    }

    public List<PicUpBean> getPicBeans() {
        return picBeans;
    }

    public void setPicBeans(List<PicUpBean> picBeans) {
        this.picBeans = picBeans;
    }

    /**
     * Falls back to 0 when either the bean or its data is null, for example before setCreateBean
     * has run.
     */
    public int getRTSID() {
        if (null != createBean && null != createBean.getData()) {
            return createBean.getData().getId();
        } else {
            return 0;
        }
    }

    /**
     * This and the fee-name and profit-center getters need a set bean with non-null data.
     */
    public String getRTSNo() {
        return createBean.getData().getReimbNo();
    }

    /**
     * Returns "" when the bean's data is null, but the bean itself must still be set.
     */
    public String getFirstFeeTypeCode() {
        if(createBean.getData()==null){
            return "";
        }
        return createBean.getData().getFirstCostTypeCode();
    }

    public String getFirstFeeTypeName() {
        return createBean.getData().getFirstCostTypeName();
    }

    /**
     * Stays null until setSecondFee or one of the setScondFeeType setters runs; the name and code
     * getters below need it non-null.
     */
    private ListBean secondFee;

    public ListBean getsecondFee() {
        return secondFee;
    }

    public String getScondFeeTypeName() {
        return secondFee.getName();
    }

    public String getScondFeeTypeCode() {
        return secondFee.getCode();
    }

    public void setSecondFee(ListBean bean) {
        this.secondFee = bean;
    }

    /**
     * Creates an empty ListBean on first use, so code, name and primary key can be set by separate
     * calls in any order and still land in one bean.
     */
    public void setScondFeeTypeCode(String secondFeeTypeCode) {
        if (secondFee == null) {
            secondFee = new ListBean();
        }
        secondFee.setCode(secondFeeTypeCode);
    }

    public void setScondFeeTypeName(String name) {
        if (secondFee == null) {
            secondFee = new ListBean();
        }
        secondFee.setName(name);
    }

    public void setScondFeeTypeprimaryKey(String primaryKey) {
        if (secondFee == null) {
            secondFee = new ListBean();
        }
        secondFee.setPrimaryKey(primaryKey);
    }


    public String getProfitCenter() {
        return createBean.getData().getProfitCenter();
    }

    public String getProfitCenterName() {
        return createBean.getData().getProfitCenterName();
    }

    /**
     * With isCreateCostDetail true, resultBean is appended as a new entry. With false, its fields
     * are copied onto the entry whose id equals editCostId.
     */
    public void addCostBillBean(CostBillBean resultBean, String editCostId, boolean isCreateCostDetail) {
        if (isCreateCostDetail){
            costBillList.add(resultBean);
        }else{
            upDateBillBean(resultBean,editCostId);
        }
    }


    /**
     * Copies fields into the matching existing object rather than swapping it, so list position
     * and outside references stay the same. The id is overwritten as well: editing entry "a" with
     * a result whose id is "b" leaves it findable only under "b". An unmatched id changes nothing.
     */
    public void upDateBillBean(CostBillBean resultBean, String editCostId) {
        for (int i = 0; i < costBillList.size(); i++) {
            CostBillBean costBillBean = costBillList.get(i);
            if (costBillBean.getId().equals(editCostId)) {
                costBillBean.setId(resultBean.getId());
                costBillBean.setCostTypeCode(resultBean.getCostTypeCode());
                costBillBean.setCostTypeName(resultBean.getCostTypeName());
                costBillBean.setEnclosureCount(resultBean.getEnclosureCount());
                costBillBean.setGatherName(resultBean.getGatherName());
                costBillBean.setInvoiceAmount(resultBean.getInvoiceAmount());
                costBillBean.setPayments(resultBean.getPayments());
                costBillBean.setList(resultBean.getList());
            }

        }
    }

    public List<CostBillBean> getCostBillList() {
        return costBillList;

    }

    /**
     * An empty list gives 0; entries with counts 2 and 3 give 5.
     */
    public int getEnclosureCount() {
        int enclosureCount = 0;
        if (costBillList != null && costBillList.size() > 0) {
            for (CostBillBean costBillBean : costBillList) {
                enclosureCount += costBillBean.getEnclosureCount();
            }
        }
        return enclosureCount;
    }

    /**
     * Clears first, so a null argument leaves the list empty. Elements are copied into the
     * existing list, so later changes to the caller's list do not reach it.
     */
    public void setCostBillList(List<CostBillBean> costBillList) {
        this.costBillList.clear();
        if (costBillList == null) {
            return;
        }
        this.costBillList.addAll(costBillList);
    }

    /**
     * Sums invoice amounts and formats the result through DigitUtil.twoDouble. For example, 10.5
     * and 4.25 give 14.75 before formatting, and an empty list sums to 0.
     */
    public String getAmountFee() {
        double amount = 0;
        for (CostBillBean costBillBean : costBillList) {
            amount += costBillBean.getInvoiceAmount();
        }
        return String.valueOf(DigitUtil.twoDouble(amount));
    }

    public String getPaymentsFee() {
        double payments = 0;
        for (CostBillBean costBillBean : costBillList) {
            payments += costBillBean.getPayments();
        }
        return String.valueOf(DigitUtil.twoDouble(payments));
    }

    public void addBillItemData(BillItemData billItem) {
        if (isExistBill(billItem)) {
            return;
        }
        billItems.add(billItem);
    }

    /**
     * Compares ids with equals and stops at the first match; a null argument returns false without
     * scanning.
     */
    public boolean isExistBill(BillItemData billItemData) {
        boolean isExistBill = false;
        if (billItemData != null) {


            for (BillItemData bill : billItems) {
                MyLog.e("bill=" + bill.getId() + ",,billItemData=" + billItemData.getId());
                if (bill.getId().equals(billItemData.getId())) {
                    isExistBill = true;
                    break;
                }
            }
        }
        return isExistBill;
    }


    public void removeBillItemData(String billId) {
        for (int i = 0; i < billItems.size(); i++) {
            if (billItems.get(i).getId().equals(billId)) {
                billItems.remove(i);
            }
        }
    }


    public void removeCostItemData(String billId) {
        for (int i = 0; i < costBillList.size(); i++) {
            if (costBillList.get(i).getId().equals(billId)) {
                costBillList.remove(i);
            }
        }
        MyLog.e(costBillList.size() + "---------------------------删除后的個數");
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<BillItemData> getBillItemData() {
        return billItems;
    }

    /**
     * Each candidate is checked against billItems as the list grows, so duplicates within the
     * argument are also dropped: ids [a, b, a] added to an empty list leave [a, b]. Null or empty
     * input adds nothing.
     */
    public void addAllBillItems(List<BillItemData> billItemData) {

        if (billItemData != null && billItemData.size() > 0) {
            for (int i = 0; i < billItemData.size(); i++) {
                BillItemData bill = billItemData.get(i);
                if (isExistBill(bill)) {
                    continue;
                }
                billItems.add(bill);
            }
        }
    }

    /**
     * Copies billItem's fields, including its id, onto the first item whose id equals billId, then
     * stops.
     */
    public void upBillItemData(BillItemData billItem, String billId) {

        for (BillItemData billItemData : billItems) {
            if (!billItemData.getId().equals(billId)) {

                continue;
            }
            billItemData.setId(billItem.getId());
            billItemData.setImageUrl(billItem.getImageUrl());
            billItemData.setInvoiceAmount(billItem.getInvoiceAmount());
            billItemData.setInvoiceTaxAmount(billItem.getInvoiceTaxAmount());
            billItemData.setInvoiceType(billItem.getInvoiceType());
            billItemData.setTaxRate(billItem.getTaxRate());
            billItemData.setInvoiceCheckStatusList(billItem.getInvoiceCheckStatusList());
            MyLog.e(billItemData.toString() + "===");
            break;


        }
    }

    /**
     * Nulls the bean and the static instance, so the next getInstance builds a manager with empty
     * lists and no fee or apportion state. Any code still holding the old instance keeps its
     * lists.
     */
    public void clear() {
        createBean = null;
        manager = null;
    }

    /**
     * Boxed so that null can mean unset. clearApporttion resets waitAmount, but not waitAmountTmp.
     */
    Double waitAmount;
    Double waitAmountTmp;

    public Double getWaitAmountTmp() {
        return waitAmountTmp;
    }

    public void setWaitAmountTmp(Double waitAmountTmp) {
        this.waitAmountTmp = waitAmountTmp;
    }

    public void setWaitAmount(Double waitAmount) {
        this.waitAmount = waitAmount;
    }

    public Double getWaitAmount() {
        return waitAmount;
    }

    /**
     * The empty string, not null, is the cleared value that clearShareId and clearApporttion
     * restore.
     */
    String shareId = "";

    public void setShareId(String shareID) {
        this.shareId = shareID;
    }

    public void clearShareId() {
        shareId = "";
    }

    public String getShareId() {
        return shareId;
    }

    public void clearApporttion() {
        waitAmount = null;
        shareId = "";
    }
}
