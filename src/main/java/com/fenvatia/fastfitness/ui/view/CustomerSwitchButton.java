/*
 * Radio-button styled switch that flips a switchOff flag on each click, copies it into the checked
 * state, and reports the new value to an optional listener. setEnableClick can make clicks be
 * ignored without changing the current state.
 */
package com.fenvatia.fastfitness.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;

@SuppressLint("ClickableViewAccessibility")
public class CustomerSwitchButton extends AppCompatRadioButton implements View.OnClickListener {

    private boolean switchOff;
    private OnSwitchChangeListener switchListener = null;


    private boolean clickEnabled = true;

    public CustomerSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomerSwitchButton(Context context) {
        this(context, null);
        init();
    }

    public CustomerSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public void init() {
        // The button registers itself as its own click listener, so a later outside call to
        // setOnClickListener replaces the toggle behaviour.
        setBackgroundResource(R.drawable.choice_open_off);

        setOnClickListener(this);
    }

    public void setOnChangeListener(OnSwitchChangeListener listener) {
        this.switchListener = listener;
    }

    public boolean isSwitchOff() {
        return this.switchOff;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent call comes before the clickEnabled check, so it runs for every click,
        // including clicks that are then ignored.
        VdsAgent.onClick(this, v);
        if(!clickEnabled){
            return;
        }
        if (switchOff) {
            setmSwitchOff(false);
        } else {
            setmSwitchOff(true);
        }

        if (switchListener != null) {
            // The listener receives the value after the flip, not before it.
            switchListener.onSwitchChanged(this, this.switchOff);
        }

    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(CustomerSwitchButton btn, boolean switchOff);
    }

    /**
     * Sets switchOff and checked to the same value without notifying the listener, so it can
     * restore saved state quietly.
     */
    public void setmSwitchOff(boolean switchOff) {
        this.switchOff = switchOff;
        if (this.switchOff) {
            setChecked(true);
        } else {
            setChecked(false);
        }
    }

    public void setEnableClick(boolean click){
        this.clickEnabled = click;
    }



}
