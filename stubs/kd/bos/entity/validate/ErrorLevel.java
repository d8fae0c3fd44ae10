package kd.bos.entity.validate;

/** Stands in for the host's message level. */
public enum ErrorLevel {
    Error
}
