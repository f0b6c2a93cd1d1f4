/*
 * Shows a banner ad card with an icon, title, description, detail button and logo, and makes the
 * button wiggle. init, called from the constructor that takes attributes, inflates the layout,
 * binds the child views and starts the first swing. setBannerAnimation restarts itself from each
 * animation's end listener, swinging the button back and forth through one round, then waits and
 * starts a new round. setMediaInfo fills the views from WzAdParams, and banner taps are forwarded
 * to the Callback.
 */
package com.fendatro.advert.ui.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.image.ImageLoader;
import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.common.util.resource.ResourceUtil;

import java.lang.ref.WeakReference;

public class Banner extends RelativeLayout implements View.OnClickListener {
    private ImageView banner_icon;
    private TextView banner_title;
    private TextView banner_content;
    private Button banner_check_detail;
    private ImageView banner_logo;
    private Callback callback;
    private WeakReference<Context> weakReference;

    RotateAnimation animation;
    private Looper looper;
    private Handler handler;
    private Thread countThread;
    /**
     * Counts the swings finished in the current round. Reaching 29 ends the round.
     */
    private int buttonAnimationFinishCount = 0;
    /**
     * Makes the first swing of each round start one second late.
     */
    private boolean firstAnimaion = true;

    public interface Callback {
        void onBannerClick();

        void onButtonClick();
    }

    public Banner(Context context) {
        super(context, null);
        weakReference = new WeakReference<Context>(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        weakReference = new WeakReference<Context>(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout and view ids are looked up through ResourceUtil by type and name strings.
        int layout_id = ResourceUtil.addRInfo(context, "layout", "view_banner");
        layoutInflater.inflate(layout_id, this, true);
        banner_icon = findViewById(ResourceUtil.addRInfo(context, "id", "banner_icon"));
        banner_title = findViewById(ResourceUtil.addRInfo(context, "id", "banner_title"));
        banner_content = findViewById(ResourceUtil.addRInfo(context, "id", "banner_content"));
        banner_logo = findViewById(ResourceUtil.addRInfo(context, "id", "banner_logo"));
        banner_check_detail = findViewById(ResourceUtil.addRInfo(context, "id", "banner_check_detail"));
        // A non-clickable button does not consume taps, so they reach the enclosing views.
        banner_check_detail.setClickable(false);

        setBannerAnimation(0, 20);
    }

    /**
     * Rotates the detail button about its centre from fromDegree to toDegree over 100 ms and holds
     * the end angle. The end listener then picks the next swing.
     */
    private void setBannerAnimation(float fromDegree, float toDegree) {
        animation = new RotateAnimation(fromDegree, toDegree, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillEnabled(true);
        animation.setDuration(100);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                float fromD = 0;
                float toD = 0;
                // In one round, swing 1 goes 0→20, a swing starting at 0 or -20 is followed by
                // 20→-20, and one starting at 20 by -20→20. Swings 2, 4, … 28 start at 20, so
                // after swing 28 the next swing is -20→0, which sets the button upright. When that
                // swing ends, the count reaches 29 and the chain stops.
                buttonAnimationFinishCount++;
                if (buttonAnimationFinishCount >= 29) {
                    fromD = 0;
                    toD = 0;
                    // After the 29 swings, about 2.9 seconds, the view waits 10 seconds, clears
                    // the count and starts a new round. Because firstAnimaion is set again, that
                    // round also begins with the one-second offset.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buttonAnimationFinishCount = 0;
                            setBannerAnimation(0, 20);
                        }
                    }, 10000);
                    firstAnimaion = true;
                } else if (fromDegree == 0 || fromDegree == -20) {
                    fromD = 20;
                    toD = -20;
                } else if (fromDegree == 20) {
                    fromD = -20;
                    toD = 20;
                    if (buttonAnimationFinishCount == 28) {
                        toD = 0;
                    }
                } else {
                    Log.i("ungo");
                    fromD = 0;
                }
                if (buttonAnimationFinishCount < 29) {
                    setBannerAnimation(fromD, toD);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (firstAnimaion) {
            firstAnimaion = false;
            animation.setStartOffset(1000);
        }
        banner_check_detail.startAnimation(animation);
    }


    @Override
    public void onClick(View v) {
        callback.onBannerClick();
    }

    public void onDestroy() {
        Log.i("animation onDestroy");
        // Cancels the running swing and clears the field.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (looper != null) {
            looper.quitSafely();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Needs the views bound by init. The texts come from the card fields, and the icon and logo
     * are loaded by URL through ImageLoader.
     */
    public void setMediaInfo(WzAdParams info) {
        banner_title.setText(info.getCardTitle());
        banner_content.setText(info.getCardDescribe());
        banner_check_detail.setText(info.getCardButtonName());
        String cardIconUrl = info.getCardIconUrl();
        ImageLoader.getInstance().loadImage(cardIconUrl, banner_icon, true);
        String logoUrl = info.getSubIconUrl();
        Log.i("logoUrl = " + logoUrl);
        ImageLoader.getInstance().loadImage(logoUrl, banner_logo, true);
    }
}
