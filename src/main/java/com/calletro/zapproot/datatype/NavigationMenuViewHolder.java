package com.calletro.zapproot.datatype;

import android.view.View;

import com.calletro.loader.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A navigation item with what is needed to show it: its icons, an optional factory for a custom
 * view (such as a cast or feed button) and the holders of its nested items.
 */
public class NavigationMenuViewHolder {

    public interface CustomViewFactory {
        /**
         * May return null when the item has no custom view.
         */
        View createView();
    }

    public NavigationMenuItem navigationMenuItem;
    public CustomViewFactory customViewFactory;
    public ImageLoader.ImageHolder defaultImageHolder;
    public ImageLoader.ImageHolder pressedImageHolder;
    public ImageLoader.ImageHolder disabledImageHolder;
    public List<NavigationMenuViewHolder> nestedNavigationMenuViewHolder = new ArrayList<>();
}
