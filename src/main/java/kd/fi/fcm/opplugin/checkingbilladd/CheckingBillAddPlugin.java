/*
 * Runs the add operation for checking-bill records. A validator rejects any entity whose
 * referenced checking bill's number is already stored as a billnumber in fcm_checkingbill. At
 * transaction start, each entity copies that referenced bill's number and name into its own
 * billnumber and billname fields and gets fresh timestamps. The stored billnumber values are what
 * later adds are checked against.
 */
package kd.fi.fcm.opplugin.checkingbilladd;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CheckingBillAddPlugin extends AbstractOperationServicePlugIn {
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {

        super.onAddValidators(e);

        // The anonymous validator reads the entities under operation from the inherited
        // dataEntities field.
        e.addValidator(new AbstractValidator() {
            @Override
            public void validate() {

                // 收集所有的单据编号
                Set<String> numberSet = new HashSet<>(8);
                for (ExtendedDataEntity entity : dataEntities) {
                    DynamicObject dynamicObject = entity.getDataEntity();
                    // Keyed on the referenced bill's number, the same value
                    // beginOperationTransaction later writes to billnumber; the set keeps one copy
                    // of each number for the IN filter.
                    numberSet.add(dynamicObject.getDynamicObject("checkingbill").getString("number"));
                }

                // 从已经保存的记录里查询重复的单据编号
                DynamicObjectCollection checkingBillDys = QueryServiceHelper.query("fcm_checkingbill",
                        "billnumber", new QFilter[] {new QFilter("billnumber", "in", numberSet)});
                // Holds the numbers from the batch that already exist as stored billnumber values.
                Set<String> existNumSet = new HashSet<>(8);
                for (DynamicObject checkingBillDyn : checkingBillDys) {
                    existNumSet.add(checkingBillDyn.getString("billnumber"));
                }

                // 从当前的数据里面查询是否有重复
                for (ExtendedDataEntity entity : dataEntities) {
                    DynamicObject dynamicObject = entity.getDataEntity();
                    // Each entity whose number is found gets its own message, so two entities that
                    // point at the same stored number are both flagged.
                    if (existNumSet.contains(dynamicObject.getDynamicObject("checkingbill").getString("number"))) {
                        addMessage(entity, ResManager
                                .loadKDString("所选业务对象不能有重复，请重新选择。", "CheckingBillAddPlugin_1",
                                        "fi-fcm-opplugin"));
                    }
                }
            }
        });
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        List<DynamicObject> successObjs = new ArrayList<>();
        for (DynamicObject obj : e.getDataEntities()) {
            try {
                // The referenced checkingbill must be loaded here, since both copied fields are
                // read from it.
                obj.set("billnumber", obj.getDynamicObject("checkingbill").getString("number"));
                obj.set("billname", obj.getDynamicObject("checkingbill").getString("name"));
                // Two separate Date instances are created, so the two timestamps can differ by a
                // few milliseconds.
                obj.set("lastupdatetime", new Date());
                obj.set("createtime", new Date());
                successObjs.add(obj);
            } catch (KDBizException exp) {
                throw new KDBizException(
                        ResManager.loadKDString("保存操作出错！", "CheckingBillAddPlugin_0",
                                "fi-fcm-opplugin"));
            }

        }

        // Every object is either added to the list or the loop throws, so this resets the entities
        // to the same objects in the same order.
        e.setDataEntities(successObjs.toArray(new DynamicObject[successObjs.size()]));
    }

}
