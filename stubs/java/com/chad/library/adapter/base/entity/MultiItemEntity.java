// Stand-in for BRVAH 2.x's MultiItemEntity (com.chad.library, not served by any registry here):
// an item that tells BaseMultiItemQuickAdapter which layout it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
