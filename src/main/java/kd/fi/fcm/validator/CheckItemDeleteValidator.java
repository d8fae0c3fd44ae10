/*
 * Validator for deleting check items. Each entity in the operation is reloaded by id through the
 * check item service. Any entity whose stored record carries the system preset flag gets an error
 * message.
 */
package kd.fi.fcm.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.common.domain.fcm.CheckItemDO;
import kd.fi.fcm.common.enums.FcmSystemType;
import kd.fi.fcm.common.helper.Checker;

/**
 * 系统预置检查项，不允许删除
 */
public class CheckItemDeleteValidator extends AbstractValidator {
    private ServiceRefer<IClosePeriodCheckItemService> checkItemService = ServiceRefer.of(IClosePeriodCheckItemService.class);

    @Override
    public void validate() {
        for (ExtendedDataEntity entity : this.dataEntities) {
            DynamicObject dynamicObject = entity.getDataEntity();
            // The preset flag is read from the reloaded record, not from the entity carried by the
            // operation.
            CheckItemDO checkItemDO = checkItemService.get()
                    .getById(dynamicObject.getLong("id")).get();
            // Entities are checked independently, so one preset item does not stop the others from
            // being examined.
            if (checkItemDO.getIsSysPreset()) {
                addMessage(entity, Checker.buildMessage(
                        ResManager.loadKDString("系统预置检查项不允许删除。",
                                "CheckItemDeleteValidator_0",
                                "fi-fcm-opplugin"),
                        FcmSystemType.FORMPLUGIN,
                        "ClosePeriodCheckItemTips_8"));
            }
        }
    }
}
