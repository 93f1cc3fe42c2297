/*
 * Collects share settings in a Builder and, at build time, turns them into a single media object
 * for the social-share library. A thumbnail image is chosen first, then wrapped or used directly
 * according to the content type. After that the summary falls back to the description. The result
 * exposes every value as a public field.
 */
package com.fenvatia.fastfitness.ui.share.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.fenvatia.fastfitness.R;

import java.io.File;

public final class MediaShareContent {

    /**
     * The fields are public and mutable, so whoever receives the content can change them after
     * build.
     */
    public Activity activity;
    public BaseMediaObject mediaObject;
    public @Builder.ContentType int contentType;
    public String description;
    public String summary;
    public String targetUrl;
    public String mediaUrl;
    public String imageUrl;
    public String title;
    public String imagePath;

    private MediaShareContent(Builder builder) {
        this.activity = builder.activity;
        this.mediaObject = builder.mediaObject;
        this.contentType = builder.contentType;
        this.description = builder.description;
        this.summary = builder.summary;
        this.targetUrl = builder.targetUrl;
        this.mediaUrl = builder.mediaUrl;
        this.imageUrl = builder.imageUrl;
        this.imagePath = builder.imagePath;
        this.title = builder.title;
    }

    public static class Builder {

        /**
         * The values for contentType select the media object built in buildMedia.
         */
        public static final int TYPE_WEB = 1;
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_TEXT = 3;
        public static final int TYPE_VIDEO = 4;
        public static final int TYPE_MUSIC = 5;

        public @interface ContentType {}

        private @ContentType
        int contentType;

        private Activity activity;
        private BaseMediaObject mediaObject;
        private String description;
        private String summary;
        private String targetUrl;
        private String mediaUrl;
        private String imageUrl;
        private String title;
        private String imagePath;

        private UMImage thumb;

        /**
         * With no type given, the builder defaults to an image share.
         */
        public Builder(Activity activity) {
            this(activity, TYPE_IMAGE);
        }

        public Builder(Activity activity, @ContentType int contentType) {
            this.activity = activity;
            this.contentType = contentType;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder setThumb(UMImage thumb) {
            this.thumb = thumb;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }


        /**
         * Routes the string by whether a file exists at that path. An existing local file goes to
         * imagePath; anything else, such as a web address, goes to imageUrl. Only one of the two
         * is set, and the other keeps its earlier value.
         */
        public Builder setImageSource(String source) {
            File file = new File(source);

            if(file.exists()) {
                this.imagePath = source;
            } else {
                this.imageUrl = source;
            }

            return this;
        }

        /**
         * Web, video and music shares wrap the thumbnail in a new media object. Image and text
         * shares use the thumbnail itself as the media. A type outside the five constants matches
         * no case, which leaves mediaObject null.
         */
        private void buildMedia(@ContentType int contentType) {

            prepareThumb();

            switch (contentType) {
                case TYPE_WEB:
                    mediaObject = new UMWeb(targetUrl);
                    mediaObject.setThumb(thumb);
                    mediaObject.setTitle(title);
                    mediaObject.setDescription(description);
                    break;
                case TYPE_IMAGE:
                    mediaObject = thumb;
                    break;
                case TYPE_TEXT:
                    mediaObject = thumb;
                    break;
                case TYPE_VIDEO:
                    mediaObject = new UMVideo(mediaUrl);
                    mediaObject.setTitle(title);
                    mediaObject.setThumb(thumb);
                    mediaObject.setDescription(description);
                    break;
                case TYPE_MUSIC:
                    mediaObject = new UMusic(mediaUrl);
                    mediaObject.setTitle(title);
                    mediaObject.setThumb(thumb);
                    mediaObject.setDescription(description);
                    ((UMusic) mediaObject).setmTargetUrl(targetUrl);
                    break;
            }
        }

        /**
         * Chooses the image in this order: an explicit thumb, then imagePath, then imageUrl, then
         * the launcher icon. For example, if both a path and a URL are set, the local file is
         * used. Whichever image is chosen then gets its own thumbnail set to itself, scale
         * compression and WEBP format.
         */
        private void prepareThumb() {
            if(this.thumb == null) {
                if(!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    thumb = new UMImage(activity, file);
                } else if (!TextUtils.isEmpty(imageUrl)) {
                    thumb = new UMImage(activity, imageUrl);
                } else {
                    thumb = new UMImage(activity, R.mipmap.ic_launcher);
                }
            }

            thumb.setThumb(thumb);
            thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            thumb.compressFormat = Bitmap.CompressFormat.WEBP;//用户分享透明背景的图片可以设置这种方式
        }

        /**
         * buildMedia runs first and does not read summary, so the description fallback can safely
         * come afterwards. An empty or null summary takes the description.
         */
        public MediaShareContent build() {
            buildMedia(contentType);
            if (TextUtils.isEmpty(summary)) {
                summary = description;
            }
            return new MediaShareContent(this);
        }
    }
}
