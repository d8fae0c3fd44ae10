package kd.fi.fcm.common.domain.fcm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;

/**
 * A check item read from a data entity or a query row with the fields id, number, name,
 * enablechange, createorg.id and issyspresetbtn.
 */
public class CheckItemDO {
    /**
     * The object itself is held, not copied, so later changes to it show in the getters.
     */
    private final DynamicObject checkItem;

    public CheckItemDO(DynamicObject checkItem) {
        this.checkItem = checkItem;
    }

    public Long getId() {
        return checkItem.getLong("id");
    }

    public String getNumber() {
        return checkItem.getString("number");
    }

    public LocaleString getName() {
        // Wraps the one stored name string.
        return new LocaleString(checkItem.getString("name"));
    }

    public boolean getEnableChange() {
        return checkItem.getBoolean("enablechange");
    }

    public Long getCreateOrgId() {
        // From a query row this is the stored field; from a data entity it reads the referenced
        // createorg's id.
        return checkItem.getLong("createorg.id");
    }

    public boolean getIsSysPreset() {
        return checkItem.getBoolean("issyspresetbtn");
    }
}
