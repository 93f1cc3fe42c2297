/*
 * Immutable holder for a share's title, text, image URL and link. The Builder constructor takes
 * all four values, its setters can replace any of them, and build copies the current values into a
 * new instance.
 */
package com.fenvatia.fastfitness.ui.share;

public class ShareInfo {

    private final String title;
    private final String text;
    private final String imageUrl;
    private final String url;


    private ShareInfo(Builder builder) {
        title = builder.title;
        text = builder.text;
        imageUrl = builder.imageUrl;
        url = builder.url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        /**
         * The argument order is imageUrl, title, text, url, which differs from the field order.
         */
        public Builder(String imageUrl, String title, String text, String url) {
            this.title = title;
            this.text = text;
            this.imageUrl = imageUrl;
            this.url = url;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call produces an independent instance, so later setter calls do not change one
         * built earlier.
         */
        public ShareInfo build() {
            return new ShareInfo(this);
        }
    }

}
