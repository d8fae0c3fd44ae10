package kd.bos.logging;

import java.util.logging.Logger;

/** Stands in for the host's log factory. */
public class LogFactory {
    public static Log getLog(Class<?> type) {
        return new Log(Logger.getLogger(type.getName()));
    }
}
