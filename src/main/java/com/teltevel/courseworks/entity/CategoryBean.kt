/*
 * Holds a mutable list of tab title strings, which starts out empty.
 */
package com.teltevel.courseworks.entity

import java.util.ArrayList

class CategoryBean {
    var tabTitleList = ArrayList<String>()
}
