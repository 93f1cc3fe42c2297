/*
 * Subclass of MainFavoritesVHolder that changes only its layout id, returning item_main_favorites.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import com.fenvatia.fastfitness.R;

public final class MainFavoritesItemVHolder extends MainFavoritesVHolder{

    @Override
    public final int getLayoutId() {
        return R.layout.item_main_favorites;
    }
}
