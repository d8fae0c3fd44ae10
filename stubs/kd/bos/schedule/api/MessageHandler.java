package kd.bos.schedule.api;

/** Stands in for the host scheduler's handler of task messages. */
public interface MessageHandler {
}
