/*
 * Bottom dialog for choosing one of two sex labels on a wheel. The caller passes the current value
 * under "sex" in the arguments and may register an OnSexSelectedListener. onCreateView binds the
 * views and fills the wheel, and onActivityCreated turns the window into a full-width strip at the
 * bottom of the screen. Confirming reports the chosen item as a 1-based value, and both buttons
 * dismiss the dialog.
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

public class SexDialogFragment extends DialogFragment {

    /**
     * May be null; confirming then only dismisses.
     */
    private OnSexSelectedListener listener;
    Unbinder unbinder;
    @BindView(R.id.id_height_wheel) WheelPicker idHeightWheel;
    @BindView(R.id.title_tv) TextView mTitleTv;
    @BindView(R.id.cancel_tv) TextView cancelTv;
    @BindView(R.id.sure_tv) TextView sureTv;
    private List<String> items;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnSelectedListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        // The feature must be requested before the dialog gets its content, which
        // super.onActivityCreated sets, so this line has to stay first; reversed, Android throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_sex, null, true);
        unbinder = ButterKnife.bind(this, root);
        initWheel();
        mTitleTv.setText("性别");
        return root;
    }

    private void initWheel() {
        Bundle bd = getArguments();
        // The value is 1-based and defaults to 1 when absent: 1 selects position 0 and 2 selects
        // position 1. Out-of-range values such as 0 or 3 leave the wheel at its default position.
        int sex = bd.getInt("sex", 1);
        items = new ArrayList<>();
        items.add("男");
        items.add("女");
        idHeightWheel.setData(items);
        if (sex > 0 && sex <= items.size()) {
            idHeightWheel.setSelectedItemPosition(sex - 1);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the view is gone, because the fragment can outlive
        // its view.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:

                break;
            case R.id.sure_tv:
                if (null != listener) {
                    // Adding 1 turns the position back into the 1-based value that initWheel
                    // reads; for example, the second item reports 2.
                    listener.selectedEnd(idHeightWheel.getCurrentItemPosition() + 1);
                }
                break;
        }
        // Both buttons close the dialog; cancel reports nothing.
        dismiss();
    }

    public interface OnSexSelectedListener {
        void selectedEnd(int sex);
    }
}
