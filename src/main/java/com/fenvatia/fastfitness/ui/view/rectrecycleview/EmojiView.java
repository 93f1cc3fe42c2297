/*
 * A layout whose inflated child image, found by id top_emoji, shows the no-data picture until
 * setEmojiResource replaces it.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;

public class EmojiView extends LinearLayout {
	
	private Context context;
	private ImageView emojiImage;

	public EmojiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.context = context;
		if (this.context == null) {
			Context appContext = MainApplication.appContext;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
	
	private void bindViews() {
		emojiImage = (ImageView) this.findViewById(R.id.top_emoji);
		showNoDataEmoji();
	}
	
	public void showNoDataEmoji() {
		emojiImage.setImageResource(R.drawable.emoji_nulldata);
	}

	public void setEmojiResource(int emojiSrc) {
		emojiImage.setImageResource(emojiSrc);
	}
}
