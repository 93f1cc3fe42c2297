package com.fenvatia.fastfitness.ui.activity.main.find;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.recycler.adapter.annotation.LayoutId;

/**
 * Filler row after the courses while the filter panel is open: tall enough that the filter bar can
 * scroll to the top of the list even when few courses follow it.
 */
@LayoutId(R.layout.item_find_loading)
public class FindLoadingBaseVHolder extends BaseViewHolder {
}
