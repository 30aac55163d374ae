/*
 * Passes a catalog id to either of two handlers for a tag group.
 */
package com.teltevel.courseworks.callback;

public interface TagGroupCallBack {

    void onCatalogIdDelect(String catalogId);
    void onCatalogIdResout(String catalogId);

}
