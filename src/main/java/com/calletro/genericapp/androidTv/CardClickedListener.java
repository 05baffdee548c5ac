/*
 * Handles clicks on leanback rows. A Card of type PLAYER either starts playback of its APVodItem
 * or, when the Authenticator requires it, starts the authentication flow. A ZAPP_SCREEN card opens
 * a ZappTvActivity for its data model. After playback starts, a "Click Cell" analytics event is
 * logged with the item's own analytics parameters. One Authenticator instance is shared by every
 * click this listener handles.
 */
package com.calletro.genericapp.androidTv;

import android.app.Activity;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.genericapp.androidTv.helpers.Authenticator;
import com.calletro.genericapp.androidTv.models.Card;
import com.calletro.genericapp.androidTv.views.ZappTvActivity;
import com.calletro.loader.json.APChannelLoader;
import com.calletro.model.APChannel;
import com.calletro.model.APVodItem;
import com.calletro.player.VideoAdsUtil;
import com.calletro.plugin_manager.playersmanager.AdsConfiguration;
import com.calletro.util.APLogger;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.AsyncTaskListener;

public class CardClickedListener implements OnItemViewClickedListener {

    /**
     * The activity passed in is used to start playback, run the authentication check and open the
     * next screen.
     */
    Activity activity;
    Authenticator authenticatorHelper = new Authenticator();
    private static String TAG = "CardClickedListener";

    public CardClickedListener(Activity context) {
        activity = context;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // item.toString() is called before the type check, so a null item throws here.
        APLogger.debug(TAG, item.toString());
        // Items that are not Card instances are ignored.
        if (item instanceof Card) {
            final Card cardItem = (Card) item;
            final Card.Type type = cardItem.getType();
            switch (type) {
                case PLAYER:
                    // A PLAYER card's data model is cast to APVodItem, so any other model type
                    // fails here.
                    final APVodItem vodItem = (APVodItem) cardItem.getDataModel();
                    final AdsConfiguration playerConfiguration = new AdsConfiguration();
                    // The item's show category goes into the ads configuration passed to playback.
                    playerConfiguration.setCategoryId(vodItem.getShow_category_id());

                    // A channel is reloaded before the authentication check, and the check uses
                    // the loaded channel. Playback still uses the original item. On a load error
                    // nothing plays and the error is logged.
                    if (vodItem instanceof APChannel) {
                        // onTaskStart does nothing; all work happens once the channel has loaded.
                        AsyncTaskListener<APChannel> taskListener = new AsyncTaskListener<APChannel>() {
                            @Override
                            public void onTaskStart() {
                            }

                            @Override
                            public void onTaskComplete(APChannel apChannel) {
                                if (authenticatorHelper.shouldStartAuthenticationFlow(apChannel, activity)) {
                                    authenticatorHelper.startAuthenticationFlow();
                                } else {
                                    VideoAdsUtil.playAdVideo(activity, vodItem, -777, playerConfiguration);
                                    AnalyticsAgentUtil.logEvent("Click Cell", vodItem.getAnalyticsParams());
                                }
                            }

                            @Override
                            public void handleException(Exception e) {
                                APLogger.error(TAG, "couldn't load the channel: " + e.getMessage());
                            }
                        };

                        // The loader is given the item's ID and the "accountId" app property.
                        APChannelLoader loader = new APChannelLoader(
                                taskListener, vodItem.getId(), AppData.getProperty("accountId")
                        );
                        loader.loadBean();

                    } else {
                        // Non-channel items are checked and played right away, with no load step.
                        if (authenticatorHelper.shouldStartAuthenticationFlow(vodItem, activity)) {
                            authenticatorHelper.startAuthenticationFlow();
                        } else {
                            VideoAdsUtil.playAdVideo(activity, vodItem, -777, playerConfiguration);
                            AnalyticsAgentUtil.logEvent("Click Cell", vodItem.getAnalyticsParams());
                        }
                    }

                    break;
                // Other card types match no case and cause no action.
                case ZAPP_SCREEN:
                    ZappTvActivity.lunchZappTvActivity(activity, cardItem.getDataModel());
                    break;
            }
        }
    }
}
