package com.calletro.loader.image;

/**
 * Image loading types.
 */
public class ImageLoader {

    /**
     * The url of an image to show (for example a menu icon in one of its states).
     */
    public static class ImageHolder {

        private final String url;

        public ImageHolder(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
