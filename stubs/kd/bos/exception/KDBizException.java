package kd.bos.exception;

/** Stands in for the host's business exception. */
public class KDBizException extends KDException {
    public KDBizException(String message) {
        super(message);
    }
}
