/*
 * Holds the amounts for the current calculation in one process-wide instance: advance, free
 * amount, subsidy, deduction, tax-free amount, tax rate and flight ticket parts. It derives
 * payable totals from them together with the fees kept by ReimbursementManager. Callers fill the
 * fields through setters, read getAmount or getNotPayAmount, and reset groups of fields with the
 * three clear methods. Totals are summed in BigDecimal from each double's decimal string and
 * rounded half-up to two places.
 */
package com.daltaza.fkb.saas.android.manager;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import java.math.BigDecimal;

/**
 * 管理本次计算出来的金额信息
 * <p>
 * 充值金额，自由金额，管控补助，免税后金额，税率，机票费用等
 */
public class AmountManager {
    private static AmountManager manager;

    /**
     * The constructor is public, so other instances can exist beside the one shared through
     * getInstance and setManager.
     */
    public AmountManager() {
        MyLog.emptyMethod(this);
    }

    private double returnFee;//退票费
    private double flightOil;//机票油量
    private double flightFund;//机票基金
    private double ticketAmount;//机票金额
    private double deduce;//抵扣

    private double selfAmount;//自由金额
    private double amountTax;//免税后金额

    private double taxRate = 0;//税率

    public double getReturnFee() {
        return returnFee;
    }

    public void setReturnFee(double returnFee) {
        this.returnFee = returnFee;
    }

    public double getFlightOil() {
        return flightOil;
    }

    public void setFlightOil(double flightOil) {
        this.flightOil = flightOil;
    }

    public double getFlightFund() {
        return flightFund;
    }

    public void setFlightFund(double flightFund) {
        this.flightFund = flightFund;
    }

    public double getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(double ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public double getDeduce() {
        return deduce;
    }

    public void setDeduce(double deduce) {
        this.deduce = deduce;
    }

    public double getAmountTax() {
        return amountTax;
    }

    public void setAmountTax(double amountTax) {
        this.amountTax = amountTax;
    }

    /**
     * 设置免税后金额
     */
    public void setAmount(double aout) {
        // Writes the same field as setAmountTax.
        amountTax = aout;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * @param rate 百分比形式（如 "6%"）或整数形式（如 "6"）的税率
     */
    public void setTaxRate(String rate) {
        // rate must be non-null and numeric once any '%' is removed, or parsing throws. The value
        // passes through float, so "6%" is stored as 0.06f widened to double, about 0.0599999987.
        if (rate.contains("%")){
            String s1 = rate.replaceAll("%","");
            float uRate  = Float.valueOf(s1) / 100;
            setTaxRate(uRate);
        }else {
            // Without "%" the text is a plain number: "6" gives 0.06 and "6.5" gives 0.065.
            float crate = Float.valueOf(rate) * 0.01f;
            setTaxRate(crate);
        }
    }

    public void setTaxRate(float rate) {
        taxRate = rate;
    }

    private double advance;//充值金额

    public double getAdvance() {
        return advance;
    }

    /**
     * Unlike getInstance, this returns null while no instance has been created or set.
     */
    public static AmountManager getManager() {
        return manager;
    }

    public static void setManager(AmountManager manager) {
        AmountManager.manager = manager;
    }

    public double getSubsidy() {
        return subsidy;
    }

    private double subsidy;//管控补助

    public double getSelfAmount() {
        return selfAmount;
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static AmountManager getInstance() {
        if (null == manager) {
            manager = new AmountManager();
        }
        return manager;
    }

    public void setSubsidy(double amount) {
        this.subsidy = amount;
    }

    public void setSelfAmount(double amount) {
        this.selfAmount = amount;
    }

    public void setAdvance(double amount) {
        this.advance = amount;
    }

    /**
     * Sums advance and selfAmount, then takes one of two branches. When ReimbursementManager
     * reports canSelectEmpty, it adds subsidy. Otherwise it adds the public, economize, other and
     * food fees and subtracts the deduction fee. deduce is subtracted in both branches.
     */
    public double getAmount() {
        ReimbursementManager reimbursementManager = ReimbursementManager.getInstance();
        // Building each BigDecimal from Double.toString keeps the short decimal form, so 10.1 +
        // 20.2 gives 30.3 here, where double addition gives 30.299999999999997. selfD holds
        // advance and advanceD holds selfAmount.
        BigDecimal selfD = new BigDecimal(Double.toString(advance));
        BigDecimal advanceD = new BigDecimal(Double.toString(selfAmount));
        //公务费
        double mBusyFee = reimbursementManager.getPublicFee();
        BigDecimal publicFeed = new BigDecimal(Double.toString(mBusyFee));
        //节约费
        double mEconomizeFee = reimbursementManager.getEconomizeFee();
        BigDecimal economizeFeeD = new BigDecimal(Double.toString(mEconomizeFee));
        //餐费
        double foodFee = reimbursementManager.getFoodFee();
        BigDecimal foodFeed = new BigDecimal(Double.toString(foodFee));
        //其他费
        double otherFee = reimbursementManager.getOtherFee();
        BigDecimal otherFeed = new BigDecimal(Double.toString(otherFee));
        //抵扣费
        double deductionFee = reimbursementManager.getDeductionFee();
        BigDecimal deductionFeed = new BigDecimal(Double.toString(deductionFee));
        //扣款
        BigDecimal deduceD = new BigDecimal(Double.toString(deduce));

        double amount;
        if (ReimbursementManager.getInstance().isCanSelectEmpty()) {
            BigDecimal subsidyD = new BigDecimal(Double.toString(subsidy));
            // Example: advance 10.1, selfAmount 20.2, subsidy 5 and deduce 0.305 give 34.995,
            // which rounds half-up to 35.0.
            amount = (selfD.add(advanceD).add(subsidyD)).subtract(deduceD).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            amount = (selfD.add(advanceD)).add(publicFeed).add(economizeFeeD).add(otherFeed).add(foodFeed).subtract(deductionFeed).subtract(deduceD).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return amount;
    }

    /**
     * 未付金额
     */
    public double getNotPayAmount() {
        // Unlike getAmount, advance is left out here and subsidy is always included: selfAmount +
        // subsidy − deduce. The ReimbursementManager fees, minus its deduction fee, are added only
        // when canSelectEmpty is false.
        ReimbursementManager reimbursementManager = ReimbursementManager.getInstance();
        BigDecimal selfD = new BigDecimal(Double.toString(selfAmount));
        BigDecimal subsidyD = new BigDecimal(Double.toString(subsidy));
        //扣款
        BigDecimal deductD = new BigDecimal(Double.toString(deduce));
        //公务费
        double mBusyFee = 0;
        //节约费
        double mEconomizeFee = 0;
        //餐费
        double foodFee = 0;
        //其他费
        double otherFee = 0;
        //抵扣费
        double deductionFee = 0;
        // In the canSelectEmpty case the fees stay zero, so the one formula below serves both
        // cases.
        if (!reimbursementManager.isCanSelectEmpty()) {
            mBusyFee = reimbursementManager.getPublicFee();
            mEconomizeFee = reimbursementManager.getEconomizeFee();
            foodFee = reimbursementManager.getFoodFee();
            otherFee = reimbursementManager.getOtherFee();
            deductionFee = reimbursementManager.getDeductionFee();
        }
        BigDecimal publicFee = new BigDecimal(Double.toString(mBusyFee));
        BigDecimal economizeFee = new BigDecimal(Double.toString(mEconomizeFee));
        BigDecimal foodFeeD = new BigDecimal(Double.toString(foodFee));
        BigDecimal otherFeeD = new BigDecimal(Double.toString(otherFee));
        BigDecimal decFee = new BigDecimal(Double.toString(deductionFee));
        double amount = ((selfD.add(subsidyD).add(publicFee).add(economizeFee).add(foodFeeD).add(otherFeeD).subtract(decFee).subtract(deductD)))
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return amount;
    }

    /**
     * Resets the four inputs of the totals and keeps the tax and flight fields.
     */
    public void clear() {
        selfAmount = 0;
        advance = 0;
        subsidy = 0;
        deduce = 0;
    }

    /**
     * Resets the tax rate, the tax-free amount and every flight ticket field, including the return
     * fee.
     */
    public void clearTax() {
        taxRate = 0;
        amountTax = 0;
        flightFund = 0;
        flightOil = 0;
        ticketAmount = 0;
        returnFee = 0;
    }

    /**
     * Same as clearTax, but keeps amountTax and returnFee.
     */
    public void clearNotAmount() {
        taxRate = 0;
        flightFund = 0;
        flightOil = 0;
        ticketAmount = 0;
    }
}
