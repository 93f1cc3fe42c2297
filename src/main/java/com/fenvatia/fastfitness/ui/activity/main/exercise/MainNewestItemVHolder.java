/*
 * Subclass of MainNewestVHolder that changes only its layout id, returning item_main_newest.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

public final class MainNewestItemVHolder extends MainNewestVHolder {

    @Override
    public final int getLayoutId() {
        return com.fenvatia.fastfitness.R.layout.item_main_newest;
    }
}
