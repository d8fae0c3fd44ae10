/*
 * Seeds an org tree with org 100 as the parent of org 101, two business objects, three check items
 * and four check logs, and sets the request org to 100. It then sends each operation through
 * OperationServiceHelper.executeOperate with its plug-in, runs the log clearing task, and prints
 * every result and the rows left behind. The "useorg.id" filter in FcmPageContext is per-thread
 * state that these calls share: it is set to "101" for two calls and then unset, so the calls on
 * either side of them work on org 100.
 */
package kd.fi.fcm.example;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.OperationServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;
import kd.fi.fcm.common.contexts.FcmPageContext;
import kd.fi.fcm.opplugin.checkingbilladd.CheckingBillAddPlugin;
import kd.fi.fcm.opplugin.checkitem.CheckItemDeleteOp;
import kd.fi.fcm.opplugin.checkitem.CheckItemDisableOp;
import kd.fi.fcm.opplugin.checkitem.CheckItemEffectiveOp;
import kd.fi.fcm.opplugin.checkitem.CheckItemSaveOp;
import kd.fi.fcm.opplugin.schedule.ExecutionLogClearTask;

/**
 * Does the host's part: fills the stand-in store, then runs the six jobs and prints what they leave.
 */
public class HostExample {

    /**
     * Reads alternating key and value arguments, so even indexes must be Strings; obj("id", 100L)
     * sets id to 100, and an odd count fails at the last key with ArrayIndexOutOfBoundsException.
     */
    private static DynamicObject obj(Object... keyValues) {
        DynamicObject obj = new DynamicObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            obj.set((String) keyValues[i], keyValues[i + 1]);
        }
        return obj;
    }

    /**
     * Returns the same object handed to save, so the id that save assigns travels with it into the
     * later operations and printed rows.
     */
    private static DynamicObject stored(String entity, Object... keyValues) {
        DynamicObject obj = obj(keyValues);
        SaveServiceHelper.save(entity, new DynamicObject[] {obj});
        return obj;
    }

    private static void run(String title, String key, String entity, AbstractOperationServicePlugIn plugIn,
            DynamicObject... objs) {
        // An empty message list means the operation went through, so it prints "done"; otherwise
        // the messages are printed as a list.
        List<String> messages = OperationServiceHelper.executeOperate(key, entity, objs, plugIn);
        System.out.println(title + ": " + (messages.isEmpty() ? "done" : messages));
    }

    private static void print(String entity, String fields) {
        // An empty filter array selects every row of the entity.
        for (DynamicObject row : QueryServiceHelper.query(entity, fields, new QFilter[0])) {
            StringBuilder line = new StringBuilder("  " + entity);
            // The field list must be separated by exactly ", " or the split leaves a name that
            // matches no field, and that field then prints as null.
            for (String field : fields.split(", ")) {
                line.append(' ').append(field).append('=').append(row.get(field));
            }
            System.out.println(line);
        }
    }

    public static void main(String[] args) {
        // Org 100 has no parent and org 101 hangs under it, both in structure view "16".
        stored("bos_org_structure", "view", "16", "org", 100L, "parent", null);
        stored("bos_org_structure", "view", "16", "org", 101L, "parent", 100L);
        // The creating org is referenced only by id, and the business app only by number.
        DynamicObject org = obj("id", 100L);
        DynamicObject gl = obj("number", "gl");
        DynamicObject voucher = stored("bos_bizobject", "number", "gl_voucher", "name", "Voucher");
        DynamicObject receivable = stored("bos_bizobject", "number", "ar_finarbill", "name", "Receivable");
        DynamicObject[] items = new DynamicObject[3];
        for (int i = 0; i < 3; i++) {
            // Every item may change its status, all start on sub app "A", and only item2 is marked
            // as system preset.
            items[i] = stored("fcm_checkitem", "number", "item" + i, "name", "Check " + i, "enablechange", true,
                    "issyspresetbtn", i == 2, "createorg", org, "bizappid", gl, "subbizappid", "A");
        }
        for (int months : new int[] {1, 2, 5, 13}) {
            stored("fcm_checklog", "checktime", Date.from(ZonedDateTime.now().minusMonths(months).toInstant()));
        }
        RequestContext.getOrCreate().setOrgId(100L);

        run("add bills", "save", "fcm_checkingbill", new CheckingBillAddPlugin(),
                obj("checkingbill", voucher), obj("checkingbill", receivable));
        // Adds a second bill for the voucher business object, a case the bill test expects to be
        // refused with one message.
        run("add a duplicate bill", "save", "fcm_checkingbill", new CheckingBillAddPlugin(),
                obj("checkingbill", voucher));
        print("fcm_checkingbill", "billnumber, billname, createtime");

        // Passes no entities, a case the item test expects to return a single message instead of
        // "done".
        run("enable nothing", "enable", "fcm_checkitem", new CheckItemEffectiveOp());
        run("enable all on org 100", "enable", "fcm_checkitem", new CheckItemEffectiveOp(), items);
        FcmPageContext.setFilterValue("useorg.id", "101");
        run("enable item0 on org 101", "enable", "fcm_checkitem", new CheckItemEffectiveOp(), items[0]);
        run("disable item0 on org 101", "disable", "fcm_checkitem", new CheckItemDisableOp(), items[0]);
        FcmPageContext.setFilterValue("useorg.id", null);
        run("disable item1 on org 100", "disable", "fcm_checkitem", new CheckItemDisableOp(), items[1]);
        print("fcm_checkitemstatus", "checkitemid, orgid, enable");

        // Moving item0 to sub app "B" before saving is the case that the item test expects to
        // remove the item's status records.
        items[0].set("subbizappid", "B");
        run("save item0 with sub app B", "save", "fcm_checkitem", new CheckItemSaveOp(), items[0]);
        // item2 is preset, so the delete is expected to refuse it with a message while item1 and
        // its status rows go.
        run("delete item1 and item2", "delete", "fcm_checkitem", new CheckItemDeleteOp(), items[1], items[2]);
        print("fcm_checkitem", "id, number, subbizappid, issyspresetbtn");
        print("fcm_checkitemstatus", "checkitemid, orgid, enable");

        new ExecutionLogClearTask().execute(RequestContext.getOrCreate(), Map.of("outMonths", 3));
        print("fcm_checklog", "checktime");
    }
}
