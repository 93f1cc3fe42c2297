/*
 * Carries per-upload metadata and turns it into an object file name. Instances come from Builder,
 * which collects values through chained setters and copies them into a new UploadParams in
 * build(); the constructor is package-private. getFileName joins the current millisecond time and
 * the fields with hyphens and adds an extension chosen by fileType.
 */
package com.fenvatia.fastfitness.logic.oss.upload;

public class UploadParams {
    int userId = 0;
    float latitude = 0;
    float longitude = 0;
    float accuracy = 0;
    short quality = 3;
    int width = 0;

    int fileType = 1; //1:photo,2:video

    String tag;

    /**
     * Neither the Builder nor the constructor sets this, so each instance carries 2.
     */
    int source = 2;

    /**
     * Copies each Builder field by value; later setter calls on the same Builder do not change
     * this instance.
     */
    UploadParams(Builder builder) {
        userId = builder.userId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        accuracy = builder.accuracy;
        quality = builder.quality;
        width = builder.width;
        fileType = builder.fileType;
        tag = builder.tag;
    }

    /**
     * With defaults and userId 42 at millisecond T the result is T-42-0.0-0.0-0.0-3-2-0-1.jpg;
     * floats print in Java's float form, so a latitude of 31.5f appears as 31.5.
     */
    public String getFileName() {
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis())
                .append("-")
                .append(userId)
                .append("-")
                .append(latitude)
                .append("-")
                .append(longitude)
                .append("-")
                .append(accuracy)
                .append("-")
                .append(quality)
                .append("-")
                .append(source)
                .append("-")
                .append(width)
                .append("-")
                .append(fileType);

        // A null or empty tag adds nothing, not even the hyphen.
        if (tag != null && tag.length() > 0) {
            builder.append("-")
                    .append(tag);
        }

        // fileType values other than 1 and 2 leave the name with no extension.
        if (fileType == 1) {
            builder.append(".jpg");
        } else if (fileType == 2) {
            builder.append(".mp4");
        }

        return builder.toString();
    }

    /**
     * Defaults match those of UploadParams, so a field left unset keeps the same value after
     * build().
     */
    public static class Builder{
        int userId = 0;
        float latitude = 0;
        float longitude = 0;
        float accuracy = 0;
        short quality = 3;
        int width = 0;

        int fileType = 1; //1:photo,2:video

        String tag;

        public Builder setUserId(int userId){
            this.userId = userId;
            return this;
        }

        public Builder setLongitude(float longitude){
            this.longitude = longitude;
            return this;
        }

        public Builder setLatitude(float latitude){
            this.latitude = latitude;
            return this;
        }

        public Builder setAccuracy(float accuracy){
            this.accuracy = accuracy;
            return this;
        }

        public Builder setQuality(short quality){
            this.quality = quality;
            return this;
        }

        public Builder setWidth(int width){
            this.width = width;
            return this;
        }

        public Builder setFileType(int fileType){
            this.fileType = fileType;
            return this;
        }
        public Builder setTag(String tag){
            this.tag = tag;
            return this;
        }

        public UploadParams build() {
            return new UploadParams(this);
        }
    }
}
