/*
 * Mutable bean for one manufacturer. Its model list is held by reference, so changing the returned
 * list changes this object; the list is null until set.
 */
package com.apps.saver.fastcharging.model;

import java.util.List;

/**
 * One manufacturer of the device table and its models.
 */
public class Manufacturer {
    private String name;
    private List<DeviceModel> models;

    public Manufacturer() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeviceModel> getModels() {
        return this.models;
    }

    public void setModels(List<DeviceModel> models) {
        this.models = models;
    }
}
