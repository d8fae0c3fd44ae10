/*
 * Validator for switching check items between effective and not effective on the operator's
 * organization. For each entity it queries the current state for that org and sub-app and rejects
 * a request that changes nothing. It then rejects items marked as not changeable unless their
 * app_number key is on the ignore list. Finally, when the operator's org is not the creating org,
 * it rejects disabling while a superior org has the item effective.
 */
package kd.fi.fcm.validator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.common.domain.fcm.CheckItemDO;
import kd.fi.fcm.common.enums.FcmSystemType;

public class CheckItemEffectValidator extends AbstractValidator {
    private ServiceRefer<IClosePeriodCheckItemService> checkItemService = ServiceRefer.of(IClosePeriodCheckItemService.class);

    /**
     * 不受强制检查项限制的检查项（应用编码_检查项编码）
     */
    private static final String[] IGNORE_CHECKITEM = {
            "gl_VoucherConsistent"
    };
    /**
     * 操作人所属组织
     */
    private Long operatorOrgId;
    /**
     * 设置生效
     */
    private boolean setEffective;

    private String subBizAppId;

    /**
     * @param operatorOrgId 操作人所属组织
     * @param setEffective  生效
     */
    public CheckItemEffectValidator(Long operatorOrgId, boolean setEffective, String subBizAppId) {
        // Rejected up front because the org id is later compared with equals and passed to every
        // state query.
        Objects.requireNonNull(operatorOrgId);
        this.operatorOrgId = operatorOrgId;
        this.setEffective = setEffective;
        this.subBizAppId = subBizAppId;
    }

    @Override
    public void validate() {
        // Bill numbers are left out of messages; each message starts with the item's localized
        // name and a full-width colon instead.
        this.setAddBillNoForContent(false);
        for (ExtendedDataEntity entity : this.dataEntities) {
            DynamicObject dynamicObject = entity.getDataEntity();
            CheckItemDO checkItem = new CheckItemDO(dynamicObject);
            String namePrefix = checkItem.getName().getLocaleValue() + "：";
            boolean curIsEffective = checkItemService.get().queryIsEffectiveOnOrg(dynamicObject.getLong("id"), operatorOrgId, this.subBizAppId);
            // A request that matches the current state is an error, e.g. setEffective true on an
            // item already effective yields the 生效 variant of the message.
            if (curIsEffective == setEffective) {
                this.addMessage(entity, namePrefix + String.format(ResManager.loadKDString("当前检查项已是%s状态。", "CheckItemEffectValidator_0", "fi-fcm-opplugin"), curIsEffective ? ResManager.loadKDString("生效", "CheckItemEffectValidator_1", "fi-fcm-opplugin") : ResManager.loadKDString("失效", "CheckItemEffectValidator_2", "fi-fcm-opplugin")), ErrorLevel.Error);
            } else {
                Set<String> ignoreCheckItem = Arrays.stream(IGNORE_CHECKITEM).collect(Collectors.toSet());
                // 内置强制检查项不允许生失效状态变更
                if (!checkItem.getEnableChange() && !ignoreCheckItem.contains(dynamicObject.getString("bizappid.number") + "_" + checkItem.getNumber())) {
                    this.addMessage(entity, String.format("%1$s%2$s", namePrefix, ResManager.loadKDString("为系统内置强制检查项，不能执行该操作。", "CheckItemEffectValidator_3", FcmSystemType.OPPPLUGIN.getName())), ErrorLevel.Error);
                } else {
                    // 非创建组织可能上级组织已经创建并生效
                    if (!operatorOrgId.equals(checkItem.getCreateOrgId())) {
                        List<Long> allSuperiorOrgs = OrgUnitServiceHelper.getAllSuperiorOrgs(
                                "16", operatorOrgId);
                        if (!allSuperiorOrgs.isEmpty()) {
                            // Only the last org in the returned superior list is queried for its
                            // state; an empty list skips this check.
                            boolean superiorStatusIsEnable = checkItemService.get().queryIsEffectiveOnOrg(checkItem.getId(), allSuperiorOrgs.get(allSuperiorOrgs.size() - 1), this.subBizAppId);
                            // Enabling always passes this step; disabling fails when that superior
                            // has the item effective.
                            if (!setEffective && superiorStatusIsEnable) {
                                this.addMessage(entity, String.format("%1$s%2$s", namePrefix, ResManager.loadKDString("上级组织已生效，下级组织必须生效。", "CheckItemEffectValidator_4", FcmSystemType.OPPPLUGIN.getName())), ErrorLevel.Error);
                            }
                        }
                    }
                }
            }

        }
    }
}
