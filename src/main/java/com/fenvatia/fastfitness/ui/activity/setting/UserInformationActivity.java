/*
 * Shows the signed-in user's profile (avatar, name, sex, age, height, weight) and lets each row be
 * edited through a dialog or another screen, saving the edits when the user leaves. loadUserInfo
 * copies the session's UserInfo into the views and into the fields height, birthday, age, sex and
 * weight. Each editor callback then overwrites only those fields and the matching text, so nothing
 * is sent while editing. onBackPressed compares the fields with the session copy and, if anything
 * changed or a new nickname or avatar URL exists, hands them to saveUserInfo, which submits them
 * through UserProfileEditor. Avatar uploads and the profile save run as RxJava streams observed on
 * the main thread.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.CameraPicker;
import com.fenvatia.fastfitness.common.ErrorObserver;
import com.fenvatia.fastfitness.common.HttpResultError;
import com.fenvatia.fastfitness.common.PhotoPicker;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.account.UserProfileEditor;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.avatar.AvatarUploader;
import com.fenvatia.fastfitness.ui.activity.permissions.PermissionRequester;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.AppStoreGuide;
import com.fenvatia.fastfitness.ui.dialog.MessageDialog;
import com.fenvatia.fastfitness.ui.dialog.ToastPopup;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.library.util.StringUtil;
import com.fenvatia.library.util.ToastUtils;
import com.fenvatia.library.util.UnixTimeHelper;
import com.fenvatia.library.util.ValueCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInformationActivity extends BaseMVPActivity {
    private final int requestCode = 100;
    private PermissionRequester rxPermissions;
    /**
     * Holds avatar-upload subscriptions so onDestroy can cancel any that are still running.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * 生日-年
     */
    private int birthYear;

    /**
     * 生日-月
     */
    private int birthMonth;

    /**
     * 生日-日
     */
    private int birthDay;
    /**
     * 年龄
     */
    private int age;

    @BindView(R.id.back_iv)
    AppCompatImageView backIv;
    @BindView(R.id.avatar_iv)
    ImageDraweeView avatarIv;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.sex_arrow)
    View sexArrow;

    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.age_rl)
    RelativeLayout ageRl;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.height_rl)
    RelativeLayout heightRl;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.weight_rl)
    RelativeLayout weightRl;

    /**
     * Stays null until NicknameActivity returns a result; any non-empty value makes onBackPressed
     * save.
     */
    private String nickname;
    /**
     * Working copies changed by the picker dialogs and compared with the session's UserInfo in
     * onBackPressed.
     */
    private float weight;
    private int height;

    /**
     * Gender confirmation dialog built by showGenderConfirmDialog; each call replaces it.
     */
    private MessageDialog genderDialog;
    /**
     * Sex code: 1 shows 男 and 2 shows 女; any other value means not yet chosen and keeps the row
     * clickable.
     */
    private int sex;
    private ToastPopup confirmDialog;
    /**
     * Birth date packed as year*10000 + month*100 + day, e.g. 19900514; this is what gets compared
     * on exit and passed to saveUserInfo.
     */
    private int birthday;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed by requestCameraPermission when the avatar row is tapped.
        rxPermissions = new PermissionRequester(this);

        loadUserInfo();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserInformationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Reloads the profile from the session whenever an ExerciseFinishedEvent is posted, delivered
     * on the main thread so the view updates are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FastEvents.ExerciseFinishedEvent event) {
        loadUserInfo();
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        nameRl.setVisibility(View.VISIBLE);
        nicknameTv.setText(userInfo.getRealName());
        avatarIv.loadImage(userInfo.getAvatarUrl());
        // Once a sex is stored the row is made unclickable, so it can be set only once; with no
        // sex the arrow is shown and the row keeps its click.
        if (userInfo.getSex() == 2) {
            sexTv.setText("女");
            sexRl.setClickable(false);
        } else if (userInfo.getSex() == 1) {
            sexTv.setText("男");
            sexRl.setClickable(false);
        }else {
            sexArrow.setVisibility(View.VISIBLE);
        }

        // Zero or negative height, age or weight leave the layout's own text untouched. Weight is
        // cast to int, so 65.8 shows as 65kg.
        if (userInfo.getHeight() > 0) {
            heightTv.setText(userInfo.getHeight() + "cm");
        }
        if (userInfo.getAge() > 0) {
            ageTv.setText(userInfo.getAge() + "");
        }
        if (userInfo.getLastWeight() > 0) {
            weightTv.setText((int) userInfo.getLastWeight() + "kg");
        }

        // These copies are the baseline onBackPressed compares against; the dialogs change these
        // copies, not the session's UserInfo.
        height = userInfo.getHeight();
        birthday = userInfo.getBirthday();
        age = userInfo.getAge();
        sex = userInfo.getSex();
        weight = userInfo.getLastWeight();

        // loadUserInfo runs again on every ExerciseFinishedEvent, and EventBus rejects registering
        // the same subscriber twice, so the check is required.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further reloads into destroyed views; disposing cancels a pending
        // avatar upload so its callbacks cannot touch them.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        disposables.dispose();
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Routes each row by id: the avatar row to the permission and photo flow, the name row to
     * NicknameActivity with request code 101 (matched in onActivityResult), the rest to picker
     * dialogs seeded with the current working values.
     */
    @OnClick({R.id.name_rl, R.id.nickname_rl, R.id.sex_rl, R.id.age_rl, R.id.height_rl, R.id.weight_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_rl:
                requestCameraPermission();
                break;
            case R.id.nickname_rl:
                NicknameActivity.start(this, nicknameTv.getText().toString(), 101);
                break;
            case R.id.sex_rl:
                showSexDialog();
                break;
            case R.id.age_rl:
                showAgeDialog(birthday);
                break;
            case R.id.height_rl:
                showHeightDialog(height);
                break;
            case R.id.weight_rl:
                showWeightDialog();
                break;
        }
    }

    /**
     * 修改身高
     */
    private void showHeightDialog(int height) {

        // The current height goes in as the "height" argument so the picker can start there; the
        // picked value only updates the field and the text and is saved later on exit.
        HeightDialogFragment editorNameFragment = new HeightDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        editorNameFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The show() call is evaluated first as an argument, so the dialog is committed before
        // VdsAgent is told about it; the listener is attached right after.
        VdsAgent.showDialogFragment(editorNameFragment,transaction,"HeightDialogFragment",  editorNameFragment.show(transaction, "HeightDialogFragment"));
        editorNameFragment.setListener(new HeightDialogFragment.HeightSelectListener() {
            @Override
            public void onHeightSelected(int picked, String show) {
                heightTv.setText(show);
                UserInformationActivity.this.height = picked;
            }

        });
    }

    /**
     * 修改性別
     */
    private void showSexDialog() {

        SexDialogFragment fragment = new SexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        VdsAgent.showDialogFragment(fragment,transaction,"SexDialogFragment", fragment.show(transaction, "SexDialogFragment"));
        // The picked sex is not applied directly; confirmSex asks for confirmation first.
        fragment.setOnSelectedListener((sex) -> confirmSex(sex));
    }

    private void confirmSex(int sex) {
        // Only on confirmation is the sex field set and the row locked by making it unclickable
        // and hiding the arrow; cancelling leaves both as they were. A code other than 1 or 2
        // still locks the row but leaves the text unchanged.
        showGenderConfirmDialog(UserInformationActivity.this, new AppStoreGuide.ResultListener() {
            @Override
            public void onFinished() {
                UserInformationActivity.this.sex = sex;

                if (sex == 2) {
                    sexTv.setText("女");
                } else if (sex == 1) {
                    sexTv.setText("男");
                }
                sexRl.setClickable(false);
                sexArrow.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * 修改体重
     */
    private void showWeightDialog() {

        WeightDialogFragment editorNameFragment = new WeightDialogFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The float weight is rounded to an int for the wheel, whose entries are whole kilograms.
        bundle.putInt("weight", UnixTimeHelper.roundToInt(weight));
        editorNameFragment.setArguments(bundle);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        VdsAgent.showDialogFragment(editorNameFragment,transaction,"WeightDialogFragment", editorNameFragment.show(transaction, "WeightDialogFragment"));
        editorNameFragment.setOnWeightSelectedListener((updateWeight, weightStr) -> updateWeight(updateWeight, weightStr));
    }

    private void updateWeight(float updateWeight, String weightStr) {
        // Only the working copy changes; the new weight is sent by onBackPressed.
        this.weight = updateWeight;
        weightTv.setText(weightStr);
    }

    /**
     * 修改年龄
     */
    private void showAgeDialog(int birth) {
        AgeDialogFragment fragment = new AgeDialogFragment();
        Bundle bundle = new Bundle();
        // birth is the packed date from the birthday field, so the picker starts at the current
        // birthday.
        bundle.putInt("birth", birth);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        VdsAgent.showDialogFragment(fragment,transaction,"AgeDialogFragment", fragment.show(transaction, "AgeDialogFragment"));
        fragment.setListener(new AgeDialogFragment.OnBirthSelectedListener() {
            @Override
            public void onBirthSelected(int year, int month, int day) {
                birthYear = year;
                birthMonth = month;
                birthDay = day;
                // E.g. 1990, 5, 14 gives 1990*10000 + 5*100 + 14 = 19900514.
                birthday = birthYear * 10000 + birthMonth * 100 + birthDay;// 生日
                // Age is recomputed from the packed date and shown at once; only birthday is sent
                // on save.
                age = UnixTimeHelper.calcAge(birthday);
                ageTv.setText(age + "");
            }

        });
    }

    private void requestCameraPermission() {
        // Camera and storage access are requested together, and the outcome arrives as one Boolean
        // in onPermissionResult.
        rxPermissions.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").subscribe((granted) -> onPermissionResult(granted));
    }


    private void onPermissionResult(Boolean granted) throws Exception {
        // A null path from the picker means nothing was chosen, so no upload starts. Without
        // permission the denial dialog explains why and offers the app's settings page.
        if (granted) {
            PhotoPicker.showPickerDialog(new ValueCallback<String>() {
                @Override
                public void onValue(String result) {
                    if (result != null) {
                        uploadAvatar(result);
                    }

                }
            });
        } else {
            showPermissionDeniedDialog(ResourceUtils.getString(R.string.permission_camera_desc));
        }
    }

    /**
     * 没有权限提示
     *
     * @param msg 提示语
     */
    private void showPermissionDeniedDialog(String msg) {
        // Back and outside taps cannot close this dialog, and its only button opens this app's
        // system details page, addressed as package:<package name>.
        MessageDialog proDialog = new MessageDialog(this, null, msg);
        proDialog.setPositiveButton(getString(R.string.btnYes), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final DialogInterface dialog, final int id) {
                VdsAgent.onClick(this, dialog, id);
                dialog.dismiss();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", UserInformationActivity.this.getApplicationContext().getPackageName(), null));

                // 跳转
                UserInformationActivity.this.startActivity(intent);
            }
        });
        proDialog.setCancelable(false);
        proDialog.show();
    }

    /**
     * 性别选定前的确认弹窗
     */
    public void showGenderConfirmDialog(Context context, final AppStoreGuide.ResultListener resultListener) {

        // Warns that sex cannot be changed once chosen; the two buttons report confirm or cancel
        // through resultListener, which may be null.
        genderDialog = new MessageDialog(context, "重要", "性别选定后不可以再更改了哟，请确\n保选择正确哈！");

        genderDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                if (resultListener != null) {
                    resultListener.onFinished();
                }
            }
        });
        genderDialog.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
                if (resultListener != null) {
                    resultListener.onCancelled();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            genderDialog.create();
        }

        // Outside taps do not close it; only the buttons report a result to resultListener.
        genderDialog.setCanceledOnTouchOutside(false);
        genderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        genderDialog.show();

    }

    /**
     * URL from the last successful upload; null until then, and any non-empty value makes
     * onBackPressed save.
     */
    private String avatarUrl;

    private void uploadAvatar(String localPath) {

        showLoadDialog(false);


        // Callbacks run on the main thread through observeOn. On success the URL is stored and
        // shown; on failure only the loading dialog closes and avatarUrl keeps its old value.
        io.reactivex.subscribers.DisposableSubscriber observer = new io.reactivex.subscribers.DisposableSubscriber<String>() {
            @Override
            public void onNext(String s) {
                handleUrl(s);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                hideLoadDialog();
            }

            @Override
            public void onComplete() {
            }

            public void handleUrl(String url) {
                avatarUrl = url;
                avatarIv.loadImage(url);
                hideLoadDialog();
            }
        };
        AvatarUploader.getInstance().uploadAvatar(localPath)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added so onDestroy can dispose it.
        disposables.add(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 is the one given to NicknameActivity; any other result, or 101 without
        // data, is forwarded to CameraPicker.
        if (requestCode == 101 && data != null) {
            nickname = data.getStringExtra("nickname");
            nicknameTv.setText(nickname);
        } else {
            CameraPicker.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes first; the save below starts afterwards and reports only through
        // toasts.
        super.onBackPressed();

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Nothing is saved when every working value equals the session copy and no new nickname or
        // avatar URL was produced. A change to any one of them sends all values together. Age is
        // not compared because it follows from birthday.
        if (height == userInfo.getHeight() &&
                birthday == userInfo.getBirthday() &&
                sex == userInfo.getSex() &&
                StringUtil.isEmpty(nickname) &&
                StringUtil.isEmpty(avatarUrl) &&
                weight == userInfo.getLastWeight()) {

        } else {
            saveUserInfo(height, birthday, nickname, avatarUrl, weight);
        }
    }

    /**
     * sex is read from the field rather than a parameter and narrowed to short; the result is
     * observed on the main thread.
     */
    public void saveUserInfo(int height, int birthday, @Nullable String nickname, @NonNull String avatar, float weight) {
        UserProfileEditor userProfileEditor = new UserProfileEditor();
        ErrorObserver observer = new ErrorObserver(getApplicationContext()) {
            @Override
            public void onNext(Object o) {
                // The emitted item is cast to Boolean, and the success toast appears only for
                // true.
                handleResult((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpResultError) {
                    // Only HttpResultError shows its own message; others show a generic one. The
                    // application context is used because this activity is finishing by now.
                    ToastUtils.showText(((HttpResultError) e).getMsg(), MainApplication.appContext);
                } else {
                    ToastUtils.showText("资料保存失败", MainApplication.appContext);
                }
            }

            public void handleResult(Boolean result) {
                // ErrorObserver's own onNext still runs before the toast.
                super.onNext(result);
                if (result) {
                    ToastUtils.showText(ResourceUtils.getString(R.string.my_plan_save_success), MainApplication.appContext);
                }

            }
        };

        userProfileEditor.editProfile(getApplicationContext(), (short) sex, height, birthday, nickname, avatar, weight)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_information;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }
}
