package com.fenvatia.fastfitness.logic.oss.upload;

import java.util.UUID;

/**
 * Object names for video uploads.
 */
public class FileNameGenerator {

    /**
     * A random unique file name with the .mp4 extension.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "") + ".mp4";
    }
}
