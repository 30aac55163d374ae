/*
 * Plain holder for a course's id, image, title and purchase status.
 */
package com.teltevel.courseworks.entity;

public class SeriesCourse {

    public String id;
    public String img;
    public String title;
    public BuyStatus buyStatus;
}
