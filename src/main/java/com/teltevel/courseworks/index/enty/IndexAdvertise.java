package com.teltevel.courseworks.index.enty;

import com.teltevel.courseworks.entity.Advertise;

/**
 * One banner of the home page's "newAd" list: an advertisement (image, title, link).
 */
public class IndexAdvertise extends Advertise {
}
