package com.calletro.model;

import java.io.Serializable;

/**
 * A program on a channel's schedule. Times are as the API gives them.
 */
public class APProgram implements Serializable {

    protected String name;
    protected String starts_at;
    protected String ends_at;

    public String getName() {
        return name;
    }

    public String getStarts_at() {
        return starts_at;
    }

    public String getEnds_at() {
        return ends_at;
    }
}
