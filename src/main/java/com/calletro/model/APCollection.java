/*
 * Model of a collection whose result items Gson reads by their own "type".
 */
package com.calletro.model;

import com.calletro.model.interfaces.Collectable;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of models of any kind.
 */
public class APCollection extends APModel {

    protected List<Collectable> results;

    public List<Collectable> getResults() {
        // An absent list gives a new empty list, so additions to it are not kept.
        return results == null ? new ArrayList<Collectable>() : results;
    }
}
