/*
 * Drop-down list of years or months for the pay record dialog. The constructor builds both lists
 * once. setDateType stores which list is wanted, then calls initData. initView binds one adapter
 * to the list, chooses the year list or the month list by comparing dateType to "year", and
 * applies the size passed to the constructor. Tapping a row posts an EventInt with its position
 * and closes the popup, so the receiver maps that position back through the same list order.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendatro.demo.eventbus.EventInt;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectPayRecordPop extends BasePopupWindow {
    private ListView fendatro_ls_select_payrecord_data;
    private List<String> yearList;//年份集合
    private List<String> moonList;//月份集合
    private CommonAdapter<String> commonAdapter;

    private String dateType;
    /**
     * Stored by the constructor and applied in initView.
     */
    private int width;
    private int height;

    public SelectPayRecordPop(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        this.height = height;
        Log.i("pop width : " + width);
        Log.i("pop height : " + height);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        getList(currentYear);
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
        initData();
    }

    /**
     * Months run "01月" to "12月", so index i is month i + 1. Years run down from the current year
     * to 2015, one entry per year: when the current year is 2015 + 2 the list is current, current
     * - 1, 2015. The year list is empty before 2015.
     */
    private void getList(int currentYear) {
        yearList = new ArrayList<>();
        moonList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            String value = (i < 10 ? "0" + i : i + "") + "月";
            moonList.add(value);
        }

        for (int i = 0; i <= currentYear - 2015; i++) {
            String value = currentYear - i + "年";
            yearList.add(value);
        }
    }

    @Override
    public void initView(View view) {
        fendatro_ls_select_payrecord_data = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_ls_select_payrecord_data"));
        // Each row sets its text to the item and its colour to the shared black text colour.
        commonAdapter = new CommonAdapter<String>(activity, RUtils.addRInfo("layout", "fendatro_item_select_payrecord_date")) {
            @Override
            public void convert(ViewHolder holder, String item, int position,View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_select_payrecord_data"), item);
                holder.setTextColorRes(RUtils.addRInfo("id", "fendatro_tv_select_payrecord_data"), RUtils.addRInfo("color", "fendatro_dec_text_black_color"));
            }
        };
        fendatro_ls_select_payrecord_data.setAdapter(commonAdapter);


        fendatro_ls_select_payrecord_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is posted, not the text; the dialog rebuilds the year or month
                // from it.
                EventBus.getDefault().post(new EventInt(position));
                dismiss();
            }
        });
        // initView reads dateType, so it must be set first; any value other than "year" shows
        // months.
        commonAdapter.setDatas(dateType.equals("year") ? yearList : moonList);
        setWidth(width);
        setHeight(height);
        ColorDrawable drawble = new ColorDrawable(Color.WHITE);
        // A focusable PopupWindow with a background drawable takes focus and closes on touches
        // outside it.
        setFocusable(true);
        setBackgroundDrawable(drawble);
    }


    @Override
    public String getLayoutId() {
        return "fendatro_pop_select_payrecord_date";
    }
}
