package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Stands in for the host's list of data objects, as a query returns them. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
