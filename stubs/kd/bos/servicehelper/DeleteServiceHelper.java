package kd.bos.servicehelper;

import java.util.Arrays;

import kd.bos.orm.query.QFilter;

/** Stands in for the host's delete: removes the stored objects that pass every filter. */
public class DeleteServiceHelper {
    public static int delete(String entity, QFilter[] filters) {
        int before = QueryServiceHelper.table(entity).size();
        QueryServiceHelper.table(entity).values().removeIf(obj -> Arrays.stream(filters).allMatch(f -> f.test(obj)));
        return before - QueryServiceHelper.table(entity).size();
    }
}
