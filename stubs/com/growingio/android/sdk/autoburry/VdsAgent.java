// Stand-in for GrowingIO's VdsAgent (the analytics agent whose calls sit next to the real UI
// actions): every hook is a no-op, the code performs each action itself.
package com.growingio.android.sdk.autoburry;

public class VdsAgent {

    public static void onClick(Object... args) {
    }

    public static void showToast(Object... args) {
    }

    public static void showDialog(Object... args) {
    }

    public static void showDialogFragment(Object... args) {
    }

    public static void onFragmentTransactionAdd(Object... args) {
    }

    public static void onFragmentTransactionReplace(Object... args) {
    }

    public static void onFragmentShow(Object... args) {
    }

    public static void onFragmentResume(Object... args) {
    }

    public static void onFragmentPause(Object... args) {
    }

    public static void onFragmentHiddenChanged(Object... args) {
    }

    public static void setFragmentUserVisibleHint(Object... args) {
    }

    public static void showAtLocation(Object... args) {
    }

    public static void loadUrl(Object... args) {
    }

    public static void loadDataWithBaseURL(Object... args) {
    }

    public static void setWebChromeClient(Object... args) {
    }

    public static void onProgressChangedStart(Object... args) {
    }

    public static void onProgressChangedEnd(Object... args) {
    }
}
