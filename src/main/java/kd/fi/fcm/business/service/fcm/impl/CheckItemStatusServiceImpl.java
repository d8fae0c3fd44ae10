/*
 * Keeps at most one fcm_checkitemstatus row per item, org and sub app through a query-then-save
 * upsert. statusFilters is the shared key, and the effectiveness read in
 * ClosePeriodCheckItemServiceImpl uses the same key, so both sides pick out the same row.
 */
package kd.fi.fcm.business.service.fcm.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DeleteServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;

/**
 * Check item status records, entity fcm_checkitemstatus: checkitemid, orgid, subbizappid, enable.
 */
public class CheckItemStatusServiceImpl implements ICheckItemStatusService {
    /**
     * Package-private so the check item reader in this package queries the same entity.
     */
    static final String STATUS_ENTITY = "fcm_checkitemstatus";

    /**
     * All three conditions must match, so a row written for sub app "A" is not found under "" or
     * under another org.
     */
    static QFilter[] statusFilters(Long itemId, Long orgId, String subBizAppId) {
        return new QFilter[] {new QFilter("checkitemid", "=", itemId), new QFilter("orgid", "=", orgId),
                new QFilter("subbizappid", "=", subBizAppId)};
    }

    @Override
    public void removedByCheckItem(long checkItemId) {
        // Filters on the item alone, so rows of every org and sub app go together.
        DeleteServiceHelper.delete(STATUS_ENTITY, new QFilter[] {new QFilter("checkitemid", "=", checkItemId)});
    }

    @Override
    public void updateStatusByItemIdAndOrg(Long itemId, Long orgId, Boolean enable, String subBizAppId) {
        // Only id is fetched; saving that row updates it in place, while an empty result means a
        // new object and an insert.
        DynamicObjectCollection stored = QueryServiceHelper.query(STATUS_ENTITY, "id",
                statusFilters(itemId, orgId, subBizAppId));
        // If more than one row matches, only the first is updated.
        DynamicObject status = stored.isEmpty() ? new DynamicObject() : stored.get(0);
        // All four fields are set even on update, because the queried row carries nothing but id.
        status.set("checkitemid", itemId);
        status.set("orgid", orgId);
        status.set("subbizappid", subBizAppId);
        status.set("enable", enable);
        SaveServiceHelper.save(STATUS_ENTITY, new DynamicObject[] {status});
    }
}
