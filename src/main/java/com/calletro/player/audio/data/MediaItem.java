/*
 * Playlist item that carries the metadata of one audio or video entry for the player, the playlist
 * library and parceling. It is built from explicit fields or from an APAtomEntry. getMediaUrl
 * returns an entry from an optional list of alternative stream URLs in place of mediaUrl.
 * getUrlSchemeLink turns an item into a deep link. Only the fields written by writeToParcel
 * survive a parcel round trip: id, urlScheme, downloadedUrl, the stream list, state and playlist
 * position come back at their defaults.
 */
package com.calletro.player.audio.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.calletro.atom.model.APAtomEntry;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.plugin_manager.playersmanager.internal.PlayableType;
import com.calletro.util.StringUtil;
import com.devbrackets.android.playlistcore.manager.IPlaylistItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Item that will be in our Media Queue
 */
public class MediaItem implements Parcelable, Playable, IPlaylistItem {
    /**
     * Playback state. Each new item starts at IDLE, and nothing in this class changes it
     * afterwards.
     */
    public enum State {
        IDLE, LOADING, READY, PLAYING, PAUSED, ENDED, ERROR
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both methods must change
     * together. Fields not read here keep their declared defaults: state IDLE, stream index 0, and
     * the remaining strings null.
     */
    protected MediaItem(Parcel in) {
        title = in.readString();
        date = in.readString();
        parentTitle = in.readString();
        summary = in.readString();
        mediaUrl = in.readString();
        thumbnailUrl = in.readString();
        htmlDetailslUrl = in.readString();
        shareUrl = in.readString();
        isAudio = in.readByte() != 0;
        isLive = in.readByte() != 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild items and typed arrays from a Parcel.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    int positionInPlayList = 0; // the 0 based position in the current play list
    public State state = State.IDLE;
    /**
     * When non-null and non-empty, getMediaUrl reads from this list instead of mediaUrl.
     */
    public ArrayList<String> internalStreamUrls = null;
    /**
     * Selects the entry of internalStreamUrls that getMediaUrl returns; values past the end are
     * clamped to the last entry.
     */
    public int internalStreamIndex = 0;
    /**
     * Set through setDownloadedUrl; getDownloadedMediaUri reports it only for items that are not
     * live.
     */
    String downloadedUrl;
    String title;
    String date;
    String parentTitle;
    String summary;
    String mediaUrl;
    String thumbnailUrl;
    String shareUrl; // The URL of the item's public page
    String htmlDetailslUrl; // The URL of the item's HTML details
    boolean isAudio;
    boolean isLive;
    String id;
    String urlScheme;

    public MediaItem(String title,
                     String date,
                     String parentTitle,
                     String summary,
                     String mediaUrl,
                     String thumbnailUrl,
                     boolean isAudio,
                     boolean isLive) {
        this.title = title;
        this.date = date;
        this.parentTitle = parentTitle;
        this.summary = summary;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.isAudio = isAudio;
        this.isLive = isLive;
    }

    /**
     * Maps entry fields onto the item: the feed name becomes parentTitle, the audio media URL
     * becomes mediaUrl, and the stream image chosen for isAudio becomes the thumbnail. The entry
     * id and share URL are also copied.
     */
    public MediaItem(APAtomEntry entry, boolean isAudio, boolean isLive) {
        this(entry.getTitle(),
                entry.getPublished(),
                entry.getAtomFeedName(),
                entry.getSummary(),
                entry.getAudioMediaUrl(),
                entry.getStreamImageUrl(isAudio),
                isAudio,
                isLive);
        this.isAudio = isAudio;
        this.isLive = isLive;
        this.shareUrl = entry.getShareUrl();
        this.id = entry.getId();
        if(null != entry.getExtensions()) {
            final Object urlScheme = entry.getExtensions().get("shareUrlScheme");
            // The instanceof test already rejects null, so only a String value under
            // shareUrlScheme is kept as urlScheme.
            if(null != urlScheme && urlScheme instanceof String) {
                this.urlScheme = (String) urlScheme;
            }
        }
    }

    public void setPositionInPlayList(int position) {
        positionInPlayList = position;
    }

    @Override
    public int getMediaType() {
        // 1 for audio, 2 for video
        return isAudio ? 1 : 2;
    }

    @Override
    public String getMediaUrl() {
        // provide a URL from the list of URLS, or if it's not a list, only return the mediaUrl
        String retVal = mediaUrl;
        if (internalStreamUrls != null && internalStreamUrls.size() > 0) {
            // Example: with a list of ["a","b"] and an index of 5, min(5, 1) gives 1, so "b" is
            // returned; a null or empty list returns mediaUrl.
            int index = Math.min(internalStreamIndex, internalStreamUrls.size() - 1);
            retVal = internalStreamUrls.get(index);
        }
        return retVal;
    }

    @Override
    public boolean isList() {
        return false;
    }

    /**
     * Every item reports 0 here; the entry id is exposed through getPlayableId instead.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public Map<String, String> getAnalyticsParams() {
        return null;
    }

    @Override
    public String getDownloadedMediaUri() {
        // A live item reports no downloaded URI even after setDownloadedUrl was called.
        if(!isLive){
            return downloadedUrl;
        } else {
            return null;
        }
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Artwork and thumbnail share one URL, and summary stands in for the album.
     */
    @Override
    public String getArtworkUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAlbum() {
        return summary;
    }

    public String getDate() {
        return date;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getUrlSchemeLink(String scheme) {
        return getUrlSchemeLink(scheme, this);
    }

    public String getHtmlUrl() {
        return htmlDetailslUrl;
    }

    public void setHtmlDetailslUrl(String htmlDetailslUrl) {
        this.htmlDetailslUrl = htmlDetailslUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    public static String getUrlSchemeLink(String scheme, MediaItem item) {
        if (null != item.urlScheme) {
            return scheme + "://" + item.urlScheme;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme).authority("audioPlayer")
                .appendQueryParameter("title", item.title)
                .appendQueryParameter("date", item.date)
                .appendQueryParameter("parentTitle", item.parentTitle)
                .appendQueryParameter("summary", item.summary)
                .appendQueryParameter("mediaUrl", item.mediaUrl)
                .appendQueryParameter("imageUrl", item.thumbnailUrl)
                .appendQueryParameter("isLive", String.valueOf(item.isLive));
        // htmlUrl is added only when the details URL is non-empty.
        if (StringUtil.isNotEmpty(item.htmlDetailslUrl)) {
            builder.appendQueryParameter("htmlUrl", String.valueOf(item.htmlDetailslUrl));
        }
        return builder.build().toString();
    }

    @Override
    public String getPlayableName() {
        return title;
    }

    @Override
    public String getPlayableDescription() {
        return summary;
    }

    @Override
    public String getContentVideoURL() {
        return mediaUrl;
    }

    @Override
    public String getOverlayURL() {
        return null;
    }

    @Override
    public String getPrerollVideoURL() {
        return null;
    }

    @Override
    public String getPrerollSplashURL() {
        return null;
    }

    @Override
    public String getFacebookObjectID() {
        return null;
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public Object getExternalPolicy() {
        return null;
    }

    @Override
    public String getPublicPageURL() {
        return shareUrl;
    }

    /**
     * Returns the value just stored, so callers can use it in the same expression.
     */
    public String setDownloadedUrl(String url) {
        downloadedUrl = url;
        return downloadedUrl;
    }

    @Override
    public long getPlaylistId() {
        return 0;
    }

    @Override
    public String getArtist() {
        return "";
    }

    @Override
    public boolean isCaptureMomentEnabled() {
        return false;
    }

    /**
     * Compares effective media URLs through getMediaUrl, so the selected alternative stream
     * counts. A non-MediaItem, or an item whose URL is null, is never equal.
     */
    @Override
    public boolean isEqualToPlayable(Playable playable) {
        boolean isEuqual = false;
        if (playable instanceof MediaItem) {
            isEuqual = ((MediaItem)playable).getMediaUrl() != null &&
            ((MediaItem)playable).getMediaUrl().equals(getMediaUrl());
        }
        return isEuqual;
    }

    @Override
    public PlayableType getPlayableType() {
        // Reports Audio even for items built with isAudio false.
        return PlayableType.Audio;
    }

    @Override
    public String getPlayableId() {
        return id;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getShareUrl(){
        return shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as one byte each, 1 for true and 0 for false; the write order must
     * match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(parentTitle);
        dest.writeString(summary);
        dest.writeString(mediaUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(htmlDetailslUrl);
        dest.writeString(shareUrl);
        dest.writeByte((byte) (isAudio ? 1 : 0));
        dest.writeByte((byte) (isLive ? 1 : 0));
    }
}
