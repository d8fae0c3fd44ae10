package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

/** Stands in for the host's event after the operation's transaction. */
public class AfterOperationArgs {
    private final DynamicObject[] dataEntities;

    public AfterOperationArgs(DynamicObject[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public DynamicObject[] getDataEntities() {
        return dataEntities;
    }
}
