package com.calletro.model;

import java.util.List;

/**
 * A live channel: a VOD item whose stream may have alternatives and that has a program schedule.
 */
public class APChannel extends APVodItem {

    protected List<String> alternative_streams;
    protected APProgram next_program;

    public List<String> getAlternativeStreams() {
        return alternative_streams;
    }

    public void setAlternativeStreams(List<String> alternativeStreams) {
        this.alternative_streams = alternativeStreams;
    }

    /** The next program on the channel, or null when none is known. */
    public APProgram getNext_program() {
        return next_program;
    }
}
