package kd.bos.schedule.executor;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.schedule.api.MessageHandler;

/** Stands in for the host scheduler's task base: the scheduler calls execute with the task's parameters. */
public abstract class AbstractTask {
    public abstract void execute(RequestContext requestContext, Map<String, Object> map) throws KDException;

    public abstract MessageHandler getMessageHandle();
}
