package kd.bos.exception;

/** Stands in for the host's base exception. */
public class KDException extends RuntimeException {
    public KDException(String message) {
        super(message);
    }
}
