package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks for the next page when the user scrolls its last item into view.
 * onLoadMore fires once per page: only while auto loading is on, more pages may follow
 * (setLoadMoreEnabled(true), set by the owner when a full page arrived) and no load is running.
 * The owner calls resetLoadMore when the page has been handled. isLoadComplete is true once the
 * owner has said no more pages follow.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;

    // 是否滑到底部自动加载
    private boolean autoLoadMoreEnable;

    // 是否还有更多数据(最后一页不满时为false)
    private boolean loadMoreEnabled;

    // 是否正在加载
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoLoadMoreEnable(boolean autoLoadMoreEnable) {
        this.autoLoadMoreEnable = autoLoadMoreEnable;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Clears the loading flag, so the next scroll to the end may load again.
     */
    public void resetLoadMore() {
        loading = false;
    }

    /**
     * True when the last page has arrived (the owner set load more off).
     */
    public boolean isLoadComplete() {
        return !loadMoreEnabled;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll towards the end counts; layout passes report dy 0.
        if (dy <= 0 || !autoLoadMoreEnable || !loadMoreEnabled || loading || loadMoreListener == null) {
            return;
        }
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last == getAdapter().getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
