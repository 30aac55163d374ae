/*
 * Wraps a Catagory and an optional icon as an item for a multi-type list adapter, which calls
 * getItemType to choose a layout; LEVEL1 and LEVEL2 are the two type values defined here.
 */
package com.teltevel.courseworks.entity.course;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teltevel.courseworks.entity.Catagory;

public class ItemCatagory implements MultiItemEntity {

    public static final int LEVEL1 = 1;
    public static final int LEVEL2 = 2;

    /**
     * Fixed at construction; the constructor does not check it against LEVEL1 or LEVEL2, and icon
     * and catagory stay null until set.
     */
    private final int itemType;

    private Drawable icon;
    private Catagory catagory;

    public ItemCatagory(int itemType) {
        this.itemType = itemType;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Catagory getCatagory() {
        return catagory;
    }

    public void setCatagory(Catagory catagory) {
        this.catagory = catagory;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
