/*
 * Runs the enable operation for check items, scoped to an organization and sub-application taken
 * from the page filter. The validator and the transaction resolve the same org id and sub-app id
 * through the two helper methods. An empty selection cancels the operation before the transaction.
 * Each selected item then has its status for that org and sub-app set to true through the
 * check-item status service.
 */
package kd.fi.fcm.opplugin.checkitem;

import java.util.Objects;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;
import kd.fi.fcm.common.contexts.FcmPageContext;
import kd.fi.fcm.common.enums.FcmSystemType;
import kd.fi.fcm.validator.CheckItemEffectValidator;

public class CheckItemEffectiveOp extends AbstractOperationServicePlugIn {

    private ServiceRefer<ICheckItemStatusService> checkItemStatusService =
            ServiceRefer.of(ICheckItemStatusService.class);

    @Override
    public void onPreparePropertys(final PreparePropertysEventArgs e) {
        // These fields are added to what is loaded for each data entity, so they are present when
        // the validator and the transaction read the entities.
        e.getFieldKeys().add("enablechange");
        e.getFieldKeys().add("issyspresetbtn");
        e.getFieldKeys().add("createorg.id");
        e.getFieldKeys().add("bizappid.number");
        e.getFieldKeys().add("subbizappid");
    }

    protected Long getCurrentOperatorOrgId() {
        Optional<String> orgFilter = FcmPageContext.getFilterValue("useorg.id");
        // A filter value such as "100" becomes 100L, and a non-numeric value makes parseLong
        // throw; with no filter, the org of the current request is used.
        return orgFilter.isPresent() ? Long.parseLong(orgFilter.get())
                : RequestContext.getOrCreate().getOrgId();
    }

	@Override
	public void onAddValidators(final AddValidatorsEventArgs e) {
	    // The true flag marks this as an enable check; CheckItemDisableOp passes false to the same
	    // validator.
	    e.addValidator(new CheckItemEffectValidator(getCurrentOperatorOrgId(), true, getSubBizAppId()));
		super.onAddValidators(e);
	}

    @Override
	public void beforeExecuteOperationTransaction(final BeforeOperationArgs beforeOperationArgs) {
		final DynamicObject[] dataEntities = beforeOperationArgs.getDataEntities();
		// A null or zero-length entity array cancels the operation with a localized prompt to
		// select a check item.
		if (Objects.isNull(dataEntities) || 0 == dataEntities.length) {
			beforeOperationArgs
					.setCancelMessage(
							ResManager.loadKDString("请选择检查项。",
									"CheckItemEffectiveOp_0",
									FcmSystemType.BUSINESS.getName()));
			beforeOperationArgs.cancel = true;
		}
	}

	@Override
	public void beginOperationTransaction(final BeginOperationTransactionArgs e) {
	    // The org id is resolved once for the batch, while the sub-app id is read again for each
	    // item.
	    Long curOperateOrgId = getCurrentOperatorOrgId();
        for (DynamicObject checkItem : e.getDataEntities()) {
            // The status is keyed by item id, org, and sub-app, so only that org's state changes.
            checkItemStatusService.get().updateStatusByItemIdAndOrg(checkItem.getLong("id"), curOperateOrgId, true, getSubBizAppId());
        }
	}

	private String getSubBizAppId() {
        Optional<String> subBizAppFilter = FcmPageContext.getFilterValue("subbizappid");
        // When no subbizappid filter is present, an empty string is passed to the validator and
        // the service.
        return subBizAppFilter.isPresent() ? subBizAppFilter.get() : "";
	}
}
