// Stand-in for xUtils 2's Selector (com.lidroid.xutils, not served by any registry here): which
// rows of an entity's table DbUtils.findAll reads.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public final class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Rows whose column compares with value by op (=, !=, <, >, <=, >=, like). */
    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        args.clear();
        where.append('"').append(columnName).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause with ? for each value, or null for all rows. */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[0]);
    }
}
