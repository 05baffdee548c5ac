package com.calletro.model;

import java.io.Serializable;

/**
 * The signed-in end user's profile, kept by AppData.
 */
public class APEndUserProfile implements Serializable {
}
