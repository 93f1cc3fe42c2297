/*
 * A bottom-anchored birth-date picker with year, month and day wheels. It starts from the "birth"
 * argument, an int read as yyyyMMdd, or from a default in 1999 when that argument is not positive.
 * Year changes refresh the month and day wheels, and month changes refresh the day wheel. The day
 * count follows the chosen month, and both wheels are capped at today in the current year and
 * month. The sure button parses the selected labels back into numbers for the listener. Both
 * buttons dismiss the dialog.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.fenvatia.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgeDialogFragment extends DialogFragment
{
    Unbinder unbinder;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.id_year_wheel)
    WheelPicker idYearWheel;
    @BindView(R.id.id_month_wheel)
    WheelPicker idMonthWheel;
    @BindView(R.id.id_day_wheel)
    WheelPicker idDayWheel;
    /**
     * year, month and day hold the parsed initial date. The *Index fields are the wheel positions
     * that match it.
     */
    private int year;
    private int month;
    private int day;
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * Optional. When it is null, the sure button still dismisses the dialog but reports nothing.
     */
    private OnBirthSelectedListener listener;

    public interface OnBirthSelectedListener
    {
        void onBirthSelected(int year, int month, int date);
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // requestFeature must come before the dialog gets its content, which DialogFragment sets
        // up in super.onActivityCreated. Calling it afterwards would throw.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background, bottom gravity, full width and wrapped height make the dialog
        // a bottom sheet spanning the screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState)
    {
        // The wheels are used in initData, so binding must happen first.
        View view = inflater.inflate(R.layout.dialog_me_age, null, true);
        unbinder = ButterKnife.bind(this, view);

        initData();
        return view;
    }

    private void initData()
    {
        // Expects a "birth" argument. Without arguments, getArguments() is null and this throws.
        int date = getArguments().getInt("birth");
        // Zero or a negative value means no stored birth date, so today's month and day in 1999
        // are used.
        if (date <= 0)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1999);
            date = DateUtil.getDateNum(calendar.getTime());
        }

        // The date is read as eight digits. For example, 19990615 gives year 1999, month 6 and day
        // 15.
        year = Integer.valueOf(String.valueOf(date).substring(0, 4));
        month = Integer.valueOf(String.valueOf(date).substring(4, 6));
        day = Integer.valueOf(String.valueOf(date).substring(6, 8));

        Log.d("print", "initData: " + year + "  " + month +" " + day);

        yearList = new ArrayList<>();
        int cuYear = Calendar.getInstance().get(Calendar.YEAR);
        // The wheel lists each year from 1918 up to the current year, so the position equals the
        // year minus 1918. A year outside that range leaves yearIndex at 0, which selects 1918.
        for (int i = 1918; i <= cuYear; i++)
        {
            yearList.add(i + getString(R.string.year));
            if (year == i)
            {
                yearIndex = i - 1918;
            }
        }

        idYearWheel.setData(yearList);
        idYearWheel.setSelectedItemPosition(yearIndex);

        monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++)
        {
            monthList.add(i + getString(R.string.month));
            if (month == i)
            {
                monthIndex = i - 1;
            }
        }
        idMonthWheel.setData(monthList);
        idMonthWheel.setSelectedItemPosition(monthIndex);

        // month is 1-based, so this lands on the first day of the following month; one day back is the last day
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int lastDay = calendar.get(Calendar.DAY_OF_MONTH);

        dayList = new ArrayList<>();
        for (int i = 1; i <= lastDay; i++)
        {
            dayList.add(i + getString(R.string.day));
            if (day == i)
            {
                dayIndex = i - 1;
            }
        }
        idDayWheel.setData(dayList);
        idDayWheel.setSelectedItemPosition(dayIndex);
        // Only the year listener is set here. updateMonthWheel attaches the month listener, and
        // the two update calls then clamp the initial selection against today.
        idYearWheel.setOnItemSelectedListener((picker, data, position) -> onYearChanged(picker, data, position));
        updateMonthWheel();
        updateDayWheel();
    }

    private void onYearChanged(WheelPicker picker, Object data, int position)
    {
        updateMonthWheel();
        updateDayWheel();
    }

    private void updateDayWheel()
    {
        Calendar calendar = Calendar.getInstance();
        // Wheel positions are zero-based and the month position is shifted by one, so setting day
        // 1 and stepping back a day lands on the last day of the chosen month. For position 1 in
        // year 2000, March 1 minus one day gives 29.
        calendar.set(Calendar.YEAR, idYearWheel.getCurrentItemPosition() + 1918);
        calendar.set(Calendar.MONTH, idMonthWheel.getCurrentItemPosition() + 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int lastDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based like the wheel position. When the selection is the current
        // year and month, the day list stops at today's date.
        if (Calendar.getInstance().get(Calendar.YEAR) == (idYearWheel.getCurrentItemPosition() + 1918)
                && (Calendar.getInstance().get(Calendar.MONTH) == idMonthWheel
                .getCurrentItemPosition()))
        {
            lastDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }

        // dayList is refilled in place, and the same list object is what the sure button reads
        // from.
        dayList.clear();
        for (int i = 1; i <= lastDay; i++)
        {
            dayList.add(i + getActivity().getString(R.string.day));
        }

        // The position is read before setData replaces the items, so a selection past the new last
        // day can be pulled back to that day.
        int currentDay = idDayWheel.getCurrentItemPosition();
        idDayWheel.setData(dayList);
        if (currentDay > lastDay)
        {
            idDayWheel.setSelectedItemPosition(lastDay - 1);
        } else
        {
            idDayWheel.setSelectedItemPosition(idDayWheel.getCurrentItemPosition());
        }
    }

    private void updateMonthWheel()
    {
        int lastMonth = 12;
        // In the current year, lastMonth becomes the current one-based month. For example, in May
        // it is 5, so any position of 5 or more is moved back to position 4. The month list itself
        // always keeps all twelve entries.
        if (Calendar.getInstance().get(Calendar.YEAR) == (idYearWheel.getCurrentItemPosition() + 1918))
        {
            int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            lastMonth = nowMonth;
        }
        idMonthWheel.setData(monthList);

        // The month listener is registered again on every call, each time replacing it with the
        // same handler.
        idMonthWheel.setOnItemSelectedListener((picker, data, position) -> onMonthChanged(picker, data, position));

        if (idMonthWheel.getCurrentItemPosition() >= lastMonth)
        {
            idMonthWheel.setSelectedItemPosition(lastMonth - 1);
        } else
        {
            idDayWheel.setSelectedItemPosition(idDayWheel.getCurrentItemPosition());
        }
    }

    private void onMonthChanged(WheelPicker picker, Object data, int position)
    {
        updateDayWheel();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view)
    {
        // Both buttons fall through to dismiss below. Only sure reports a date.
        switch (view.getId())
        {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                String year = yearList.get(idYearWheel.getCurrentItemPosition());
                // Each label is cut at the start of its unit suffix, so a label such as "1999"
                // followed by the year suffix parses back to 1999. The month and day are reported
                // one-based.
                String temp_y = year.substring(0, year.indexOf(getString(R.string.year)));
                String month = monthList.get(idMonthWheel.getCurrentItemPosition());
                String temp_m = month.substring(0, month.indexOf(getString(R.string.month)));
                String day = dayList.get(idDayWheel.getCurrentItemPosition());
                String temp_d = day.substring(0, day.indexOf(getString(R.string.day)));
                if (listener != null)
                {
                    listener.onBirthSelected(Integer.parseInt(temp_y), Integer.parseInt(temp_m), Integer.parseInt(temp_d));
                }
                break;
        }
        dismiss();
    }

    public void setListener(OnBirthSelectedListener listener)
    {
        this.listener = listener;
    }
}
