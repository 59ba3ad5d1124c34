/* Stand-in for xUtils 2's WhereBuilder: a WHERE condition whose values are bound as ? parameters. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /** op is an SQL comparison operator ("=", "==", "<>", ">", ...); a null value with = / != tests IS [NOT] NULL. */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.sql.append('"').append(columnName).append("\" ");
        if (value == null && ("=".equals(op) || "==".equals(op))) {
            builder.sql.append("IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            builder.sql.append("IS NOT NULL");
        } else {
            builder.sql.append(op).append(" ?");
            builder.args.add(value);
        }
        return builder;
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
