package kd.fi.fcm.business.service.fcm;

/**
 * Maintains the check execution logs.
 */
public interface ICheckLogService {
    /** Deletes the check logs older than the given number of months and returns how many were deleted. */
    int clearOutDateLogs(Integer outMonths);
}
