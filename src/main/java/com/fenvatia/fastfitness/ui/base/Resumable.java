package com.fenvatia.fastfitness.ui.base;

/**
 * A tracked screen that tells whether it is resumed. An Activity gets isResumed() from Activity.
 */
public interface Resumable {
    boolean isResumed();
}
