package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;

/** Stands in for the host's save: stores a copy of each object, giving a new one the next id. */
public class SaveServiceHelper {
    private static long lastId;

    public static void save(String entity, DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            if (obj.getLong("id") == 0) {
                obj.set("id", ++lastId);
            }
            QueryServiceHelper.table(entity).put(obj.getLong("id"), new DynamicObject(obj));
        }
    }
}
