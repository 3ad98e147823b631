/*
 * Groups a cost type code, company id, department code, share rule and the amount waiting to be
 * shared. It also holds a list of departments, each an ApprotionDepartment with a code and a name.
 * It does not extend BaseBean.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.util.List;

public class PostCalcShareAmountBean {

    private String costTypeCode;
    private String companyId;//公司id
    private String deptCode;//部门code
    private int shareRule;/*分摊规则*/
    private double waitShareAmount;

    public String getCostTypeCode() {
        return costTypeCode;
    }

    public void setCostTypeCode(String costTypeCode) {
        this.costTypeCode = costTypeCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getShareRule() {
        return shareRule;
    }

    public void setShareRule(int shareRule) {
        this.shareRule = shareRule;
    }

    public double getWaitShareAmount() {
        return waitShareAmount;
    }

    public void setWaitShareAmount(double waitShareAmount) {
        this.waitShareAmount = waitShareAmount;
    }

    /**
     * deptList is declared below its accessors, which Java allows. It starts null until
     * setDeptList is called.
     */
    public List<ApprotionDepartment> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<ApprotionDepartment> deptList) {
        this.deptList = deptList;
    }

    private List<ApprotionDepartment> deptList;

    /**
     * This class is static nested, so entries are built without a PostCalcShareAmountBean
     * instance. code and name are set separately and both start null.
     */
    public static class ApprotionDepartment {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
