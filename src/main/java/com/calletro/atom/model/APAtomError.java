package com.calletro.atom.model;

/**
 * Why a feed could not be had: the connection error code (an HTTP status or the failure's text).
 */
public class APAtomError {

    private final String code;

    public APAtomError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
