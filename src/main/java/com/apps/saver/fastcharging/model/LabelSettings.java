/*
 * A mutable bean of eight string fields, each with plain accessors, and a second set of
 * device-figure accessors that read and write six of those same fields. Both views share storage,
 * so a value written through one name is read back through the other. Every field starts as null
 * and is stored exactly as passed, with no checks.
 */
package com.apps.saver.fastcharging.model;

public class LabelSettings {
    private String name;
    private String summary;
    private String path;

    private String iconUrl;

    private String value;
    private String label;
    private String hint;
    private String tag;

    /**
     * The no-argument constructor sets nothing, so every getter returns null until its field is
     * set.
     */
    public LabelSettings() {
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label2) {
        this.label = label2;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value2) {
        this.value = value2;
    }

    public String getHint() {
        return this.hint;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getPath() {
        return this.path;
    }

    public void setSummary(String summary2) {
        this.summary = summary2;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setHint(String hint2) {
        this.hint = hint2;
    }

    public String getTag() {
        return this.tag;
    }

    public void setPath(String path2) {
        this.path = path2;
    }

    public void setIconUrl(String iconUrl2) {
        this.iconUrl = iconUrl2;
    }

    public void setTag(String tagName) {
        this.tag = tagName;
    }

    // The device figures over the fields the splash screen fills (battery_details is this
    // object's JSON): capacity = label, standby = path, phone = iconUrl, network = value,
    // music = hint, video = tag.

    public String getCapacity() {
        return this.label;
    }

    /**
     * setCapacity overwrites the field behind setLabel. For example, after setLabel("Battery") and
     * then setCapacity("4000"), getLabel() returns "4000".
     */
    public void setCapacity(String capacity) {
        this.label = capacity;
    }

    public String getStandbyTime() {
        return this.path;
    }

    /**
     * Standby time shares the field behind getPath, so a later setPath replaces it.
     */
    public void setStandbyTime(String standbyTime) {
        this.path = standbyTime;
    }

    public String getPhoneTime() {
        return this.iconUrl;
    }

    public void setPhoneTime(String phoneTime) {
        this.iconUrl = phoneTime;
    }

    public String getNetworkTime() {
        return this.value;
    }

    /**
     * Network time is stored in the field behind getValue and setValue; writing either one
     * replaces the other.
     */
    public void setNetworkTime(String networkTime) {
        this.value = networkTime;
    }

    public String getMusicTime() {
        return this.hint;
    }

    public void setMusicTime(String musicTime) {
        this.hint = musicTime;
    }

    public String getVideoTime() {
        return this.tag;
    }

    /**
     * Video time shares the field behind getTag and setTag; whichever setter runs last decides
     * what both getters return.
     */
    public void setVideoTime(String videoTime) {
        this.tag = videoTime;
    }
}
