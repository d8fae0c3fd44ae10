package kd.fi.fcm.business.service.fcm;

/**
 * Keeps the effective status of check items per organization and sub business app.
 */
public interface ICheckItemStatusService {
    /** Deletes all status records of the check item. */
    void removedByCheckItem(long checkItemId);

    /** Inserts or updates the item's one status record for the org and sub app. */
    void updateStatusByItemIdAndOrg(Long itemId, Long orgId, Boolean enable, String subBizAppId);
}
