// Stand-in for playlistcore's IPlaylistItem (com.devbrackets.android:playlistcore), the item type
// of that library's playlist manager. The library is not served here; MediaItem implements this
// interface, so only the members MediaItem overrides are declared.
package com.devbrackets.android.playlistcore.manager;

public interface IPlaylistItem {

    long getId();

    long getPlaylistId();

    /** 1 for audio, 2 for video. */
    int getMediaType();

    String getMediaUrl();

    String getDownloadedMediaUri();

    String getThumbnailUrl();

    String getArtworkUrl();

    String getTitle();

    String getAlbum();

    String getArtist();
}
