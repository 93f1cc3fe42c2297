package com.fenvatia.fastfitness.ui.base;

/**
 * Marker for the presenters that screens create in scheduleBackgroundCheck.
 */
public interface IBasePresenter {
}
