package com.fenvatia.fastfitness.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.recycler.adapter.Item;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewHolder<T> extends Item {

	private boolean attachListenerAdded;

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

	/**
	 * Keeps this holder registered with EventBus only while view is attached to a window. Events
	 * missed while it was detached are made up for by running reload when it is attached again.
	 * Only the first call adds the listener.
	 */
	protected void registerWhileAttached(View view, final Runnable reload) {
		if (attachListenerAdded) {
			return;
		}
		attachListenerAdded = true;
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!EventBus.getDefault().isRegistered(BaseViewHolder.this)) {
					EventBus.getDefault().register(BaseViewHolder.this);
					reload.run();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				EventBus.getDefault().unregister(BaseViewHolder.this);
			}
		});
	}

	public void bind(T data) {
	}
}
