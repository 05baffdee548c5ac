package com.calletro.atom.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An entry of an atom feed: {"id", "title", "summary", "published", "link": {"href"},
 * "content": {"src"}, "media_group": [{"type": "image", "media_item": [{"key", "src"}]}],
 * "extensions": {...}}. The feed's title is set on each entry as its feed name when the feed is
 * read.
 */
public class APAtomEntry implements Serializable {

    public static class Link implements Serializable {
        String href;
    }

    public static class Content implements Serializable {
        String src;
    }

    public static class MediaItem implements Serializable {
        String key;
        String src;
    }

    public static class MediaGroup implements Serializable {
        String type;
        List<MediaItem> media_item;
    }

    private String id;
    private String title;
    private String summary;
    private String published;
    private Link link;
    private Content content;
    private List<MediaGroup> media_group;
    private Map<String, Object> extensions;
    private String atomFeedName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPublished() {
        return published;
    }

    public String getAtomFeedName() {
        return atomFeedName;
    }

    public void setAtomFeedName(String atomFeedName) {
        this.atomFeedName = atomFeedName;
    }

    /** The url of the entry's public page. */
    public String getShareUrl() {
        return link == null ? null : link.href;
    }

    /** The entry's media (audio or video stream) url. */
    public String getAudioMediaUrl() {
        return content == null ? null : content.src;
    }

    /**
     * The image shown with the stream: for audio the "audio_image" image when there is one,
     * otherwise the "image_base" image.
     */
    public String getStreamImageUrl(boolean isAudio) {
        String url = isAudio ? getImageUrl("audio_image") : null;
        return url != null ? url : getImageUrl("image_base");
    }

    /** The src of the image media item with this key, or null. */
    public String getImageUrl(String key) {
        if (media_group != null) {
            for (MediaGroup group : media_group) {
                if ("image".equals(group.type) && group.media_item != null) {
                    for (MediaItem item : group.media_item) {
                        if (key.equals(item.key)) {
                            return item.src;
                        }
                    }
                }
            }
        }
        return null;
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }
}
