/*
 * One week page: seven EmojiView day slots above a RectView chart, all found by id once inflation
 * finishes. setBean stores a RectBean and redraws. updateViews resets every slot to the no-data
 * emoji, puts each DayEntry's emoji in its weekday's slot (Monday first, Sunday last), and passes
 * the same list to the chart. The call from onFinishInflate happens before any bean is set, so it
 * returns early.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.common.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecycleItemView extends RelativeLayout {

    RectBean bean;
    Boolean animate;
    private RectView rectView;
    private EmojiView[] dayViews = new EmojiView[7];
    private Context context;

    public RecycleItemView(Context context) {
        this(context, null);
    }

    public RecycleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children must be bound before updateViews, which returns early while rectView is null.
        bindViews();
        updateViews();
    }

    public void bindViews() {

        dayViews[0] = (EmojiView) findViewById(R.id.day1);
        dayViews[1] = (EmojiView) findViewById(R.id.day2);
        dayViews[2] = (EmojiView) findViewById(R.id.day3);
        dayViews[3] = (EmojiView) findViewById(R.id.day4);
        dayViews[4] = (EmojiView) findViewById(R.id.day5);
        dayViews[5] = (EmojiView) findViewById(R.id.day6);
        dayViews[6] = (EmojiView) findViewById(R.id.day7);

        rectView = (RectView) findViewById(R.id.rectview);

    }

    /**
     * The animate flag is passed through to RectView.setData on the next update.
     */
    public void setBean(RectBean bean, Boolean animate) {
        this.bean = bean;
        this.animate = animate;

        updateViews();
    }

    public void updateViews() {

        Logger.logDebug("fitlog", "initData bean =  " + (bean == null ? "null" : bean.toString()));

        // dayViews is always a seven-slot array, so in practice this waits for a bean and for
        // rectView to be found.
        if (bean == null || dayViews == null || rectView == null) {
            return;
        }

        // The cast requires getDetail to return an ArrayList.
        ArrayList<DayEntry> entryList = (ArrayList<DayEntry>) bean.getDetail();

        // 每次更新之前都将表情设为无数据状态
        resetEmojis();

        // A null detail list leaves every slot at no-data and does not touch the chart, which
        // keeps the data it had before.
        if (null != entryList) {

            for (DayEntry entry : entryList) {
                // Timestamps are seconds; the long cast keeps the multiplication from overflowing
                // int.
                int dayOfWeek = DateTimeUtils.getDayOfWeek(new Date(((long) entry.getTimestamp()) * 1000));
                switch (dayOfWeek) {
                    case Calendar.SUNDAY:
                        setDayEmoji(dayViews[6], entry);
                        break;
                    case Calendar.MONDAY:
                        setDayEmoji(dayViews[0], entry);
                        break;
                    case Calendar.TUESDAY:
                        setDayEmoji(dayViews[1], entry);
                        break;
                    case Calendar.WEDNESDAY:
                        setDayEmoji(dayViews[2], entry);
                        break;
                    case Calendar.THURSDAY:
                        setDayEmoji(dayViews[3], entry);
                        break;
                    case Calendar.FRIDAY:
                        setDayEmoji(dayViews[4], entry);
                        break;
                    case Calendar.SATURDAY:
                        setDayEmoji(dayViews[5], entry);
                        break;
                }
            }

            rectView.setData(entryList, animate, bean.getDateUnix());

        }

    }

    /**
     * A zero value shows the no-data emoji whatever the level. Otherwise level picks the icon, and
     * levels outside 0 to 3 show smile.
     */
    public void setDayEmoji(EmojiView view, DayEntry entry) {


        if (entry.getValue() == 0) {
            view.setEmojiResource(R.drawable.emoji_nulldata);
        } else {
            view.setEmojiResource(EmojiIcons.emojiForLevel(entry.getLevel()));

        }

    }

    /**
     * Requires all seven day ids to exist in the layout, since each slot is dereferenced here.
     */
    private void resetEmojis() {

        for (int i = 0; i < dayViews.length; i++) {
            dayViews[i].setEmojiResource(R.drawable.emoji_nulldata);
        }
    }

}
