package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/** Stands in for the host's database and its queries: the stored objects of each entity, in memory, by id. */
public class QueryServiceHelper {
    private static final Map<String, Map<Long, DynamicObject>> STORE = new HashMap<>();

    static Map<Long, DynamicObject> table(String entity) {
        return STORE.computeIfAbsent(entity, key -> new LinkedHashMap<>());
    }

    /** Rows with the fields named in selectFields, one per stored object that passes every filter. */
    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject obj : table(entity).values()) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(obj))) {
                DynamicObject row = new DynamicObject();
                for (String field : selectFields.split(",")) {
                    row.set(field.trim(), obj.get(field.trim()));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
