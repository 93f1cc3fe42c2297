package com.fenvatia.fastfitness.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.recycler.adapter.Item;

public abstract class BaseViewHolder<T> extends Item {

	/**
	 * Only this constructor runs init(). The View constructor skips it.
	 */
	public BaseViewHolder() {
		init();
	}

	public BaseViewHolder(View v) {
	}

	@Override
	public void onBind(View root, int position) {
		super.onBind(root, position);
		ButterKnife.bind(this, root);
	}

	@Override
	public boolean bindData(View v, Object data) {
		// A String is loaded as an image source and an Integer as a resource id. The superclass
		// still receives every value.
		if (v instanceof ImageDraweeView) {
			ImageDraweeView imageDraweeView = (ImageDraweeView) v;
			if (data instanceof String) {
				imageDraweeView.loadImage((String) data);
			} else if (data instanceof Integer) {
				imageDraweeView.setImageResourceId((Integer) data);
			}
		}
		return super.bindData(v, data);
	}

	protected void init() {
	}

	public void bind(T data) {
	}
}
