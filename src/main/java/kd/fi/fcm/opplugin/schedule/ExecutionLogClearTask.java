/*
 * Scheduled task that deletes outdated check logs. It logs its parameters as JSON, then reads an
 * age limit in months from the outMonths parameter, defaulting to 3. It passes that limit to the
 * check log service and logs how many rows were deleted.
 */
package kd.fi.fcm.opplugin.schedule;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.MessageHandler;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.util.JSONUtils;
import kd.fi.fcm.business.service.ServiceRefer;
import kd.fi.fcm.business.service.fcm.ICheckLogService;

public class ExecutionLogClearTask extends AbstractTask {
    private static final Log LOG = LogFactory.getLog(ExecutionLogClearTask.class);

    private ServiceRefer<ICheckLogService> checkLogService = ServiceRefer.of(ICheckLogService.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // A null parameter map is swapped for an empty one so the lookup below falls back to its
        // default.
        if (Objects.isNull(map)) {
            map = Collections.emptyMap();
        }
        try {
            LOG.info("start task for clearing execution log on param: " + JSONUtils.toString(map));
        } catch (IOException e) {
            LOG.error("failed to serialize task parameter");
        }
        // Accepts a number or numeric text, so {"outMonths": 6} and {"outMonths": "6"} both give
        // 6; text that is not a number throws here, outside the try below.
        Integer outMonths = Integer.parseInt(map.getOrDefault("outMonths", "3").toString());
        try {
            // Service failures are logged rather than rethrown, so the task still returns
            // normally.
            int delSize = checkLogService.get().clearOutDateLogs(outMonths);
            LOG.info("execute clearing check item log successfully, total delete rows: " + delSize);
        } catch (Exception e) {
            LOG.error("Failed to execute clearing check item log on: " + e.getMessage(), e);
        }
    }

    @Override
    public MessageHandler getMessageHandle() {
        return null;
    }
}
