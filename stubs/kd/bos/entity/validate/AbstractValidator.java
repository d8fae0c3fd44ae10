package kd.bos.entity.validate;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;

/** Stands in for the host's validator base: an entity with an error message leaves the operation. */
public abstract class AbstractValidator {
    protected ExtendedDataEntity[] dataEntities;
    private final Map<ExtendedDataEntity, String> errors = new LinkedHashMap<>();

    public abstract void validate();

    /** Checks the entities and returns the error messages by entity; the stand-in's pipeline calls it. */
    public Map<ExtendedDataEntity, String> validate(ExtendedDataEntity[] entities) {
        dataEntities = entities;
        validate();
        return errors;
    }

    public void addMessage(ExtendedDataEntity entity, String message) {
        errors.merge(entity, message, (first, next) -> first + "\n" + next);
    }

    public void addMessage(ExtendedDataEntity entity, String message, ErrorLevel level) {
        addMessage(entity, message);
    }

    /** Messages of this stand-in never carry the bill number. */
    public void setAddBillNoForContent(boolean addBillNo) {
    }
}
