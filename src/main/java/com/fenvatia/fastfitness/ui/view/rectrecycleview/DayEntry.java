/*
 * Mutable holder for one day of chart data. value sets the bar height, level picks the emoji icon,
 * and timestamp is in seconds, because the views multiply it by 1000 before they build a Date.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

public class DayEntry {
    // 柱状图上面的tab的情绪索引
    private int level;
    // 柱状体高度
    private float value;
    // 当前日期时间戳
    private int timestamp;

    /**
     * Arguments come in the order value, timestamp, level, which differs from the field order.
     */
    public DayEntry(float value, int timestamp, int level) {
        this.value = value;
        this.timestamp = timestamp;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
