package com.calletro.zapproot;

import android.net.Uri;

import com.calletro.model.APCollection;
import com.calletro.model.APModel;
import com.calletro.model.interfaces.Collectable;
import com.calletro.util.AppData;
import com.calletro.util.server.ConnectionManager;
import com.google.gson.Gson;
import com.calletro.zapproot.datatype.NavigationMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the items of a legacy navigation: each request names an app property that holds a
 * collection id, and the collection's models (read from the API: collections/<id>.json under
 * the api_base_url property) become the items.
 */
public class NavigationDataLoader {

    /**
     * A request for the collection whose id is held by the app property collectionUiTag; the
     * result carries dataTag.
     */
    public static class ParentRequest {
        public final String collectionUiTag;
        public final String dataTag;

        public ParentRequest(String collectionUiTag, String dataTag) {
            this.collectionUiTag = collectionUiTag;
            this.dataTag = dataTag;
        }
    }

    /**
     * Blocking: fetches the collection and returns one BUTTON item per model, in the collection's
     * order. Throws when the collection cannot be fetched or read.
     */
    public List<NavigationMenuItem> load(ParentRequest request) throws Exception {
        String collectionId = AppData.getProperty(request.collectionUiTag);
        String json = ConnectionManager.getCalletro2Client().get("collections/" + Uri.encode(collectionId) + ".json");
        APCollection collection = new Gson().fromJson(json, APCollection.class);
        if (collection == null) {
            throw new IllegalStateException("empty collection " + collectionId);
        }

        List<NavigationMenuItem> items = new ArrayList<>();
        int position = 0;
        for (Collectable collectable : collection.getResults()) {
            if (collectable instanceof APModel) {
                APModel model = (APModel) collectable;
                items.add(new NavigationMenuItem.Builder()
                        .setId(model.getId())
                        .setTitle(model.getName())
                        .setScreenId(model.getScreenId())
                        .setPosition(position++)
                        .setType(NavigationMenuItem.Type.BUTTON)
                        .setMenuOrigin(NavigationMenuItem.MenuOrigin.NAV_BAR)
                        .setIconUrl(model.getImage_json("navbar_icon"))
                        .setAPModel(model)
                        .build());
            }
        }
        return items;
    }
}
