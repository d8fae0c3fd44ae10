package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

/** Stands in for the host's event inside the transaction; the host writes the entities it then holds. */
public class BeginOperationTransactionArgs {
    private DynamicObject[] dataEntities;

    public BeginOperationTransactionArgs(DynamicObject[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public DynamicObject[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(DynamicObject[] dataEntities) {
        this.dataEntities = dataEntities;
    }
}
