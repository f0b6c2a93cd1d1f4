/*
 * Drags the floating button, snaps it to the nearer side edge on release, and reports the dock
 * side and timer events to FloatView through its Handler. One shared instance is bound to the
 * current activity, handler and view through setTwFloatViewOntouch and unbound through onDestory.
 * FloatView tells it about the menu and shrink state through the setters. The position lives here:
 * lastUpY and mIsInRight describe the dock, and a drag moves the window with update until
 * ACTION_UP hands off to floatViewToGo.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

/**
 * 功能描述:悬浮球触摸处理,拖动悬浮球,松手后停靠到最近的左右边缘,
 * 并通过FloatView的Handler通知停靠位置和缩小计时
 */
public class FloatViewOntouch implements View.OnTouchListener {
    /**
     * 停靠在左边
     */
    static final int HANDLER_FLOAT_LEFT = 10026;
    /**
     * 停靠在右边
     */
    static final int HANDLER_FLOAT_RIGHT = 10022;
    /**
     * 缩小的悬浮球恢复成大图
     */
    static final int HANDLER_FLOAT_BIG = 10021;
    /**
     * 拖动中,停止缩小计时
     */
    static final int HANDLER_STOP_TIMER = 10023;

    /**
     * Created lazily on the first getInstance call. lastUpY is not cleared by onDestory, so a new
     * float reuses the last height.
     */
    private static FloatViewOntouch mInstance;

    private Activity mActivity;
    private Handler mHandler;
    private FloatView mFloatView;

    /**
     * 菜单展开时不处理拖动
     */
    private boolean mIsPopShow;
    /**
     * 悬浮球是否已缩小
     */
    private boolean mIsFloatSmall;
    /**
     * 缩小计时是否在进行
     */
    private boolean mIsTimerStart = true;
    /**
     * 是否停靠在右边
     */
    private boolean mIsInRight;

    /**
     * 悬浮球最后停靠的y坐标
     */
    public int lastUpY;
    /**
     * 本次拖动到的y坐标
     */
    public int thisDestinationY;

    /**
     * Distance a finger must travel before a press becomes a drag; it is read from
     * ViewConfiguration when the instance is bound.
     */
    private int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Window position at ACTION_DOWN: the docked edge x and lastUpY, not the touch point.
     */
    private int mDownX;
    private int mDownY;
    private int mMoveX;
    private boolean mIsMoved;
    private boolean mIsDownSmall;

    public static FloatViewOntouch getInstance() {
        if (mInstance == null) {
            mInstance = new FloatViewOntouch();
        }
        return mInstance;
    }

    /**
     * 绑定当前悬浮球
     *
     * @param activity  悬浮球所在Activity
     * @param handler   FloatView的消息处理
     * @param floatView 悬浮球
     */
    public void setTwFloatViewOntouch(Activity activity, Handler handler, FloatView floatView) {
        mActivity = activity;
        mHandler = handler;
        mFloatView = floatView;
        // Must be called before touches are handled; until then onTouch returns false because
        // mFloatView is null.
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setIsPopShow(boolean isPopShow) {
        mIsPopShow = isPopShow;
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        mIsFloatSmall = isFloatSmall;
    }

    /**
     * onTouch sets this to false when a drag starts; only callers of this method or onDestory set
     * it back to true.
     */
    public void isStartTimer(boolean isStart) {
        mIsTimerStart = isStart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the menu is open or nothing is bound, touches are left to the view.
        if (mFloatView == null || mIsPopShow) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsMoved = false;
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getEdgeX();
                mDownY = lastUpY;
                mMoveX = mDownX;
                mIsDownSmall = mIsFloatSmall;
                if (mIsDownSmall) {
                    // 缩小状态下的触摸只把悬浮球恢复成大图,不算点击
                    sendMessage(HANDLER_FLOAT_BIG);
                    return true;
                }
                // Returning false on a normal press leaves the view's own click handling in
                // charge; drags are claimed later, on ACTION_MOVE.
                return false;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - mDownRawX);
                int dy = (int) (event.getRawY() - mDownRawY);
                if (!mIsMoved) {
                    if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                        // Within the slop nothing moves; a press that started on a small float is
                        // still consumed, and a normal one is not.
                        return mIsDownSmall;
                    }
                    mIsMoved = true;
                    mIsTimerStart = false;
                    sendMessage(HANDLER_STOP_TIMER);
                }
                View contentView = mFloatView.getContentView();
                int maxX = RUtils.getScreenWidth(mActivity) - contentView.getWidth();
                int maxY = RUtils.getScreenHeight(mActivity) - contentView.getHeight();
                // The window is kept on screen. For example, with a screen width of 1080 and a
                // view width of 120, maxX is 960, so a 1000 px drag from x 0 stops at 960.
                mMoveX = Math.max(0, Math.min(mDownX + dx, maxX));
                thisDestinationY = Math.max(0, Math.min(mDownY + dy, maxY));
                mFloatView.update(mMoveX, thisDestinationY, -1, -1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsMoved) {
                    // 按悬浮球中心所在的半屏决定停靠哪一边
                    int centerX = mMoveX + mFloatView.getContentView().getWidth() / 2;
                    // For example, mMoveX 500 with a width of 120 gives a centre of 560, which is
                    // past 540 on a 1080 screen, so the float docks right.
                    mIsInRight = centerX > RUtils.getScreenWidth(mActivity) / 2;
                    // The drag height becomes the new dock height before the snap.
                    lastUpY = thisDestinationY;
                    // Cleared so the view does not keep its pressed look after a drag.
                    v.setPressed(false);
                    floatViewToGo();
                    return true;
                }
                // A plain tap after a drag has stopped the timer re-sends the dock message, so
                // FloatView can resume its timing.
                if (!mIsTimerStart) {
                    sendMessage(mIsInRight ? HANDLER_FLOAT_RIGHT : HANDLER_FLOAT_LEFT);
                }
                // The release is consumed only when the press began on a shrunken float, so a
                // normal tap still reaches the view as a click.
                return mIsDownSmall;
            default:
                break;
        }
        return false;
    }

    /**
     * 悬浮球回到停靠的边缘(lastUpY高度),并通知FloatView停靠位置,重新开始缩小计时
     */
    public void floatViewToGo() {
        if (mFloatView == null || mActivity == null) {
            return;
        }
        // Reset so it matches where the window is actually placed.
        thisDestinationY = lastUpY;
        mFloatView.update(getEdgeX(), lastUpY, -1, -1);
        Log.i("floatViewToGo isInRight = " + mIsInRight + ", y = " + lastUpY);
        sendMessage(mIsInRight ? HANDLER_FLOAT_RIGHT : HANDLER_FLOAT_LEFT);
    }

    /**
     * 悬浮球销毁时解除绑定,下次显示从左边开始
     */
    public void onDestory() {
        mActivity = null;
        mHandler = null;
        mFloatView = null;
        mIsInRight = false;
        mIsFloatSmall = false;
        mIsMoved = false;
        mIsTimerStart = true;
    }

    private int getEdgeX() {
        if (!mIsInRight) {
            return 0;
        }
        // The right edge x is the screen width minus the view width; this needs both mActivity and
        // mFloatView to be bound.
        return RUtils.getScreenWidth(mActivity) - mFloatView.getContentView().getWidth();
    }

    private void sendMessage(int what) {
        // After onDestory the handler is null and messages are dropped.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }
}
