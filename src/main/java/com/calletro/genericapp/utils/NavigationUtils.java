package com.calletro.genericapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.calletro.genericapp.R;
import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.genericapp.activities.base.GenericBaseFragmentActivity;
import com.calletro.genericapp.zapp_root.PhoneContentConfigurator;
import com.calletro.loader.image.ImageLoader;
import com.calletro.util.StringUtil;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;

/**
 * What a navigation item shows and what a click on it does.
 */
public class NavigationUtils {

    private static final String TAG = NavigationUtils.class.getSimpleName();

    /**
     * A holder for the item with its icon; null for a null item.
     */
    public static NavigationMenuViewHolder getNavigationMenuViewHolder(Context context, NavigationMenuItem item) {
        if (item == null) {
            return null;
        }
        NavigationMenuViewHolder holder = new NavigationMenuViewHolder();
        holder.navigationMenuItem = item;
        if (item.iconUrl != null) {
            holder.defaultImageHolder = new ImageLoader.ImageHolder(item.iconUrl);
        }
        return holder;
    }

    /**
     * Opens the item's screen (in the given activity when it is one of the app's fragment
     * activities, otherwise in a new main activity), or else its web URL in a viewer. Other items
     * (labels, headers, feeds) do nothing.
     */
    public static void handleNavigationClick(Context context, NavigationMenuItem item) {
        if (item == null) {
            return;
        }
        if (StringUtil.isNotEmpty(item.screenId)) {
            openScreen(context, item.screenId, item.type);
        } else if (item.sourceType == NavigationMenuItem.SourceType.WEB_URL && StringUtil.isNotEmpty(item.sourceUrl)) {
            openUrl(context, item.sourceUrl);
        } else {
            Log.d(TAG, "nothing to open for item " + item.id);
        }
    }

    private static void openScreen(Context context, String screenId, NavigationMenuItem.Type type) {
        if (context instanceof GenericBaseFragmentActivity) {
            PhoneContentConfigurator.showScreen((GenericBaseFragmentActivity) context, screenId, true, type);
        } else {
            Intent intent = new Intent(context, GenericMainFragmentActivity.class);
            intent.putExtra(PhoneContentConfigurator.SCREEN_ID_KEY, screenId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no viewer for " + url);
        }
    }

    /**
     * The toolbar view of a feed item; a click on it goes to the item's click handling.
     */
    public static class FeedButton extends AppCompatTextView {

        public FeedButton(Activity activity) {
            super(activity);
            setText(R.string.nav_feed_button);
            setClickable(true);
        }
    }
}
