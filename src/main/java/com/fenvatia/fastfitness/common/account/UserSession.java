/*
 * Process-wide holder of the signed-in user's UserInfo, created lazily by the holder-class idiom
 * when getInstance is first called.
 */
package com.fenvatia.fastfitness.common.account;

import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;

public class UserSession {

    private UserInfo userInfo;
    private UserProfileEditor profileEditor = new UserProfileEditor();

    private UserSession() {}

    private static class  SingletonHolder {
        static final UserSession INSTANCE = new UserSession();
    }

    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Falls back to the uid stored in ConfigPrefs while no UserInfo has been set, so an id is
     * available before the profile is loaded.
     */
    public int getUserId() {
        if (userInfo != null) {
            return userInfo.getUserId();
        } else {
            return ConfigPrefs.getUid();
        }
    }
}
