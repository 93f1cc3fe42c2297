package com.fenvatia.fastfitness.ui.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.TimeDialogFragment;
import com.fenvatia.fastfitness.ui.view.CustomerSwitchButton;

import java.util.Calendar;
import java.util.Locale;

/**
 * 运动提醒: an on/off switch and a time of day, both kept in PlanPrefs. The time is stored as
 * minutes after midnight (hour * 60 + minute); -1 means no time was picked yet.
 */
public class ExerciseAlertActivity extends BaseMVPActivity {
    @BindView(R.id.alert_switch_btn)
    CustomerSwitchButton alertSwitchBtn;
    @BindView(R.id.alert_time_tv)
    TextView alertTimeTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switch is checked while its switchOff flag is true, and checked is what its
        // choice_open_off background draws as open, so true stands for an open alert.
        alertSwitchBtn.setmSwitchOff(PlanPrefs.isOpenAlert());
        alertSwitchBtn.setOnChangeListener((btn, switchOff) -> {
            PlanPrefs.setOpenAlert(switchOff);
            ExerciseAlertReceiver.schedule(this);
            if (switchOff && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
        });
        showAlertTime();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExerciseAlertActivity.class);
        activity.startActivity(intent);
    }

    private void showAlertTime() {
        int time = PlanPrefs.getAlertTime();
        if (time < 0) {
            alertTimeTv.setText(R.string.exercise_alert_time_unset);
        } else {
            alertTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_alert;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * TimeDialogFragment reads "selectTime" as a timestamp in seconds, so the stored time is put on
     * today's date. With no stored time it gets 0 and starts at 00:00.
     */
    @OnClick(R.id.alert_time_rl)
    public void onClickAlertTime() {
        long selectTime = 0;
        int time = PlanPrefs.getAlertTime();
        if (time >= 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, time / 60);
            calendar.set(Calendar.MINUTE, time % 60);
            selectTime = calendar.getTimeInMillis() / 1000;
        }
        TimeDialogFragment fragment = new TimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("selectTime", selectTime);
        fragment.setArguments(bundle);
        // Set before showing: the dialog's confirm button calls the listener without a null check.
        fragment.setListener(new TimeDialogFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                PlanPrefs.setAlertTime(hour * 60 + minute);
                ExerciseAlertReceiver.schedule(ExerciseAlertActivity.this);
                showAlertTime();
            }

            @Override
            public void onDismissed() {
            }
        });
        fragment.show(getSupportFragmentManager(), "TimeDialogFragment");
    }
}
