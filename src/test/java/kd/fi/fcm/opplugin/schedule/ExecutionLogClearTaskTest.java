/*
 * Saves check logs dated a given number of months back, runs ExecutionLogClearTask with a
 * parameter map the way the scheduler would, and counts the logs left.
 */
package kd.fi.fcm.opplugin.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

/**
 * The log clearing task as the host's scheduler runs it.
 */
class ExecutionLogClearTaskTest {

    private static void log(int monthsAgo) {
        DynamicObject log = new DynamicObject();
        log.set("checktime", Date.from(ZonedDateTime.now().minusMonths(monthsAgo).toInstant()));
        // Each log carries only its check time, which is all the clearing filter reads.
        SaveServiceHelper.save("fcm_checklog", new DynamicObject[] {log});
    }

    private static int logCount() {
        // Counts every log, since the filter array is empty.
        return QueryServiceHelper.query("fcm_checklog", "checktime", new QFilter[0]).size();
    }

    @Test
    void deletesLogsOlderThanOutMonths() {
        log(1);
        log(5);
        log(13);
        // With outMonths 4 the 5 and 13 month logs are older than the cutoff and go, leaving the 1
        // month log.
        new ExecutionLogClearTask().execute(RequestContext.getOrCreate(), Map.of("outMonths", 4));
        assertEquals(1, logCount());

        log(2);
        log(4);
        // Null parameters still clear: of the 1, 2 and 4 month logs one goes, so the default
        // cutoff lies above 2 months and at most 4.
        new ExecutionLogClearTask().execute(RequestContext.getOrCreate(), null);
        assertEquals(2, logCount());
    }
}
