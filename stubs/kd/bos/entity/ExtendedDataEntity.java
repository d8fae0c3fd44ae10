package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;

/** Stands in for the host's wrapper of one data entity that validators check. */
public class ExtendedDataEntity {
    private final DynamicObject dataEntity;

    public ExtendedDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }
}
