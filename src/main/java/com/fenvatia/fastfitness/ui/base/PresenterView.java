package com.fenvatia.fastfitness.ui.base;

/**
 * Marker for the view contracts that presenters talk to.
 */
public interface PresenterView {
}
