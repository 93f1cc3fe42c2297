/*
 * Bottom-anchored dialog with two wheels, hours 00–23 and minutes 00–59, preset from a
 * "selectTime" argument given in seconds. Each wheel lists its labels in numeric order from 0, so
 * an item's position equals its value, and confirming reports the two positions directly as hour
 * and minute to OnTimeSelectedListener. Both buttons dismiss the dialog, and each dismissal then
 * notifies the listener through onDismiss.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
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
import java.util.Calendar;
import java.util.List;

public class TimeDialogFragment extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.id_hour_wheel)
    WheelPicker idHourWheel;
    @BindView(R.id.id_min_wheel)
    WheelPicker idMinWheel;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();

    private int selectedHour;//showhour
    private int selectedMinute;//showminute
    private int pendingHour;
    private int pendingMinute;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);

        void onDismissed();
    }

    private OnTimeSelectedListener listener = null;

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to come before super.onActivityCreated, because that call sets the
        // content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the attachToRoot flag has no effect and the layout root's layout_*
        // attributes are dropped; the window size is set in onActivityCreated instead.
        View view = inflater.inflate(R.layout.dialog_schedule_time, null, true);
        unbinder = ButterKnife.bind(this, view);
        initWheels();
        return view;
    }

    private void initWheels() {
        // getArguments() must not be null. The value is in seconds, multiplied by 1000 for
        // milliseconds and read in the device's default time zone. A value of 0 or less keeps the
        // current selection, which starts at 00:00.
        long s = getArguments().getLong("selectTime");
        if (s > 0) {
            Calendar cal =Calendar.getInstance();
            cal.setTimeInMillis(s*1000);
            selectedHour = cal.get(Calendar.HOUR_OF_DAY);
            selectedMinute = cal.get(Calendar.MINUTE);

        }
        hours.clear();
        for (int i = 0; i < 24; i++) {
            // Zero-padding keeps every label two digits long: 7 becomes "07" and 12 stays "12".
            String _h = i < 10 ? "0" + i : "" + i;
            hours.add(_h);
        }
        Log.d("action11", "mHour " + selectedHour + " s " + s);
        idHourWheel.setData(hours);
        idHourWheel.setSelectedItemPosition(selectedHour);

        minutes.clear();
        for (int i = 0; i < 60; i++) {
            String _m = i < 10 ? "0" + i : "" + i;
            minutes.add(_m);
        }
        idMinWheel.setData(minutes);
        idMinWheel.setSelectedItemPosition(selectedMinute);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound fields; calling it a second time throws IllegalStateException
        // from the binding.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                // Unlike onDismiss, this call has no null check, so a listener must be set before
                // the confirm button can be tapped.
                listener.onTimeSelected(idHourWheel.getCurrentItemPosition(), idMinWheel.getCurrentItemPosition());
                break;
        }
        // Runs for both buttons, so cancel only closes the dialog without reporting a time.
        dismiss();
    }
}
