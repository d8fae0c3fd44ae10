package kd.fi.fcm.business.service.fcm;

import java.util.Optional;

import kd.fi.fcm.common.domain.fcm.CheckItemDO;

/**
 * Reads close-period check items and their status on an organization.
 */
public interface IClosePeriodCheckItemService {
    /** The stored check item, empty when it is not stored. */
    Optional<CheckItemDO> getById(Long id);

    /** Whether the item is effective on the org for the sub app; false when no status is recorded. */
    boolean queryIsEffectiveOnOrg(Long itemId, Long orgId, String subBizAppId);
}
