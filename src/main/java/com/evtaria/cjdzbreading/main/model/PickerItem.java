package com.evtaria.cjdzbreading.main.model;

/**
 * One option of a settings picker: the id saved for it and the label the wheel shows.
 */
public class PickerItem {
    private int id;
    private String name;

    public PickerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
