/*
 * Compares each saved check item's incoming subbizappid with the value already stored in
 * fcm_checkitem before the save is written. Where the two differ, the item's status records are
 * removed through the check-item status service. The stored values are read in a single query
 * keyed by all the item ids in the batch.
 */
package kd.fi.fcm.opplugin.checkitem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;

/**
 * 当更改业务体系之后，需要删除检查项对应业务组织的独立启用。
 *
 */
public class CheckItemSaveOp extends AbstractOperationServicePlugIn {

    private ServiceRefer<ICheckItemStatusService> checkItemStatusService =
            ServiceRefer.of(ICheckItemStatusService.class);

    @Override
    public void beginOperationTransaction(final BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);

        final DynamicObject[] dataEntities = e.getDataEntities();
        // Collects the ids of every item in the batch so that one IN query can fetch their stored
        // values.
        Set<Long> allCheckItemIdSet = new HashSet<>(8);
        for (DynamicObject checkItem : dataEntities) {
            allCheckItemIdSet.add(checkItem.getLong("id"));
        }

        // 从已经保存在单据中的记录里查询真是数据
        DynamicObjectCollection checkItemDys = QueryServiceHelper.query("fcm_checkitem",
                "id, subbizappid", new QFilter[] {new QFilter("id", "in", allCheckItemIdSet)});
        // Maps each stored id to the subbizappid currently stored for it, before this save
        // overwrites it.
        Map<Long, String> idToSubBizAppIdMap = new HashMap<>(8);
        for (DynamicObject checkItemDyn : checkItemDys) {
            idToSubBizAppIdMap.put(checkItemDyn.getLong("id"),
                    checkItemDyn.getString("subbizappid"));
        }

        for (DynamicObject checkItem : dataEntities) {
            long id = checkItem.getLong("id");
            // Items not yet stored have no map entry, so they yield null and are left alone.
            String subBizAppId = idToSubBizAppIdMap.get(id);
            // For example, a stored value of "A" and an incoming value of "B" removes the
            // statuses, while "A" and "A" keeps them; a null stored value is also skipped.
            if (Objects.nonNull(subBizAppId)
                    && (!subBizAppId.equals(checkItem.getString("subbizappid")))) {
                checkItemStatusService.get().removedByCheckItem(id);
            }
        }
    }

}
