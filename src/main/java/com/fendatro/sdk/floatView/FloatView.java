/*
 * Shows a draggable floating ball over the current activity as a PopupWindow singleton, switching
 * between a big and a shrunken image, each with or without a red dot. startFloatView inflates the
 * views, shows the window over the activity's content and starts a 100 ms timer that shrinks the
 * ball after about 3 seconds. FloatViewOntouch posts messages to mHandler to grow the ball back,
 * record which screen edge it sits on and stop or restart that timer. The flags isBig, isRed and
 * isRedPoint are shared by the timer, the handler and the red-dot event, and setImg turns them
 * into sizes, dot visibility and the image. Tapping the big ball opens UserCenterDialog.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fendatro.SDK;
import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.UserCenterDialog;
import com.fendatro.sdk.hongbao.HBFileUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends PopupWindow {

    /**
     * Created lazily by getInstance without locking; each constructed instance registers itself
     * with EventBus.
     */
    private static FloatView mInstance;
    private Activity mContext;
    private View mFloatLayout;
    private ImageView mFloatView;
    private ImageView mImg_reddot;

    /**
     * mCnt counts 100 ms ticks of mTimer and is reset to 0 whenever the timer is started or
     * cancelled.
     */
    private Timer mTimer;
    private int mCnt;
    private View mParentView;
    /**
     * True once the timer has shrunk the ball; while set, clicks do not open the user center and
     * message 10017 does not restart the timer.
     */
    private boolean mIsFloatViewSmall;
    /**
     * Set by message 10020 and cleared by 10025; while true, every handled message ends by
     * cancelling the shrink timer.
     */
    private boolean mIsPopMenuShow;
    private Timer ResumeTimer;

    private final int POSITIONLEFT = 10026;
    private int mPosition = POSITIONLEFT;
    /**
     * Lets the first startTimer call skip the isStartTimer(true) notice; every later call sends
     * it.
     */
    private boolean mIsFirLogin = true;
    /**
     * Set by HANDLER_FLOAT_RIGHT and cleared by HANDLER_FLOAT_LEFT; when true, growing or
     * shrinking moves the window so the ball stays against the right edge.
     */
    private boolean isPopInRight = false;
    private boolean isLocalCustomRedDot = false;
    private boolean isLocalMsgRedDot = false;

    public FloatView() {
        EventBus.getDefault().register(this);
    }

    public static FloatView getInstance() {
        if (mInstance == null) {
            mInstance = new FloatView();
        }
        return mInstance;
    }

    /**
     * Must be called before the handler messages or showPop can do anything. showPop returns early
     * while mParentView is null. A ball already shown is taken down first, so the new views are the
     * ones on screen.
     */
    public void startFloatView(Activity context) {
        mContext = context;
        if (isShowing()) {
            dismiss();
        }
        initView();
        startTimer();
    }

    private void initView() {
        // Inflated without a parent, so the root's size comes from the WRAP_CONTENT width and
        // height set on the window below.
        mFloatLayout = LayoutInflater.from(mContext).inflate(RUtils.addRInfo("layout", "fendatro_service_floatwindow"), null, false);
        mFloatView = (ImageView) mFloatLayout.findViewById(RUtils.addRInfo("id", "img_floatwindows"));
        mImg_reddot = (ImageView) mFloatLayout.findViewById(RUtils.addRInfo("id", "img_reddot"));
        // The ball starts big; the timer started after initView is what later shrinks it.
        isBig = true;
        // The red-dot choice is posted to the main thread, so it can run after showPop has already
        // shown the window with the layout's default image.
        SDK.getInstance().runOnMainThread(mContext, new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    /**
                     * 查看缓存中的红点状态
                     */
                    Application application = SDK.getInstance().getApplication();
                    String name = SDK.getInstance().getUser().getUsername();
                    boolean isRed = getMaxIdState(application, name);
                    isRedPoint = isRed;
                    Log.i("getMaxIdState isRedPoint = " + isRedPoint);
                    // No cached unread entry for the current username gives a plain big ball; an
                    // unread entry gives a red dot only when the config's MCus is 1.
                    if (!isRed) {
                        FloatView.this.isRed = false;
                        setImg(ImgType.BIG);
                    } else if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                        Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                        if (infoBean.getConfig().getMCus() == 1) {
                            FloatView.this.isRed = true;
                            setImg(ImgType.BIGRED);
                        } else {
                            FloatView.this.isRed = false;
                            setImg(ImgType.BIG);
                        }
                    }
                }
            }
        });


        // The window is anchored to the first child of the decor view; showPop returns early until
        // this is set.
        ViewGroup dectorView = (ViewGroup) mContext.getWindow().getDecorView();
        mParentView = dectorView.getChildAt(0);

        // The touch handler gets mHandler and this window, so drags and edge snaps come back as
        // the messages handled below.
        FloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);
        mFloatView.setOnTouchListener(FloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clicks on a shrunken ball are ignored. The unread state is read fresh from the
                // cache each time rather than taken from the red-dot fields.
                if (!mIsFloatViewSmall) {
                    LogReportUtils.getDefault().onReportInterval("150");
                    UserCenterDialog userCenterDialog = new UserCenterDialog();
                    Application application = SDK.getInstance().getApplication();
                    String name = SDK.getInstance().getUser().getUsername();
                    boolean isRed = getMaxIdState(application, name);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLocalCustomRedDot", isLocalCustomRedDot);
                    bundle.putBoolean("isLocalMsgRedDot", isRed);
                    userCenterDialog.setArguments(bundle);
                    userCenterDialog.show(mContext.getFragmentManager(), "userCenterDialog");
                }
            }
        });

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        showPop();
    }

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructed this FloatView.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the layout again and clears the popup flag in the touch handler; the
                // countdown restarts only if the ball is still big.
                case 10017:
                    if (!mIsFloatViewSmall) {
                        startTimer();
                    }
                    mFloatLayout.setVisibility(View.VISIBLE);
                    FloatViewOntouch.getInstance().setIsPopShow(false);

                    break;
                // Grows the ball: the image is set on the main thread while the flags and timer
                // restart happen right away in this handler.
                case FloatViewOntouch.HANDLER_FLOAT_BIG:
                    SDK.getInstance().runOnMainThread(mContext, new Runnable() {
                        public void run() {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                isBig = true;
                                mContext.getResources();
                                if (isRedPoint) {
                                    Log.i("HANDLER_FLOAT_SMALL  isRedPoint = true");
                                    if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                                        Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                                        // Unlike initView, either MCus or SCus being 1 keeps the
                                        // dot here. With no initialation info the image is left
                                        // unchanged.
                                        if (infoBean.getConfig().getMCus() == 1 || infoBean.getConfig().getSCus() == 1) {
                                            FloatView.this.isRed = true;
                                            setImg(ImgType.BIGRED);
                                        } else {
                                            FloatView.this.isRed = false;
                                            setImg(ImgType.BIG);
                                        }
                                    }
                                } else {
                                    FloatView.this.isRed = false;
                                    setImg(ImgType.BIG);
                                }
                            }

                            if (isPopInRight) {
                                // At the right edge the window is moved so its right side touches
                                // the screen edge; the y value comes from the touch handler's last
                                // release position.
                                final int x = RUtils.getScreenWidth(mContext) - getContentView().getWidth();
                                update(x, FloatViewOntouch.getInstance().lastUpY, -1, -1);
                            }
                        }

                        ;
                    });
                    // Cleared here so the next timer run and clicks treat the ball as big again.
                    mIsFloatViewSmall = false;
                    FloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();
                    break;
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    break;
                case 10020:
                    mIsPopMenuShow = true;
                    FloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case 10025:
                    mIsPopMenuShow = false;
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();
                    break;

                case FloatViewOntouch.HANDLER_FLOAT_LEFT:
                    isPopInRight = false;
                    startTimer();
                    break;
                case FloatViewOntouch.HANDLER_FLOAT_RIGHT:
                    isPopInRight = true;
                    startTimer();
                    break;
                case FloatViewOntouch.HANDLER_STOP_TIMER:
                    cancelTimer();
                    break;
                case 10024:
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;

                default:
                    break;
            }
            // Runs after every case, so a timer started above is stopped again while the popup
            // menu is showing.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }

        ;
    };

    /**
     * Restarts the shrink countdown from zero, replacing any running timer so only one counts at a
     * time.
     */
    private void startTimer() {
        // The touch handler is told the ball is big before counting starts; it is told small again
        // at tick 28.
        FloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (!mIsFirLogin) {
            FloatViewOntouch.getInstance().isStartTimer(true);
        } else {
            mIsFirLogin = false;
        }
        mTimer = new Timer();
        // Ticks run on the Timer's own thread, so every view change is posted through
        // runOnMainThread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Tick 28 (about 2.8 s) warns the touch handler two ticks before the image
                // actually shrinks.
                if (++mCnt == 28) {
                    FloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                // With a 100 ms period, 30 ticks is 30 × 100 = 3000 ms.
                if (mCnt >= 30) {   //定时3秒悬浮球变小
                    // Set on the timer thread before the image change, so sethongbao already sees
                    // the small state.
                    isBig = false;
                    SDK.getInstance().runOnMainThread(mContext, new Runnable() {
                        public void run() {
                            if (isRedPoint) {
                                if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                                    Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                                    if (infoBean.getConfig().getMCus() == 1 || infoBean.getConfig().getSCus() == 1) {
                                        FloatView.this.isRed = true;
                                        setImg(ImgType.SMALLRED);
                                    } else {
                                        FloatView.this.isRed = false;
                                        setImg(ImgType.SMALL);
                                    }
                                }
                            } else {
                                FloatView.this.isRed = false;
                                setImg(ImgType.SMALL);
                            }


                            // Set only after the small image is applied, so clicks still open the
                            // user center until the ball has really shrunk.
                            mIsFloatViewSmall = true;
                            if (isPopInRight) {
                                getContentView().measure(0, 0);
                                // The shift uses 80/162 of the current width, with multiplication
                                // before integer division: a width of 162 px on a 1080 px screen
                                // gives 1080 − 80 = 1000.
                                final int x = RUtils.getScreenWidth(mContext) - getContentView().getWidth() * 80 / 162;
                                update(x, FloatViewOntouch.getInstance().lastUpY, -1, -1);
                            }
                        }

                    });

                    // Cancels its own timer after the shrink is posted, so the ball is shrunk once
                    // per countdown.
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    /**
     * Does nothing unless startFloatView has set mContext. It takes the window down, resets
     * position and touch state and stops the countdown, but keeps the views and the instance.
     */
    public void onDestroyFloatView() {
        if (mContext != null) {
            if (isShowing()) {
                dismiss();
            }
            SDK.getInstance().celarActivityRoleData();
            mPosition = POSITIONLEFT;
            FloatViewOntouch.getInstance().setIsPopShow(false);
            FloatViewOntouch.getInstance().onDestory();
            mIsFloatViewSmall = false;
            cancelTimer();
        }
    }

    public void showPop() {
        Log.i("showPop");
        // Skips when startFloatView has not run yet or the window is already on screen, so
        // repeated calls do not stack windows.
        if (mParentView == null || isShowing()) {
            return;
        }
        // Below API 24 the window is centered vertically on the left edge and the touch handler's
        // y values are left as they are.
        if (Build.VERSION.SDK_INT < 24) {
            showAtLocation(mParentView, Gravity.LEFT, 0, 0);
        } else {
            // From API 24 the ball starts a third of the way down: a 1920 px tall screen gives y =
            // 640. That y is stored as the touch handler's last and target position.
            int y = (int) (RUtils.getScreenHeight(SDK.getInstance().getActivity()) / 3.0f);
            showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0, y);
            FloatViewOntouch.getInstance().lastUpY = y;
            FloatViewOntouch.getInstance().thisDestinationY = y;
        }
        // The window stays shown but the ball is hidden when floating view display is turned off.
        if (!BaseInfo.isShowFloatView) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ball, then after 100 ms asks the touch handler to move it, posting that call to
     * the view's thread.
     */
    public void resumePop() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.VISIBLE);
            ResumeTimer = new Timer();
            ResumeTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mFloatView.post(new Runnable() {

                        @Override
                        public void run() {
                            FloatViewOntouch.getInstance().floatViewToGo();
                        }
                    });
                    cancel();
                }
            }, 100);
        }
    }

    public void setRedPoint(boolean isRedPoint) {
    }

    /**
     * isBig and isRed track the image currently shown and are read by sethongbao to redraw it.
     * isRedPoint holds the unread state that the timer and the handler use to choose a dot.
     */
    private boolean isRed;
    private boolean isBig;
    private boolean isRedPoint;

    public void ondismiss() {
        if (mFloatView == null) {
            return;
        }
        mFloatView.setVisibility(View.INVISIBLE);
    }

    public void showFloatView() {
        if (mFloatView == null) {
            return;
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView() {
        if (mFloatView == null) {
            return;
        }
        mFloatView.setVisibility(View.GONE);
    }

    /**
     * Registered with EventBus in the constructor; the lock on FloatView.class keeps two events
     * from interleaving their flag updates.
     */
    public void onEventMainThread(RedDotInFloatViewEvent event) {
        synchronized (FloatView.class) {
            Log.i("onEventMainThread RedDotInFloatViewEvent , this.isRedPoint = " + event.isRedDot());
            // A cleared dot resets all three red-dot flags and keeps the ball's current size.
            // isRed is updated even when the views do not exist yet.
            if (!event.isRedDot()) {
                isRed = false;
                if (mFloatView != null) {
                    isLocalCustomRedDot = false;
                    isLocalMsgRedDot = false;
                    isRedPoint = false;
                    if (mIsFloatViewSmall) {
                        isBig = false;
                        setImg(ImgType.SMALL);
                    } else {
                        isBig = true;
                        setImg(ImgType.BIG);
                    }
                }
            } else {
                isRed = true;
                if (mFloatView != null) {
                    Log.i("onEventMainThread RedDotInFloatViewEvent , this.isRedPoint = true");
                    isRedPoint = true;
                    // The local custom and message flags change only when the event carries the
                    // matching sub-event, so a missing one keeps its previous value.
                    if (event.getCustomRedDotEvent() != null) {
                        isLocalCustomRedDot = event.getCustomRedDotEvent().isRedDot();
                    }
                    if (event.getMsgRedDotEvent() != null) {
                        isLocalMsgRedDot = event.getMsgRedDotEvent().isReadDot();
                    }
                    if (mIsFloatViewSmall) {
                        isBig = false;
                        setImg(ImgType.SMALLRED);
                    } else {
                        isBig = true;
                        setImg(ImgType.BIGRED);
                    }
                }
            }
        }

    }

    /**
     * Looks up the cached account list by exact name and returns the unread flag of the first
     * match; an empty list or no match gives false.
     */
    private boolean getMaxIdState(Context context, String name) {
        List<MaxIdAccount> maxIdAccountList = MaxIdFileUtil.getInfoFormCache(context);
        for (int i = 0; i < maxIdAccountList.size(); i++) {
            MaxIdAccount maxIdAccount = maxIdAccountList.get(i);
            if (maxIdAccount.getAccount().equals(name)) {
                return maxIdAccount.getMaxIdWraper().isUnRead();
            }
        }
        return false;
    }

    private boolean isHongBaoOpen() {
        // True when either status equals 1 and activity_type is "21"; that case makes setImg load
        // a bitmap instead of the drawable.
        if (((BaseInfo.activity_status == 1 || BaseInfo.status == 1) && BaseInfo.activity_type.equals("21"))) {
            return true;
        }
        return false;
    }

    /**
     * Redraws the image from the current isBig and isRed values; exactly one of the four checks
     * matches.
     */
    public void sethongbao() {
        if (mFloatView == null)
            return;

        mFloatView.setBackgroundResource(0);

        if (isBig && isRed) {
            setImg(ImgType.BIGRED);
        }
        if (isBig && !isRed) {
            setImg(ImgType.BIG);
        }
        if (!isBig && !isRed) {
            setImg(ImgType.SMALL);
        }
        if (!isBig && isRed) {
            setImg(ImgType.SMALLRED);
        }
    }

    public enum ImgType {
        BIG, SMALL, BIGRED, SMALLRED
    }

    /**
     * Must run on the main thread after initView, as it changes view layout params and images
     * directly.
     */
    private void setImg(ImgType imgType) {
        mFloatView.setBackgroundResource(0);

        RelativeLayout.LayoutParams redP = (RelativeLayout.LayoutParams) mImg_reddot.getLayoutParams();
        RelativeLayout.LayoutParams flolP = (RelativeLayout.LayoutParams) mFloatView.getLayoutParams();

        int floY = flolP.height;
        int floX = flolP.width;

        // A ball laid out at exactly 50 × 50 dp counts as big and any other size counts as small,
        // so resizing happens only when the size class changes.
        boolean isOriginalBig = (50 == RUtils.px2dip(SDK.getInstance().application, floX) &&                50 == RUtils.px2dip(SDK.getInstance().application, floY));

        if (imgType.equals(ImgType.BIG)) {
            // Going big from small sets 50 dp; a ball that is already big keeps its size.
            if (!isOriginalBig) {
                flolP.height = RUtils.dip2px(SDK.getInstance().application, 50.0);
                flolP.width = RUtils.dip2px(SDK.getInstance().application, 50.0);
            }
            mImg_reddot.setVisibility(View.GONE);
        } else if (imgType.equals(ImgType.BIGRED)) {
            // The dot is set to 20 dp only together with the ball's resize, so BIG to BIGRED shows
            // the dot at whatever size it already has.
            if (!isOriginalBig) {
                flolP.height = RUtils.dip2px(SDK.getInstance().application, 50.0);
                flolP.width = RUtils.dip2px(SDK.getInstance().application, 50.0);
                redP.height = RUtils.dip2px(SDK.getInstance().application, 20.0);
                redP.width = RUtils.dip2px(SDK.getInstance().application, 20.0);
            }
            mImg_reddot.setVisibility(View.VISIBLE);
        } else if (imgType.equals(ImgType.SMALL)) {
            // A small ball that is already not 50 dp keeps its size; only a big one is set to 30
            // dp.
            if (isOriginalBig) {
                flolP.height = RUtils.dip2px(SDK.getInstance().application, 30.0);
                flolP.width = RUtils.dip2px(SDK.getInstance().application, 30.0);
            }
            mImg_reddot.setVisibility(View.GONE);
        } else {
            // SMALLRED shrinks the ball to 30 dp and the dot to 10 dp only when coming from the
            // big size.
            if (isOriginalBig) {
                flolP.height = RUtils.dip2px(SDK.getInstance().application, 30.0);
                flolP.width = RUtils.dip2px(SDK.getInstance().application, 30.0);
                redP.height = RUtils.dip2px(SDK.getInstance().application, 10.0);
                redP.width = RUtils.dip2px(SDK.getInstance().application, 10.0);
            }
            mImg_reddot.setVisibility(View.VISIBLE);
        }

        // Only the ball's params are reapplied; the dot's params were changed in place on the
        // object its view holds.
        mFloatView.setLayoutParams(flolP);

        // The image is chosen again on every call, so a change in the activity status takes effect
        // on the next size or dot change.
        if (isHongBaoOpen()) {
            Bitmap bitmap = HBFileUtils.get(BaseInfo.logo_url_big);
            mFloatView.setImageBitmap(bitmap);
        } else {
            mFloatView.setImageResource(RUtils.addRInfo("drawable", "fendatro_toolbar_normalbtn"));
        }
    }
}
