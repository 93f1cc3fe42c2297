/*
 * Shows a bottom-anchored dialog with a wheel of whole-kilogram weights, starting at the weight
 * passed in the "weight" argument. setupWheel builds the entries while the view is created, and
 * onActivityCreated styles the window. The confirm button parses the selected entry back into a
 * number for the listener set through setOnWeightSelectedListener. Either button dismisses the
 * dialog.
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
import com.fenvatia.fastfitness.common.AppConfig;
import com.fenvatia.fastfitness.common.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class WeightDialogFragment extends DialogFragment {
  Unbinder unbinder;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.cancel_tv)
  TextView cancelTv;
  @BindView(R.id.sure_tv)
  TextView sureTv;
  @BindView(R.id.id_height_wheel)
  WheelPicker idHeightWheel;
  /**
   * May stay null; confirming then just closes the dialog.
   */
  private OnWeightSelectedListener weightSelectedListener;
  /**
   * Entry at index i is (i + 3) + unit, e.g. index 0 is 3kg.
   */
  private List<String> weightItems;
  private String unit;
  private int selectedWeight;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void setOnWeightSelectedListener(OnWeightSelectedListener listener) {
    this.weightSelectedListener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Must come before super, which puts the content view into the dialog; a window feature cannot
    // be requested after content is added.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    // A transparent background, bottom gravity, full width and wrap-content height make the dialog
    // sit at the screen bottom, sized to its content.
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
    mTitleTv.setText("体重");
    return view;
  }

  private void setupWheel() {
    // An absent argument gives 50; an explicit 0 becomes 60.
    selectedWeight = getArguments().getInt("weight", 50);
    if (selectedWeight == 0) {
      selectedWeight = 60;
    }

    unit = "kg";
    weightItems = new ArrayList<>();
    // Upper end of the wheel: 149 kg when AppConfig.loggingEnabled is true, otherwise 180 kg.
    int max = 149;
    if (!AppConfig.loggingEnabled) {
      max = 180;
    }
    int selectedPosition = 0;
    for (int i = 3; i <= max; i++) {
      weightItems.add(i + unit);
      // selectedPosition records the weight value, not the index; the index is value − 3, so 65
      // gives index 62. A weight outside 3..max leaves it 0, and the wheel keeps its default
      // position.
      if (selectedWeight == i) {
        selectedPosition = i;
      }
    }
    idHeightWheel.setData(weightItems);

    if (selectedPosition >= 3) {
      idHeightWheel.setSelectedItemPosition(selectedPosition - 3);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in onCreateView.
    unbinder.unbind();
  }

  @OnClick({R.id.cancel_tv, R.id.sure_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancel_tv:
        break;
      case R.id.sure_tv:
        if (weightSelectedListener != null) {
          // The entry text, e.g. "65kg", loses its unit and is parsed as an int, so the listener
          // gets 65.0 and "65kg".
          String s = weightItems.get(idHeightWheel.getCurrentItemPosition());
          weightSelectedListener.selectedEnd(Integer.valueOf(s.replace(unit, "")), s);
        }

        break;
    }
    // Reached for both buttons, so cancel simply closes the dialog.
    dismiss();
  }

  public interface OnWeightSelectedListener {
    void selectedEnd(float weight, String show);
  }
}
