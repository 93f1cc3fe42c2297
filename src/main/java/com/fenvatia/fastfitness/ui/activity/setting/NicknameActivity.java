package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;

/**
 * 修改昵称: edits the nickname passed in the "nickname" extra. Save returns RESULT_OK with the new
 * name under the same key; back returns RESULT_CANCELED with no data. Nothing is sent to the
 * server here: the caller saves it.
 */
public class NicknameActivity extends BaseMVPActivity {
    @BindView(R.id.nickname_et)
    EditText nicknameEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null) {
            nicknameEt.setText(nickname);
            nicknameEt.setSelection(nickname.length());
        }
    }

    /**
     * The result comes back to activity.onActivityResult under requestCode.
     */
    public static void start(Activity activity, String nickname, int requestCode) {
        Intent intent = new Intent(activity, NicknameActivity.class);
        intent.putExtra("nickname", nickname);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.save_tv)
    public void onClickSave() {
        String nickname = nicknameEt.getText().toString().trim();
        Intent data = new Intent();
        data.putExtra("nickname", nickname);
        setResult(RESULT_OK, data);
        finish();
    }
}
