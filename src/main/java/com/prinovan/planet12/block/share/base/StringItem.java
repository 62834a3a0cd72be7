package com.prinovan.planet12.block.share.base;

/**
 * An entry with an icon (share sheet), or an event with a type.
 */
public class StringItem {
    private int id;
    private int resourceId;
    private String name;
    private int type;

    /**
     * An event on RxBus: type 1 = the publish flag may have changed, 2 = reload the home list.
     */
    public StringItem(int type) {
        this.type = type;
    }

    public StringItem(int id, int resourceId) {
        this.id = id;
        this.resourceId = resourceId;
    }

    public StringItem(int id, int resourceId, String name) {
        this(id, resourceId);
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
