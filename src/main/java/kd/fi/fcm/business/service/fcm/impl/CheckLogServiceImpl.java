package kd.fi.fcm.business.service.fcm.impl;

import java.time.ZonedDateTime;
import java.util.Date;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DeleteServiceHelper;
import kd.fi.fcm.business.service.fcm.ICheckLogService;

/**
 * Check logs, entity fcm_checklog, each with the time the check ran in checktime.
 */
public class CheckLogServiceImpl implements ICheckLogService {
    @Override
    public int clearOutDateLogs(Integer outMonths) {
        // The cutoff is taken in the system default zone. A null outMonths throws
        // NullPointerException on unboxing, and a day past the target month's end is clamped to
        // that month's last day.
        Date before = Date.from(ZonedDateTime.now().minusMonths(outMonths).toInstant());
        // Only logs strictly older than the cutoff are deleted; a log stamped exactly at it stays.
        return DeleteServiceHelper.delete("fcm_checklog", new QFilter[] {new QFilter("checktime", "<", before)});
    }
}
