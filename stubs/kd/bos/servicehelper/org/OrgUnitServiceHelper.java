package kd.bos.servicehelper.org;

import java.util.LinkedList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Stands in for the host's organization service. The org tree is data in the store: entity
 * "bos_org_structure", one row per org and view with fields "view", "org" and "parent" (ids).
 */
public class OrgUnitServiceHelper {
    /** The superiors of the org in the view, from the top down to the direct parent; empty for a top org. */
    public static List<Long> getAllSuperiorOrgs(String view, Long orgId) {
        LinkedList<Long> superiors = new LinkedList<>();
        Long org = orgId;
        while (true) {
            DynamicObjectCollection rows = QueryServiceHelper.query("bos_org_structure", "parent",
                    new QFilter[] {new QFilter("view", "=", view), new QFilter("org", "=", org)});
            if (rows.isEmpty() || rows.get(0).get("parent") == null) {
                return superiors;
            }
            org = rows.get(0).getLong("parent");
            superiors.addFirst(org);
        }
    }
}
