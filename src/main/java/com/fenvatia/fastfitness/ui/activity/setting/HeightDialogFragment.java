/*
 * Shows a dialog pinned to the bottom of the screen where the user picks a height in whole
 * centimetres on a wheel, and reports the pick to a listener. onActivityCreated removes the title
 * and stretches the window across the bottom, while onCreateView binds the views and fills the
 * wheel using the "height" argument. Arguments must be set before the dialog is shown, since
 * setupWheel reads them without a null check. The cancel and confirm buttons both dismiss the
 * dialog, but only confirm calls the listener, and only when one was set.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a wheel of whole centimetres (100cm to 250cm). The argument "height" is the
 * current height in cm; the pick is reported through HeightSelectListener.
 */
public class HeightDialogFragment extends DialogFragment {
  /**
   * Wheel position i shows MIN_HEIGHT + i centimetres, so the range gives 151 positions (0 to
   * 150).
   */
  private static final int MIN_HEIGHT = 100;
  private static final int MAX_HEIGHT = 250;

  Unbinder unbinder;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.cancel_tv)
  TextView cancelTv;
  @BindView(R.id.sure_tv)
  TextView sureTv;
  @BindView(R.id.id_height_wheel)
  WheelPicker idHeightWheel;
  private HeightSelectListener listener;
  /**
   * Built in setupWheel with one label per wheel position, in the same order, so a wheel position
   * is also an index into this list.
   */
  private List<String> heightItems;
  private String unit;

  public void setListener(HeightSelectListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Must come before super.onActivityCreated, which attaches the content view.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_me_height, null, true);
    unbinder = ButterKnife.bind(this, view);
    setupWheel();
    mTitleTv.setText("身高");
    return view;
  }

  private void setupWheel() {
    // An unset height (missing or 0) starts the wheel at 170cm.
    int selectedHeight = getArguments().getInt("height", 170);
    if (selectedHeight == 0) {
      selectedHeight = 170;
    }

    unit = "cm";
    heightItems = new ArrayList<>();
    // The labels run "100cm" to "250cm", so a stored height of 172 puts the wheel at position 72.
    for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
      heightItems.add(i + unit);
    }
    idHeightWheel.setData(heightItems);

    // A height outside the range leaves the wheel at its own default position.
    if (selectedHeight >= MIN_HEIGHT && selectedHeight <= MAX_HEIGHT) {
      idHeightWheel.setSelectedItemPosition(selectedHeight - MIN_HEIGHT);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The unbinder is created in onCreateView, which runs before this.
    unbinder.unbind();
  }

  @OnClick({R.id.cancel_tv, R.id.sure_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancel_tv:
        break;
      case R.id.sure_tv:
        if (listener != null) {
          // The wheel's current position indexes straight into heightItems, which only works
          // because the list was filled in wheel order.
          String s = heightItems.get(idHeightWheel.getCurrentItemPosition());
          // The label is sent with its number, e.g. "172cm" → 172.
          listener.onHeightSelected(Integer.parseInt(s.replace(unit, "")), s);
        }
        break;
    }
    dismiss();
  }

  public interface HeightSelectListener {
    /**
     * picked is the height in centimetres; show is the wheel label it came from.
     */
    void onHeightSelected(int picked, String show);
  }
}
