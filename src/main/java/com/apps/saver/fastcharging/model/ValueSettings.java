/*
 * A mutable bean of int timing and level settings plus a mode name, with no validation: each
 * setter stores its argument as given. The ints default to 0 and modeName to null.
 */
package com.apps.saver.fastcharging.model;

public class ValueSettings {
     private int startMinute;
     private int endMinute;
     private int endHour;
     private String modeName;
     private int interval;
     private int priority;
     private int duration;

     public ValueSettings() {
    }

     /**
      * minLevel is declared further down the class; Java lets methods use a field regardless of
      * where it is declared.
      */
     public int getMinLevel() {
        return this.minLevel;
    }

     public void setMinLevel(int minLevel2) {
        this.minLevel = minLevel2;
    }

     private int minLevel;

     public void setModeName(String value) {
        this.modeName = value;
    }

     public int getInterval() {
        return this.interval;
    }

     /**
      * Any int is accepted here, including zero and negative values.
      */
     public void setInterval(final int interval2) {
        this.interval = interval2;
    }

     public int getStartMinute() {
        return this.startMinute;
    }

     public void setStartMinute(final int startMinute2) {
        this.startMinute = startMinute2;
    }

     public int getDuration() {
        return this.duration;
    }

     public void setDuration(final int duration2) {
        this.duration = duration2;
    }

     public int getEndMinute() {
        return this.endMinute;
    }

     public void setEndMinute(final int endMinute2) {
        this.endMinute = endMinute2;
    }

     public String getModeName() {
        return this.modeName;
    }

     public void setPriority(int priority) {
        this.priority = priority;
    }

     public int getPriority() {
        return priority;
    }

     /**
      * The end hour is stored as given, with no range check against 0–23.
      */
     public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

     public int getEndHour() {
        return endHour;
    }
}
