/*
 * Static helpers for splitting a reimbursement amount across departments. Some compute derived
 * amounts: the amount still left to share, the last item as a remainder, and each amount rounded
 * to two decimals. Others convert share items to MainEntity objects and into the request JSON,
 * read or write the share id held in a template list, and fingerprint the share data with MD5 of
 * its JSON. Most methods change the passed ApportionDetailBean.DataBean in place and return
 * quietly on null or empty input.
 */
package com.jalbevia.trip.reimbursement.utils;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.PostCalcShareAmountBean;
import com.jalbevia.trip.reimbursement.bean.ShareItemBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;

import java.util.ArrayList;
import java.util.List;

public class ApportionUtils {


    /**
     * 待分摊金额 = 报销金额 - 分摊金额
     */
    public static void calWaitShareAmout(double amout, ApportionDetailBean.DataBean dataBean) {
        // The waiting amount is the reimbursement amount minus every share, subtracted one at a
        // time through BigDecimalUtils.subtract. For example, 100 with shares 30 and 20 gives 70
        // and then 50. It is set after each step, so the last set holds the full remainder. An
        // empty or null list leaves the whole amount waiting.
        if (dataBean == null) return;
        List<ShareItemBean> shareItemBeanList = dataBean.getShareList();
        if (shareItemBeanList == null || shareItemBeanList.size() == 0) {
            dataBean.setWaitShareAmount(amout);
            return;
        }
        double shareAmout = amout;
        for (ShareItemBean shareItemBean : shareItemBeanList) {
            shareAmout = BigDecimalUtils.subtract(shareAmout, shareItemBean.getShareAmount());
            dataBean.setWaitShareAmount(shareAmout);
        }
    }

    /**
     * 计算分摊数据的MD5值
     */
    public static String appoertionMd5(ApportionDetailBean.DataBean dataBean) {
        // Beans that serialize to the same JSON give the same hash. Null gives "", not a hash.
        if (dataBean == null) return "";
        return AppUtils.MD5(JsonUtils.objectToJson(dataBean));
    }


    /**
     * 将分摊的ShareItemBean数据转为 MainEntity
     */
    public static List<MainEntity> convertMainEntityList(ApportionDetailBean.DataBean dataBean) {
        // The result is never null: an empty list comes back when there is nothing to convert.
        // Only the department code and name are copied.
        List<MainEntity> mainEntityList = new ArrayList<>();
        if (dataBean == null || dataBean.getShareList() == null || dataBean.getShareList().size() == 0)
            return mainEntityList;
        List<ShareItemBean> shareItemBeanList = dataBean.getShareList();
        for (ShareItemBean shareItemBean : shareItemBeanList) {
            MainEntity mainEntity = new MainEntity();
            mainEntity.setCode(shareItemBean.getDeptCode());
            mainEntity.setName(shareItemBean.getDeptName());
            mainEntityList.add(mainEntity);
        }
        return mainEntityList;
    }

    /**
     * 将自动计算分摊的json数据处理成提交服务器json
     */
    public static String covertAutoCalcShreAmoutJson(PostCalcShareAmountBean postCalcShareAmountBean, List<MainEntity> mainEntityList) {
        // A null bean yields "{}". With no entities the bean is serialized as it is and its
        // deptList is untouched. Otherwise deptList is replaced, which changes the caller's bean.
        if (postCalcShareAmountBean == null) return "{}";
        if (mainEntityList == null || mainEntityList.size() == 0)
            return JsonUtils.objectToJson(postCalcShareAmountBean);
        List<PostCalcShareAmountBean.ApprotionDepartment> approtionDepartmentList = new ArrayList<>();
        PostCalcShareAmountBean.ApprotionDepartment approtionDepartment;
        for (MainEntity entity : mainEntityList) {
            approtionDepartment = new PostCalcShareAmountBean.ApprotionDepartment();
            approtionDepartment.setCode(entity.getCode());
            approtionDepartment.setName(entity.getName());
            approtionDepartmentList.add(approtionDepartment);
        }

        postCalcShareAmountBean.setDeptList(approtionDepartmentList);
        return JsonUtils.objectToJson(postCalcShareAmountBean);
    }

    /**
     * 最新一个分摊项的分摊金额 = 初始待分摊的金额 - 其他的分摊金额之和
     *
     * @param initAwitAmout 初始待分摊金额
     */
    public static void computeLastItem(ApportionDetailBean.DataBean dataBean, double initAwitAmout) {
        // Every item except the last is subtracted from initAwitAmout using plain double
        // arithmetic, and the remainder overwrites the last item's amount. For example, 100 with
        // items 30, 25, x sets x to 45. A single item gets the whole initial amount.
        if (dataBean == null || dataBean.getShareList() == null || dataBean.getShareList().size() == 0)
            return;
        List<ShareItemBean> shareItemBeanList = dataBean.getShareList();
        double lastValue = initAwitAmout;
        for (int i = 0; i < shareItemBeanList.size() - 1; i++) {
            lastValue = lastValue - shareItemBeanList.get(i).getShareAmount();
        }

        ShareItemBean shareItemBean = shareItemBeanList.get(shareItemBeanList.size() - 1);
        shareItemBean.setShareAmount(lastValue);
    }

    /**
     * 将每个分摊金额保留两位小数
     */
    public static void computeAllItem(ApportionDetailBean.DataBean dataBean) {
        // Each amount is replaced by BigDecimalUtils.formatRoundUp(amount, 2). An empty list does
        // nothing.
        if (dataBean == null || dataBean.getShareList() == null) return;
        List<ShareItemBean> shareItemBeanList = dataBean.getShareList();
        for (int i = 0; i < shareItemBeanList.size(); i++) {
            ShareItemBean shareItemBean = shareItemBeanList.get(i);
            shareItemBean.setShareAmount(BigDecimalUtils.formatRoundUp(shareItemBean.getShareAmount(), 2));
        }
    }

    public static void setTeamplateShareId(List<Template> teplateLit, String shareId) {
        if (teplateLit == null || teplateLit.size() == 0) return;
        // The share id is kept in the template that TemplateUtils.getTemplate finds for key
        // 100016. It is written to both value and valueData. If no such template exists, nothing
        // is changed.
        Template template = TemplateUtils.getTemplate(teplateLit, 100016);
        if (template != null) {
            FromBody fromBody = template.getFromBody();
            fromBody.setValue(shareId);
            fromBody.setValueData(shareId);
        }
    }

    public static String getTeamPlateShareId(List<Template> teplateLit) {
        // Returns "" when the list is empty or the template is missing. Otherwise it reads
        // valueData, the field setTeamplateShareId writes.
        String shareId = "";
        if (teplateLit == null || teplateLit.size() == 0) return shareId;
        Template template = TemplateUtils.getTemplate(teplateLit, 100016);
        if (template != null) {
            if (template != null) {
                shareId = template.getFromBody().getValueData();
            }
        }
        return shareId;
    }


}
