/*
 * Shows the exercise tab: a vertical RecyclerView, whose adapter comes from MainFragmentPresenter,
 * sits under a collapsing app bar whose offset drives the title and colours. The presenter is
 * attached in the constructor, initialized in onViewCreated after the views are set up, and
 * unregistered from EventBus in onDestroy. As the bar collapses, the title shrinks and slides
 * toward the screen centre, and the bar and status bar blend from the card colour to white. A
 * divider appears near full collapse.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.ScreenUtils;
import com.fenvatia.fastfitness.ui.base.BaseMVPFragment;
import com.fenvatia.library.util.DensityUtil;
import com.fenvatia.library.util.StatusBarUtil;

public class MainFragment extends BaseMVPFragment {
    @BindView(R.id.main_rv)
    RecyclerView mRecyclerView;


    @BindView(R.id.main_title_rl)
    RelativeLayout findTitleRl;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.main_title_tv)
    TextView findTitleTv;

    @BindView(R.id.main_title_line)
    View findTitleLine;
    ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    private MainFragmentPresenter mainPresenter = new MainFragmentPresenter(this);

    public MainFragment() {
        // Attached at construction, so the presenter exists before any view is created.
        attachPresenter(mainPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, and kept in the base class's rootView
        // field.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        // Runs after initViews, so the RecyclerView already has its layout manager when the
        // presenter sets the adapter.
        mainPresenter.initialize();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.unregister();
        }
    }


    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setNestedScrollingEnabled(false);
        // Collapse distance that turns the offset into a 0-to-1 progress; margin is the title's
        // left edge when the bar is expanded.
        float scrollRange = getResources().getDimension(R.dimen.qb_px_45);
        float margin = getResources().getDimension(R.dimen.qb_px_20);

        // 随折叠进度缩放并居中标题，同时渐变背景色
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The view binding's unbind nulls these views, so late offset callbacks stop here.
                if (findTitleTv == null) {
                    return;
                }
                // The offset is 0 when expanded and negative while collapsing; an offset of
                // -scrollRange/2 gives a percent of 0.5.
                float percent = Math.abs(i) / scrollRange;
                // At percent 0 the scale is 1, and at percent 1 it is about 0.55, the same on both
                // axes.
                findTitleTv.setScaleX(1 - 0.45454544f * percent);
                findTitleTv.setScaleY(1 - 0.45454544f * percent);
                float width = findTitleTv.getWidth();
                // Worked: with a screen of 1080, a margin of 20, a title width of 200 and a
                // percent of 1, this gives 20 + (1080 - 40 - 200) / 2 = 440, which equals (1080 -
                // 200) / 2, the centred position. getWidth is the unscaled width, and scaling
                // about the default centre pivot keeps the shrunken title centred.
                float offsetX = margin + (DensityUtil.getScreenWidth(getContext()) - margin * 2 - width) * percent / 2;
                // Blends from bg_card at percent 0 to opaque white at percent 1.
                Integer evaluate = (Integer) colorEvaluator.evaluate(percent, ResourceUtils.getColor(R.color.bg_card), 0xffffffff);

                appBar.setBackgroundColor(evaluate);
                findTitleTv.setX(offsetX);
                // The status bar takes the same colour so it matches the bar.
                StatusBarUtil.setStatusBarColor(getActivity(), evaluate, true);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
                // A top margin exactly equal to the status bar height is set to 0. Later calls
                // find it already 0 and skip the layout update.
                if (layoutParams.topMargin == ScreenUtils.getStatusBarHeight(getContext())) {
                    layoutParams.topMargin = 0;
                    appBar.setLayoutParams(layoutParams);
                }
                // The divider shows only past 80% collapse.
                if (percent > 0.8f) {
                    findTitleLine.setVisibility(View.VISIBLE);
                } else {
                    findTitleLine.setVisibility(View.GONE);
                }

            }
        });
    }

    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);

    }
}
