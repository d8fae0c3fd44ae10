package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the host's event that collects the fields an operation loads. */
public class PreparePropertysEventArgs {
    private final List<String> fieldKeys = new ArrayList<>();

    public List<String> getFieldKeys() {
        return fieldKeys;
    }
}
