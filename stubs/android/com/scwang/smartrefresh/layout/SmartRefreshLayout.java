// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
// registry serves: a small pull-to-refresh layout around one content child.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content child. Pulling down while the content is at its top, and letting go after
 * 60dp, sets Refreshing, shows the header and calls the refresh listener; pulling up the same way
 * while the content is at its end sets Loading and calls the load-more listener. finishRefresh /
 * finishLoadMore go back to None. Each pull needs its listener set and its switch enabled.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /** The header sits above the content and shows only while refreshing. */
    public void setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(header, 0, params);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public RefreshState getState() {
        return state;
    }

    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
    }

    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows one gesture; true once it has become a pull this layout handles. */
    private boolean track(MotionEvent ev) {
        View content = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && state == RefreshState.None
                        && (canRefresh(dy, touchSlop, content) || canLoadMore(dy, touchSlop, content))) {
                    dragging = true;
                }
                if (dragging && content != null) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (canRefresh(dy, triggerDistance, content)) {
                            state = RefreshState.Refreshing;
                            if (header != null) {
                                header.setVisibility(VISIBLE);
                            }
                            refreshListener.onRefresh(this);
                        } else if (canLoadMore(dy, triggerDistance, content)) {
                            state = RefreshState.Loading;
                            loadMoreListener.onLoadMore(this);
                        }
                    }
                    return true;
                }
                break;
        }
        return dragging;
    }

    private boolean canRefresh(float dy, float distance, View content) {
        return enableRefresh && refreshListener != null && dy > distance
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadMore(float dy, float distance, View content) {
        return enableLoadMore && loadMoreListener != null && -dy > distance
                && (content == null || !content.canScrollVertically(1));
    }

    /** The first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
