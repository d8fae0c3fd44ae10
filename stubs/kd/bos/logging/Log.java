package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Stands in for the host's log; hands on to java.util.logging. */
public class Log {
    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable error) {
        logger.log(Level.SEVERE, message, error);
    }
}
