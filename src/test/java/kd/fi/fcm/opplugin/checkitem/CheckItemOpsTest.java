/*
 * Drives the save, enable, disable and delete plug-ins through OperationServiceHelper and checks
 * the outcome through the module's two services. Those services also write status rows directly to
 * set up each case. BeforeAll builds the org chain 1, 2, 3 once for the class, and BeforeEach
 * resets the request org and both page filters, because FcmPageContext is per-thread state that
 * would otherwise carry over between tests. Each test creates its own items, so tests do not read
 * each other's status rows.
 */
package kd.fi.fcm.opplugin.checkitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.servicehelper.OperationServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.ICheckItemStatusService;
import kd.fi.fcm.business.service.fcm.IClosePeriodCheckItemService;
import kd.fi.fcm.common.contexts.FcmPageContext;

/**
 * Save, enable, disable and delete of check items through the host's pipeline, with the module's services.
 */
class CheckItemOpsTest {
    /**
     * ServiceRefer looks up the META-INF/services registration when the class initializes, and a
     * missing implementation throws IllegalStateException there, failing every test in the class.
     */
    private static final ICheckItemStatusService STATUS = ServiceRefer.of(ICheckItemStatusService.class).get();
    private static final IClosePeriodCheckItemService ITEMS = ServiceRefer.of(IClosePeriodCheckItemService.class).get();

    @BeforeAll
    static void orgTree() {
        // org 1 is the top, 2 its child, 3 the child of 2
        for (long org = 1; org <= 3; org++) {
            DynamicObject node = new DynamicObject();
            node.set("view", "16");
            node.set("org", org);
            // Each org's parent is the one before it, and org 1 has none.
            node.set("parent", org == 1 ? null : org - 1);
            SaveServiceHelper.save("bos_org_structure", new DynamicObject[] {node});
        }
    }

    @BeforeEach
    void page() {
        // Org 1 is the org the operations fall back to when no "useorg.id" filter is set.
        RequestContext.getOrCreate().setOrgId(1);
        FcmPageContext.setFilterValue("useorg.id", null);
        FcmPageContext.setFilterValue("subbizappid", null);
    }

    /**
     * Saving assigns the id that the status calls and effective() read back.
     */
    private static DynamicObject item(String number, boolean enableChange, boolean preset) {
        DynamicObject bizApp = new DynamicObject();
        bizApp.set("number", "gl");
        DynamicObject createOrg = new DynamicObject();
        createOrg.set("id", 1L);
        DynamicObject item = new DynamicObject();
        item.set("number", number);
        item.set("name", number);
        item.set("enablechange", enableChange);
        item.set("issyspresetbtn", preset);
        item.set("bizappid", bizApp);
        item.set("createorg", createOrg);
        item.set("subbizappid", "A");
        SaveServiceHelper.save("fcm_checkitem", new DynamicObject[] {item});
        return item;
    }

    private static List<String> run(String key, AbstractOperationServicePlugIn plugIn, DynamicObject... items) {
        return OperationServiceHelper.executeOperate(key, "fcm_checkitem", items, plugIn);
    }

    /**
     * Reads the status row for exactly this item, org and sub app; no row counts as not effective.
     */
    private static boolean effective(DynamicObject item, long org, String subBizAppId) {
        return ITEMS.queryIsEffectiveOnOrg(item.getLong("id"), org, subBizAppId);
    }

    @Test
    void saveWithOtherSubAppRemovesStatusRecords() {
        DynamicObject item = item("save", true, false);
        // The status row uses sub app "", while the item itself is on "A".
        STATUS.updateStatusByItemIdAndOrg(item.getLong("id"), 1L, true, "");
        item.set("subbizappid", "B");
        assertEquals(List.of(), run("save", new CheckItemSaveOp(), item));
        // Saving with the sub app changed to "B" removed the status row.
        assertFalse(effective(item, 1, ""));

        STATUS.updateStatusByItemIdAndOrg(item.getLong("id"), 1L, true, "");
        // The item is already stored with "B", so this save keeps the fresh row; the test expects
        // removal only when the sub app changes.
        assertEquals(List.of(), run("save", new CheckItemSaveOp(), item));
        assertTrue(effective(item, 1, ""));
    }

    @Test
    void enableOnFilterOrgElseRequestOrg() {
        DynamicObject first = item("enable1", true, false);
        DynamicObject second = item("enable2", true, false);
        // The filter is a String holding org 2, and the enable goes to that org and not to request
        // org 1.
        FcmPageContext.setFilterValue("useorg.id", "2");
        assertEquals(List.of(), run("enable", new CheckItemEffectiveOp(), first, second));
        assertTrue(effective(first, 2, "") && effective(second, 2, ""));
        assertFalse(effective(first, 1, ""));

        // With the filter unset, the request org 1 is used.
        FcmPageContext.setFilterValue("useorg.id", null);
        assertEquals(List.of(), run("enable", new CheckItemEffectiveOp(), first));
        assertTrue(effective(first, 1, ""));

        // No entities selected gives a single message.
        assertEquals(List.of("请选择检查项。"), run("enable", new CheckItemEffectiveOp()));
    }

    @Test
    void disableForOrgAndSubApp() {
        DynamicObject item = item("disable", true, false);
        // The "subbizappid" page filter picks sub app "A", matching the status row written next.
        FcmPageContext.setFilterValue("subbizappid", "A");
        STATUS.updateStatusByItemIdAndOrg(item.getLong("id"), 1L, true, "A");
        assertEquals(List.of(), run("disable", new CheckItemDisableOp(), item));
        assertFalse(effective(item, 1, "A"));
    }

    @Test
    void deleteRefusesPresetItemsAndRemovesStatusOfOthers() {
        DynamicObject preset = item("preset", true, true);
        DynamicObject plain = item("plain", true, false);
        STATUS.updateStatusByItemIdAndOrg(plain.getLong("id"), 1L, true, "");
        // One message for the preset item, while the plain item in the same call is still deleted,
        // so refusal is decided per entity.
        assertEquals(List.of("系统预置检查项不允许删除。"), run("delete", new CheckItemDeleteOp(), preset, plain));
        assertTrue(ITEMS.getById(preset.getLong("id")).isPresent());
        assertFalse(ITEMS.getById(plain.getLong("id")).isPresent());
        assertFalse(effective(plain, 1, ""));
    }

    @Test
    void effectValidatorRules() {
        // enablechange false makes enable refuse the item as a forced one.
        DynamicObject forced = item("forced", false, false);
        assertEquals(List.of("forced：为系统内置强制检查项，不能执行该操作。"), run("enable", new CheckItemEffectiveOp(), forced));
        // Also has enablechange false, yet the number "VoucherConsistent" lets the first enable
        // pass; the second is refused because the item is already effective.
        DynamicObject ignored = item("VoucherConsistent", false, false);
        assertEquals(List.of(), run("enable", new CheckItemEffectiveOp(), ignored));
        assertEquals(List.of("VoucherConsistent：当前检查项已是生效状态。"),
                run("enable", new CheckItemEffectiveOp(), ignored));

        // on org 3 the direct superior 2 has the item effective, the top org 1 does not
        DynamicObject child = item("child", true, false);
        // Only org 2, the direct superior of 3, has the item effective.
        STATUS.updateStatusByItemIdAndOrg(child.getLong("id"), 2L, true, "");
        FcmPageContext.setFilterValue("useorg.id", "3");
        assertEquals(List.of(), run("enable", new CheckItemEffectiveOp(), child));
        assertEquals(List.of("child：上级组织已生效，下级组织必须生效。"), run("disable", new CheckItemDisableOp(), child));
        assertTrue(effective(child, 3, ""));
    }
}
