/*
 * Shows the list of available background music tracks and lets the user pick one to play. The
 * presenter is created in scheduleBackgroundCheck and then called from initViews, so it must exist
 * before onCreate reaches initViews. The presenter calls back into setAdapter and
 * getClickListener. Each row's click arrives at onClick with its position in the view tag, and
 * that position is passed to presenter.playMusic.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;
import com.fenvatia.library.util.DensityUtil;

/**
 * 课程背景音乐列表
 */

public class CourseBackgroundMusicActivity extends BaseMVPActivity implements View.OnClickListener,BackgroundMusicView {

    /**
     * Both fields are filled by ButterKnife.bind in onCreate and set to null by unbind in
     * onDestroy.
     */
    @BindView(R.id.id_merge_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    private Unbinder unbinder = null;

    /**
     * Assigned only in scheduleBackgroundCheck; initViews and onClick use it without a null check.
     */
    private CourseBackgroundMusicPresenter presenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, because initViews uses both bound views right away.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Only the left back icon is shown. Its clicks come to onClick as id_left_iv and close the
        // screen.
        mMainTitleLayout
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.GONE)
                .setLeftTextVisibility(View.GONE)
                .setLeftIconVisibility(View.VISIBLE)
                .setTitleWithColor(R.string.course_bg_music,Color.BLACK)
                .setBottomLineVisibility(View.VISIBLE)
                .setLeftIconResId(R.drawable.common_back_blue)
                .setOnClickListener(this);

        // Draws a 0.3dp divider from 15dp in from the left to the full list width. It is drawn one
        // pixel above each row's actual bottom edge in the list, so it follows rows while scrolled.
        // A row whose bottom lies at 100px gets its line at 99.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
                if(null == parent) return;
                // A new Paint is built on every draw pass.
                Paint paint = new Paint();
                paint.setDither(true);
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#22000000"));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(DensityUtil.dpToPx(CourseBackgroundMusicActivity.this,0.3f));
                // getChildCount counts only the rows currently attached, so lines are drawn only
                // for rows on screen.
                int count = parent.getChildCount();
                // divider line at the bottom edge of each row
                for(int i=0; i<count; i++) {
                    View view = parent.getChildAt(i);
                    canvas.drawLine(DensityUtil.dpToPx(CourseBackgroundMusicActivity.this,15f),view.getBottom()-1,
                            parent.getMeasuredWidth(),view.getBottom()-1,paint);
                }
            }
        });

        // loadMusic calls setAdapter on this activity, so the list exists once this returns.
        presenter.loadMusic();
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        presenter = new CourseBackgroundMusicPresenter(this,this);
        return presenter;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void start(Context context) {
        Intent intent=new Intent();
        intent.setClass(context,CourseBackgroundMusicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if binding never ran, and the check avoids calling unbind on null.
        if(null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * Called by the presenter with its adapter, and shows rows in a vertical list.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_background_music;
    }

    /**
     * The presenter passes this listener to the adapter, which is how row clicks reach onClick.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_music_layout:
                // The tag's text must parse as an integer, or parseInt throws. For example, a tag
                // of 2 plays musicNames entry 2.
                Object data = v.getTag();
                if(null == data) return;
                int position = Integer.parseInt(data.toString());
                presenter.playMusic(position);
                break;
            case R.id.id_left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
