/*
 * Mutable bean with a no-argument constructor. The data array is stored and returned by reference,
 * so edits made through either side are shared.
 */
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

    public void setName(String name) {
        this.name = name;
    }

    public String[] getData() {
        return this.data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
