/*
 * Runs one plug-in through a fixed sequence: prepare properties, add validators, validate,
 * before-transaction (which can cancel), begin-transaction, an in-memory save or delete, then
 * after-transaction. Each validator sees only the entities that earlier validators passed, and
 * operation keys other than save and delete change no stored data.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;

/** Stands in for the host's operation pipeline, run with one plug-in. */
public class OperationServiceHelper {
    /**
     * Runs the operation ("save", "delete" or another key) of the entity on the data entities, raising the
     * plug-in's events in the host's order, and returns the messages of validators and of a cancel.
     */
    public static List<String> executeOperate(String operationKey, String entity, DynamicObject[] dataEntities,
            AbstractOperationServicePlugIn plugIn) {
        plugIn.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs addValidators = new AddValidatorsEventArgs();
        plugIn.onAddValidators(addValidators);
        List<String> messages = new ArrayList<>();
        List<ExtendedDataEntity> passed = Arrays.stream(dataEntities).map(ExtendedDataEntity::new)
                .collect(Collectors.toList());
        for (AbstractValidator validator : addValidators.getValidators()) {
            Map<ExtendedDataEntity, String> errors = validator.validate(passed.toArray(new ExtendedDataEntity[0]));
            messages.addAll(errors.values());
            passed.removeAll(errors.keySet());
        }
        if (passed.isEmpty() && !messages.isEmpty()) {
            return messages;
        }
        DynamicObject[] objs = passed.stream().map(ExtendedDataEntity::getDataEntity).toArray(DynamicObject[]::new);
        BeforeOperationArgs before = new BeforeOperationArgs(objs);
        plugIn.beforeExecuteOperationTransaction(before);
        if (before.cancel) {
            messages.add(before.getCancelMessage());
            return messages;
        }
        BeginOperationTransactionArgs begin = new BeginOperationTransactionArgs(objs);
        plugIn.beginOperationTransaction(begin);
        objs = begin.getDataEntities();
        if ("save".equals(operationKey)) {
            SaveServiceHelper.save(entity, objs);
        } else if ("delete".equals(operationKey)) {
            List<Long> ids = Arrays.stream(objs).map(obj -> obj.getLong("id")).collect(Collectors.toList());
            DeleteServiceHelper.delete(entity, new QFilter[] {new QFilter("id", "in", ids)});
        }
        plugIn.afterExecuteOperationTransaction(new AfterOperationArgs(objs));
        return messages;
    }
}
