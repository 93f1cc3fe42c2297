/*
 * Support DialogFragment whose show() ignores a null manager and adds itself through a transaction
 * committed with commitAllowingStateLoss. Because of that commit, showing after the host has saved
 * its state does not throw, but the add can be lost if that state is later restored.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        // Sets the private mDismissed and mShownByMe flags of the support DialogFragment to false
        // by reflection before adding. If either lookup or set fails, the exception is only
        // printed and the add still runs.
        try {
            Class<?> dfClass = Class.forName("android.support.v4.app.DialogFragment");
            Field dismiss= dfClass.getDeclaredField("mDismissed");
            dismiss.setAccessible(true);
            dismiss.set(this, false);
            Field shownByMe = dfClass.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(ft, this, tag, ft.add(this, tag));
        ft.commitAllowingStateLoss();
    }
}
