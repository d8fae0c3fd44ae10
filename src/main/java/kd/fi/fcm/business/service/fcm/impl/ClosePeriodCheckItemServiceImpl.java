/*
 * getById queries fcm_checkitem by id, and queryIsEffectiveOnOrg reads the status rows with
 * CheckItemStatusServiceImpl's entity and key filters, so it sees what updateStatusByItemIdAndOrg
 * wrote.
 */
package kd.fi.fcm.business.service.fcm.impl;

import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.common.domain.fcm.CheckItemDO;

/**
 * Reads check items (entity fcm_checkitem) and their status records.
 */
public class ClosePeriodCheckItemServiceImpl implements IClosePeriodCheckItemService {
    @Override
    public Optional<CheckItemDO> getById(Long id) {
        // These are exactly the fields CheckItemDO reads; a new getter there needs its field added
        // here.
        DynamicObjectCollection rows = QueryServiceHelper.query("fcm_checkitem",
                "id, number, name, enablechange, createorg.id, issyspresetbtn",
                new QFilter[] {new QFilter("id", "=", id)});
        // Only the first matching row is wrapped; no row gives an empty Optional.
        return rows.stream().findFirst().map(CheckItemDO::new);
    }

    @Override
    public boolean queryIsEffectiveOnOrg(Long itemId, Long orgId, String subBizAppId) {
        DynamicObjectCollection rows = QueryServiceHelper.query(CheckItemStatusServiceImpl.STATUS_ENTITY, "enable",
                CheckItemStatusServiceImpl.statusFilters(itemId, orgId, subBizAppId));
        // The isEmpty test short-circuits, so an item, org and sub app with no row reads as not
        // effective instead of failing on get(0).
        return !rows.isEmpty() && rows.get(0).getBoolean("enable");
    }
}
