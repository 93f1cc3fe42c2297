package com.fenvatia.fastfitness.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public abstract class BaseViewHolder<T> extends com.b.a.b_2 {

	/**
	 * Only this constructor runs init(). The View constructor skips it.
	 */
	public BaseViewHolder() {
		init();
	}

	public BaseViewHolder(View v) {
	}

	@Override
	public void a(View root, int position) {
		super.a(root, position);
		ButterKnife.a(this, root);
	}

	@Override
	public boolean a(View v, Object data) {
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
		return super.a(v, data);
	}

	protected void init() {
	}

	public void bind(T data) {
	}
}
