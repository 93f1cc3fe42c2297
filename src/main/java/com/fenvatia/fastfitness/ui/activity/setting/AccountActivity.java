/*
 * Shows the signed-in user's account identity, and offers reset-password and logout actions.
 * onCreate reads the user from the UserSession singleton and chooses the title, the shown name and
 * the row visibility from the login type. Logout deletes the user record through UserInfoDao and
 * then wipes the CourseInfo and TrainInfo tables in a chained Observable. On success or error, it
 * posts DataLoadedEvent on EventBus and closes the screen. The session user and the stored uid are
 * cleared synchronously in the same call.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.DBHelper;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.ui.activity.ResetPasswdActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class AccountActivity extends BaseMVPActivity {
    @BindView(R.id.back_iv)
    AppCompatImageView backIv;
    @BindView(R.id.name_title_tv)
    TextView nameTitleTv;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.reset_passwd_rl)
    RelativeLayout resetPasswdRl;
    @BindView(R.id.reset_passwd_line)
    View resetPasswdLine;
    @BindView(R.id.logout_rl)
    RelativeLayout logoutRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserInfo();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the start intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /**
     * With no session user, the method returns early and the layout's default texts and
     * visibilities stay as they are.
     */
    private void loadUserInfo() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Login types 1 and 3 show a masked phone number and keep the reset-password row. Any
        // other type not handled below leaves the views untouched.
        if (userInfo.getLoginType() == 1 ||
                userInfo.getLoginType() == 3) {
            nameTitleTv.setText("手机号");
            // The length check must exceed 10 because substring(8, 11) needs at least 11
            // characters. For an 11-character value, the first three and last three characters are
            // kept, giving "123*****901" for 12345678901. Longer values drop everything after the
            // eleventh character.
            if (userInfo.getPhoneNo() != null && userInfo.getPhoneNo().length() > 10) {
                String username = userInfo.getPhoneNo().substring(0, 3) + "*****" + userInfo.getPhoneNo().substring(8, 11);
                usernameTv.setText(username);
            } else if (userInfo.getUserName() != null && userInfo.getUserName().length() > 10) {
                String username = userInfo.getUserName().substring(0, 3) + "*****" + userInfo.getUserName().substring(8, 11);
                usernameTv.setText(username);
            }
        }

        // Types 4, 5 and 6 all show the real name and hide the reset-password row with its divider
        // line. They differ only in the title text.
        if (userInfo.getLoginType() == 5) {
            nameTitleTv.setText("微信账号");
            usernameTv.setText(userInfo.getRealName());
            resetPasswdRl.setVisibility(View.GONE);
            resetPasswdLine.setVisibility(View.GONE);
        }

        if (userInfo.getLoginType() == 4) {
            nameTitleTv.setText("微博账号");
            usernameTv.setText(userInfo.getRealName());
            resetPasswdRl.setVisibility(View.GONE);
            resetPasswdLine.setVisibility(View.GONE);
        }

        if (userInfo.getLoginType() == 6) {
            nameTitleTv.setText("QQ账号");
            usernameTv.setText(userInfo.getRealName());
            resetPasswdRl.setVisibility(View.GONE);
            resetPasswdLine.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.reset_passwd_rl)
    public void onClickPasswd() {
        ResetPasswdActivity.start(this);
    }

    @OnClick(R.id.logout_rl)
    public void onLogout() {
        logout();
    }

    /**
     * The captured activity reference is what both subscriber callbacks use to finish this screen.
     */
    private void logout() {
        final AccountActivity activity = this;

        // BaseModel is instantiated anonymously only to reach its getService helper.
        UserInfoDao userInfoDao = new BaseModel() {
        }.getService(this, UserInfoDao.class);
        // The delete's emitted value is passed on to clearLocalTables. Failures from the delete,
        // from the cast to Boolean, or from either table wipe all reach the error consumer, and
        // the results are observed on the main thread.
        userInfoDao.delete(UserSession.getInstance().getUserInfo())
                .flatMap(new Function<Object, ObservableSource<?>>() {

                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        return clearLocalTables((Boolean) o);
                    }

                    public ObservableSource<?> clearLocalTables(Boolean res)
                            throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> e)
                                    throws Exception {
                                // An unconditional prepared delete removes every row from
                                // CourseInfo and then from TrainInfo. If the first wipe throws,
                                // the second is never attempted.
                                Dao<CourseInfo, Long> courseInfoDao = DBHelper.getInstance(
                                        getApplicationContext()).getDao(CourseInfo.class);
                                courseInfoDao.delete(courseInfoDao.deleteBuilder().prepare());

                                Dao<TrainInfo, Long> trainInfoDao = DBHelper.getInstance(
                                        getApplicationContext()).getDao(TrainInfo.class);
                                trainInfoDao.delete(trainInfoDao.deleteBuilder().prepare());
                                // The emitter never calls onComplete, so the chain emits once and
                                // stays open.
                                e.onNext(true);
                            }

                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        activity.onLogoutFinished(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error still ends in onLogoutFinished, so the screen closes whether or
                        // not the local data was cleared.
                        activity.onLogoutFinished(null);
                    }
                });
        // These two lines run right after subscribe returns, whether or not the asynchronous work
        // has finished.
        UserSession.getInstance().setUserInfo(null);
        ConfigPrefs.setUid(0);
    }

    /**
     * The argument is ignored. Both the success path and the error path post the same
     * DataLoadedEvent and then finish the activity.
     */
    private void onLogoutFinished(Object o) throws Exception {
        EventBus.getDefault().post(new FastEvents.DataLoadedEvent());
        finish();
    }

}
