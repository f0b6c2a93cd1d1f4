/*
 * Lets the user pick a year and month for pay records and posts the choice over EventBus. Tapping
 * the year or month row records dateType and drops SelectPayRecordPop below that row. The popup
 * posts an EventInt with the tapped position, which onEvent turns into a year (current year minus
 * position) or a month (position plus one), updating both the label and yearAndMoon. The confirm
 * button posts yearAndMoon and dismisses. The dialog registers with EventBus in initView and
 * unregisters in onDismiss, and it creates the popup only after the year row's first layout.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.demo.eventbus.EventDoubleInt;
import com.fendatro.demo.eventbus.EventInt;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

import java.util.Calendar;

public class SelectPayRecordDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Both keys are compared with equals; the popup tests against the literal "year", so YEAR must
     * keep that value.
     */
    public static final String YEAR = "year";
    public final String MOON = "moon";
    private SelectPayRecordPop mPayRecordPop;

    private ImageView fendatro_iv_close_dia;
    private RelativeLayout fendatro_rl_select_year;
    private TextView fendatro_tv_select_year;
    private RelativeLayout fendatro_rl_select_moon;
    private TextView fendatro_tv_select_moon;
    private Button fendatro_btn_getselect_payrecord_date;
    private TextView fendatro_tv_top_title;
    /**
     * Chosen year and 1-based month, defaulting to the current ones; this object is what the
     * confirm button posts.
     */
    private EventDoubleInt yearAndMoon;
    /**
     * Null until a row is tapped; onEvent and onClick call equals on it.
     */
    private String dateType = null;

    /**
     * Sizes the window from the longer screen side, so 1920x1080 in landscape and 1080x1920 in
     * portrait both give 864x672.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (dm.widthPixels > dm.heightPixels) {
            window.setLayout((int) (dm.widthPixels * 0.45), (int) (dm.widthPixels * 0.35));
        } else {
            window.setLayout((int) (dm.heightPixels * 0.45), (int) (dm.heightPixels * 0.35));
        }

    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDismiss so onEvent stops once the dialog closes.
        EventBus.getDefault().register(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils
                .addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fendatro_rl_select_year = (RelativeLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_rl_select_year"));
        fendatro_rl_select_moon = (RelativeLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_rl_select_moon"));
        fendatro_tv_select_year = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_select_year"));
        fendatro_tv_select_year.setTextColor(getResources().getColor(RUtils.addRInfo("color", "fendatro_dec_text_black_color")));
        fendatro_tv_select_year.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        fendatro_tv_select_moon = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_select_moon"));
        fendatro_tv_select_moon.setTextColor(getResources().getColor(RUtils.addRInfo("color", "fendatro_dec_text_black_color")));
        // Calendar.MONTH is zero-based, so 2 becomes "03月" and 10 becomes "11月"; only values of 9
        // and above skip the leading zero.
        fendatro_tv_select_moon.setText(Calendar.getInstance().get(Calendar.MONTH) >= 9 ? (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月" : "0" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
        Log.i("月 ：" + Calendar.getInstance().get(Calendar.MONTH) + "1");
        fendatro_btn_getselect_payrecord_date = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_getselect_payrecord_date"));
        fendatro_btn_getselect_payrecord_date.setOnClickListener(this);

        fendatro_rl_select_year.setOnClickListener(this);
        fendatro_rl_select_moon.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));

        // Channels 1 and 68 keep the layout's style; every other channel gets a solid blue title
        // and button. gChannelId must not be null here.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {//渠道1和68保持默认样式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fendatro_tv_top_title.setBackground(null);
            }
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_getselect_payrecord_date.setBackgroundColor(0xff3389ec);
        }


        // The row's width is only known after layout, and it is used for both popup width and
        // height; until this runs mPayRecordPop is null.
        fendatro_rl_select_year.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPayRecordPop = new SelectPayRecordPop(getActivity(), fendatro_rl_select_year.getWidth(), fendatro_rl_select_year.getWidth());
                fendatro_rl_select_year.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Keeps an earlier selection if initView runs again on the same instance.
        if (yearAndMoon == null) {
            yearAndMoon = new EventDoubleInt();
            yearAndMoon.setYear(Calendar.getInstance().get(Calendar.YEAR));
            yearAndMoon.setMoon(Calendar.getInstance().get(Calendar.MONTH) + 1);
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        Log.e(tag);

    }

    /**
     * The year and month rows set dateType and fall through to the popup code; the confirm button
     * posts, dismisses and returns before reaching it.
     */
    @Override
    public void onClick(View v) {
        if (v == fendatro_rl_select_year) {
            dateType = YEAR;
        } else if (v == fendatro_rl_select_moon) {
            dateType = MOON;
        } else if (fendatro_btn_getselect_payrecord_date == v) {
            EventBus.getDefault().post(yearAndMoon);
            dismiss();
            return;
        }

        // MOON is anything but "year" to the popup, so it shows the month list.
        mPayRecordPop.setDateType(dateType);
        mPayRecordPop.showAsDropDown(dateType.equals(YEAR) ? fendatro_rl_select_year : fendatro_rl_select_moon);
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_select_payrecord_date";
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each EventInt posted, here from the popup. Year position 0 is the
     * current year and 2 is two years back; month position 0 gives "01月" and month 1, and 9 gives
     * "10月".
     */
    public void onEvent(EventInt event) {
        if (dateType.equals(YEAR)) {
            fendatro_tv_select_year.setText(Calendar.getInstance().get(Calendar.YEAR) - event.getPosition() + "年");
            yearAndMoon.setYear(Calendar.getInstance().get(Calendar.YEAR) - event.getPosition());
        } else if (dateType.equals(MOON)) {
            fendatro_tv_select_moon.setText(event.getPosition() >= 9 ? event.getPosition() + 1 + "月" : "0" + (event.getPosition() + 1) + "月");
            yearAndMoon.setMoon(event.getPosition() + 1);
        }
    }
}
