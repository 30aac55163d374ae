package me.crosswall.photo.pick.util;

import java.util.Comparator;

import me.crosswall.photo.pick.model.Parameter;

/**
 * Orders request parameters by name, so that the signature is computed over a fixed order.
 */
public class SortByKey implements Comparator<Parameter> {

    @Override
    public int compare(Parameter p1, Parameter p2) {
        return p1.getKey().compareTo(p2.getKey());
    }
}
