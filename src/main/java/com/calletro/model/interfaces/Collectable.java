package com.calletro.model.interfaces;

import com.calletro.model.APModelTypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

/**
 * An item of a collection's results: a VOD item, a channel, a category or a collection.
 * Gson reads each one as the model class its "type" names.
 */
@JsonAdapter(APModelTypeAdapterFactory.class)
public interface Collectable {
}
