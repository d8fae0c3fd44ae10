/*
 * Runs the delete operation for check items. CheckItemDeleteValidator gates the deletion. After
 * the transaction has run, the check-item status service removes the status records of each
 * deleted item by its id.
 */
package kd.fi.fcm.opplugin.checkitem;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;
import kd.fi.fcm.common.contexts.FcmPageContext;
import kd.fi.fcm.validator.CheckItemDeleteValidator;

import org.apache.commons.lang3.ArrayUtils;

public class CheckItemDeleteOp extends AbstractOperationServicePlugIn {

    /**
     * The service instance is obtained through get() at each use.
     */
    private ServiceRefer<ICheckItemStatusService> checkItemStatusService =
            ServiceRefer.of(ICheckItemStatusService.class);

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {

        FcmPageContext.getFilterValue("useorg.id");
        e.addValidator(new CheckItemDeleteValidator());
        super.onAddValidators(e);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {

        // When there are no data entities, there are no status records to clean up.
        if (ArrayUtils.isNotEmpty(e.getDataEntities())) {
            for (int i = 0; i < e.getDataEntities().length; i++) {
                // Makes one service call per deleted item.
                checkItemStatusService.get().removedByCheckItem(e.getDataEntities()[i].getLong("id"));
            }
        }
    }
}
