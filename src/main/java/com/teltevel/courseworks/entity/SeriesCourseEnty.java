/*
 * Serializable course summary with title, image and id, and with price and courseLabel each held
 * as a single String.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;

public class SeriesCourseEnty implements Serializable {
    /**
     * courseLabel : ["6月报名可学","7天学习内容"]
     * title : 平面设计-VI设计规范
     * price : [150.00,299.00,499.00]
     * id : 4113
     */

    public String title;
    public String img;
    public String id;
    public String price;
    public String courseLabel;
}
