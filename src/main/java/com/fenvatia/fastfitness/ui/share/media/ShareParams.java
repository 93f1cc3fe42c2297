/*
 * Immutable holder for a share's channel, text, tag and link. The Builder constructor takes all
 * four values, its setters can replace any of them, and build copies the current values into a new
 * instance.
 */
package com.fenvatia.fastfitness.ui.share.media;

public class ShareParams {

    private final String channel;
    private final String text;
    private final String tag;
    private final String link;

    private ShareParams(Builder builder) {
        this.channel = builder.channel;
        this.text = builder.text;
        this.tag = builder.tag;
        this.link = builder.link;
    }

    public String getChannel() {
        return channel;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public String getLink() {
        return link;
    }

    public static class Builder {
        private String channel;
        private String text;
        private String tag;
        private String link;

        /**
         * The argument order is tag, channel, text, link, which differs from the field order.
         */
        public Builder(String tag, String channel, String text, String link) {
            this.channel = channel;
            this.text = text;
            this.tag = tag;
            this.link = link;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * Each call produces an independent instance, so later setter calls do not change one
         * built earlier.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }
    }


}
