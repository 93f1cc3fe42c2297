/*
 * Keeps a reference to MainActivity and implements the presenter interface with no further
 * behaviour.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import com.fenvatia.fastfitness.ui.base.IBasePresenter;

public class MainActivityPresenter implements IBasePresenter {
    private MainActivity activity;

    public MainActivityPresenter(MainActivity activity) {
        this.activity = activity;
    }
}
