package com.apps.saver.fastcharging.model;

/**
 * One device of the device table: its model name and its figures as text.
 */
public class DeviceModel {
    private String name;
    private String[] data;

    public DeviceModel() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String[] getData() {
        return this.data;
    }

    public void setData(String[] data2) {
        this.data = data2;
    }
}
