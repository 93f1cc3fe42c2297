/*
 * Assigns the activity's five bound views from an inflated source view and clears them again on
 * unbind. The constructor looks up each id, casts the view to the field's type and stores it in
 * the target's package-visible field. findRequiredViewAsType throws when an id is missing or the
 * type does not match, so a layout change must keep these ids and view types. unbind nulls every
 * field and then forgets the target.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;

public class CoursesVolumeActivity_ViewBinding<T extends CoursesVolumeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CoursesVolumeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.mBackVolumeSb = Utils.findRequiredViewAsType(source, R.id.id_back_volume_sb, "field 'mBackVolumeSb'", SeekBar.class);
    target.mVoiceVolumeSb = Utils.findRequiredViewAsType(source, R.id.id_voice_volume_sb, "field 'mVoiceVolumeSb'", SeekBar.class);
    target.mMusicLayout = Utils.findRequiredViewAsType(source, R.id.id_bg_music_layout, "field 'mMusicLayout'", RelativeLayout.class);
    target.mMusicNameTv = Utils.findRequiredViewAsType(source, R.id.id_bg_music_name_tv, "field 'mMusicNameTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTitleLayout = null;
    target.mBackVolumeSb = null;
    target.mVoiceVolumeSb = null;
    target.mMusicLayout = null;
    target.mMusicNameTv = null;

    // Cleared last so that the null check above catches any later unbind.
    this.target = null;
  }
}
