/*
 * Saves a profile edit in three stages. First it changes the in-memory UserInfo held by
 * UserSession and posts a change event. Next it updates the local database through UserInfoDao.
 * Only after that update emits does it send the same fields to the server. The returned Observable
 * yields true when the server response carries a result.
 */
package com.fenvatia.fastfitness.common.account;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.ui.base.BaseModel;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class UserProfileEditor extends BaseModel {

    public Observable<Boolean> editProfile(Context context, short sex, int height, int birthday,
                                              @Nullable String realName,
                                              @Nullable String avatarUrl, float lastWeight) {

        // The session's UserInfo object is changed in place, so anything holding the same
        // reference sees the new values before either save runs.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        userInfo.setSex(sex);
        userInfo.setHeight(height);
        userInfo.setBirthday(birthday);
        userInfo.setLastWeight(lastWeight);
        // A null realName or avatarUrl keeps the stored value, while sex, height, birthday and
        // weight are always overwritten.
        if (realName != null) {
            userInfo.setRealName(realName);
        }
        if (avatarUrl != null) {
            userInfo.setAvatarUrl(avatarUrl);
        }

        UserSession.getInstance().setUserInfo(userInfo);
        // Listeners are told before the database and server writes, so they see the edit even if a
        // later stage fails.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FastEvents.UserInfoChangedEvent());
        return getService(context, UserInfoDao.class)
                .update(userInfo)
                .flatMap(aBoolean -> editProfileRemote(sex, height, birthday, realName, avatarUrl, lastWeight, aBoolean));
    }

    private ObservableSource editProfileRemote(short sex, int height, int birthday,
                                 @Nullable String realName,
                                 @Nullable String avatarUrl, float lastWeight, Boolean result) throws Exception {
        // The remote call is built from the method arguments rather than from the updated
        // UserInfo, and it runs on the io scheduler.
        return getService(UserService.class)
                .editUser(sex, height, birthday, realName, avatarUrl, lastWeight)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(response -> isResponseOk(response));
    }

    /**
     * A response counts as OK only when getResult() is non-null.
     */
    private static Boolean isResponseOk(HttpResponse response) throws Exception {
        return response.getResult() != null;
    }
}
