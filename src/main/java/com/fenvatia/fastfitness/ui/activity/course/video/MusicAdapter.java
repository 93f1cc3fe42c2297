/*
 * Lists background music names in a RecyclerView and marks the saved choice from MusicPrefs. Each
 * bind compares the saved name, after MusicPrefs.stripExtension, with the row name. Row 0 counts
 * as selected when the stripped saved name is empty. Every row's container shares the listener
 * given to the constructor and carries its position as a string tag, so that one listener can tell
 * which row was tapped.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;
import com.fenvatia.library.util.ViewInflateUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

	private List<String> musicNames = null;

	private Context context = null;

	/**
	 * One listener shared by all rows; rows are told apart by the container's tag, not by separate
	 * listeners.
	 */
	private View.OnClickListener itemClickListener = null;

	public MusicAdapter(Context context, View.OnClickListener clickListener) {
		musicNames = new ArrayList();
		this.context = context;
		this.itemClickListener = clickListener;
	}

	@Override
	public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewInflateUtil.inflate(context, parent, R.layout.item_courses_background_music);
		return new MusicViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MusicViewHolder holder, int position) {
		holder.bind(musicNames.get(position), position);
	}

	@Override
	public int getItemCount() {
		return musicNames.size();
	}

	/**
	 * Copies the names into the adapter's own list and redraws all rows, so any new selection
	 * state is also re-evaluated.
	 */
	public void setMusicNames(List<String> names) {
		musicNames.clear();
		musicNames.addAll(names);
		notifyDataSetChanged();
	}

	public class MusicViewHolder extends RecyclerView.ViewHolder {

		private FrameLayout container = null;

		private AppCompatTextView nameText = null;

		private AppCompatImageView selectedIcon = null;

		public MusicViewHolder(View itemView) {
			super(itemView);

			container = itemView.findViewById(R.id.id_music_layout);
			nameText = itemView.findViewById(R.id.id_music_name_tv);
			selectedIcon = itemView.findViewById(R.id.id_music_name_iv);
		}

		/**
		 * Both the selected and plain branches set visibility and color, because recycled holders
		 * would otherwise keep the previous row's highlight.
		 */
		public void bind(String name, int position) {
			nameText.setText(name);

			String saveName = MusicPrefs.getMusicName();

			saveName = MusicPrefs.stripExtension(saveName);

			// Row 0 is the default choice when the stripped saved name is empty.
			if (saveName.equals("") && position == 0) {
				selectedIcon.setVisibility(View.VISIBLE);
				nameText.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
			} else if (saveName.equals(name)) {
				selectedIcon.setVisibility(View.VISIBLE);
				nameText.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
			} else {
				selectedIcon.setVisibility(View.GONE);
				nameText.setTextColor(Color.BLACK);
			}

			// The position is stored as a String tag, so the shared click listener must parse it
			// back to an int.
			container.setTag(String.valueOf(position));

			setClickListener();
		}

		private void setClickListener() {
			container.setOnClickListener(itemClickListener);
		}
	}

}
