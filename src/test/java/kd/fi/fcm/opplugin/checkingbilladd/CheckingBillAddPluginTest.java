/*
 * Saves checking bills with CheckingBillAddPlugin through the host's operation pipeline, each bill
 * referencing a business object under "checkingbill". The test then checks that accepted bills are
 * stored with their number, name and both timestamps, and that a repeated business object is
 * refused and not written.
 */
package kd.fi.fcm.opplugin.checkingbilladd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.OperationServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Adding checking bills through the host's save.
 */
class CheckingBillAddPluginTest {

    /**
     * The business object is built in memory and never saved, so the plug-in gets its number and
     * name from the reference itself.
     */
    private static List<String> add(String number, String name) {
        DynamicObject bizObject = new DynamicObject();
        bizObject.set("number", number);
        bizObject.set("name", name);
        DynamicObject bill = new DynamicObject();
        bill.set("checkingbill", bizObject);
        return OperationServiceHelper.executeOperate("save", "fcm_checkingbill", new DynamicObject[] {bill},
                new CheckingBillAddPlugin());
    }

    /**
     * Reads every stored bill, since the filter array is empty.
     */
    private static DynamicObjectCollection stored() {
        return QueryServiceHelper.query("fcm_checkingbill", "billnumber, billname, createtime, lastupdatetime",
                new QFilter[0]);
    }

    @Test
    void addsBillsAndRefusesAStoredBusinessObject() {
        assertEquals(List.of(), add("ar_bill", "Receivable"));
        assertEquals(List.of(), add("ap_bill", "Payable"));
        DynamicObjectCollection bills = stored();
        assertEquals(2, bills.size());
        // Index 1 is the second add, which relies on the query returning rows in the order they
        // were saved.
        assertEquals("ap_bill", bills.get(1).getString("billnumber"));
        assertEquals("Payable", bills.get(1).getString("billname"));
        assertNotNull(bills.get(1).get("createtime"));
        assertNotNull(bills.get(1).get("lastupdatetime"));

        // Same number "ar_bill" with a different name, and the save still returns one message
        // instead of an empty list.
        assertEquals(List.of("所选业务对象不能有重复，请重新选择。"), add("ar_bill", "Receivable again"));
        // The count staying at 2 shows the refused bill was not written.
        assertEquals(2, stored().size());
    }
}
