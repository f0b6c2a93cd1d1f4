/*
 * Builds a title bar by inflating a layout resource into this RelativeLayout, then reading five
 * custom XML attributes to set the centered title's text, size and color and to hide the left and
 * right icons. Resource and attribute ids are looked up by name through RUtils at run time, not
 * through generated constants. The constructor inflates before it reads attributes, because
 * attribute handling writes into the views that inflation finds. Callers then attach click
 * behaviour to the left icon (dismiss a DialogFragment, or run a callback) and to the right icon.
 */
package com.fendatro.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

import java.lang.reflect.Field;

/**
 * 标题布局
 */
public class TitleView extends RelativeLayout{
    private ImageView icon, tip, start;
    private FrameLayout doingLayout;
    private ImageView leftBack_iv, rightClose_iv;
    private TextView title_tv;


    /**
     * 当在xml中定义了此控件之后，会调用这个构造方法
     * @param context
     * @param attrs
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initData, which writes to title_tv, leftBack_iv and rightClose_iv;
        // reversing the two calls would leave those fields null when they are used.
        initView(context);
        initData(context, attrs);

    }

    /**
     * 设置标题
     * @param textStr
     */
    public void setText(String textStr) {
        // An empty string keeps the current title; textStr must not be null, since isEmpty is
        // called on it directly.
        if (!textStr.isEmpty()){
            title_tv.setText(textStr);
        }
    }


    //初始化数据
    private void initData(Context context, AttributeSet attrs) {
        //获取自定义属性
        int[] custom_attrs = new int[]{RUtils.addRInfo(context,"attr","banner_title"), RUtils.addRInfo(context,"attr","banner_testsize")
        , RUtils.addRInfo(context,"attr","banner_isshowleft"),RUtils.addRInfo(context,"attr","banner_isshowright")
        ,RUtils.addRInfo(context,"attr","banner_textcolor")} ;
        Log.i("custom_attrs"+custom_attrs[0]);
        Log.i("custom_attrs"+custom_attrs[1]);
        Log.i("custom_attrs"+custom_attrs[2]);
        Log.i("custom_attrs"+custom_attrs[3]);
        Log.i("custom_attrs"+custom_attrs[4]);

        // The TypedArray holds one slot per entry of custom_attrs in array order, so each value
        // below is read at the position getIndex finds for its id.
        TypedArray ta = context.obtainStyledAttributes(attrs,custom_attrs);

        Log.i("banner_title indes is "+ getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_title")));
        Log.i("banner_testsize indes is "+ getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_testsize")));
        Log.i("banner_textcolor indes is "+ getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_textcolor")));
        Log.i("banner_isshowleft indes is "+ getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_isshowleft")));
        Log.i("banner_isshowright indes is "+ getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_isshowright")));

        //获取不同的属性
        String title = ta.getString(getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_title")));
        // Size defaults to 12 when the attribute is absent, and setTextSize treats the number as
        // scaled pixels.
        int textSize = ta.getInt(getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_testsize")),12);
        // Color falls back to black when banner_textcolor is not set.
        int textColor = ta.getColor(getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_textcolor")),Color.BLACK);
        boolean isshowleft = ta.getBoolean(getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_isshowleft"))
        ,false);
        boolean isshowright = ta.getBoolean(getIndex(custom_attrs,RUtils.addRInfo(context,"attr","banner_isshowright"))
        ,false);


        //赋值
        if (!TextUtils.isEmpty(title)){
            title_tv.setText(title);
        }
        title_tv.setTextSize(textSize);
        title_tv.setTextColor(textColor);
        // Both icons default to hidden: unless their attribute is true they become INVISIBLE,
        // which keeps their space in the layout, unlike GONE.
        if (!isshowleft){
            leftBack_iv.setVisibility(View.INVISIBLE);
        }
        if (!isshowright){
            rightClose_iv.setVisibility(View.INVISIBLE);
        }

        //释放资源
        ta.recycle();
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views directly under this
        // RelativeLayout, so the returned view is this and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(RUtils.addRInfo(context,"layout","fendatro_banner_top_custom"),this);

        title_tv = (TextView) view.findViewById(RUtils.addRInfo(context,"id","fendatro_banner_title_center_tv"));
        leftBack_iv = (ImageView) view.findViewById(RUtils.addRInfo(context,"id","fendatro_banner_title_left_iv"));
        rightClose_iv = (ImageView) view.findViewById(RUtils.addRInfo(context,"id","fendatro_banner_title_right_iv"));
    }

    //左侧图标，关闭对话框
    public void setDimsiss(final DialogFragment dialogFragment) {

        // The left icon holds a single click listener, so this and setLeftBackCallback replace
        // whichever of them was called earlier.
        leftBack_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

    }

    public interface LeftBackCallback{
        void onBack();
    }

    /**
     * 左侧返回按钮
     * @param leftBackCallback
     */
    public void setLeftBackCallback(final LeftBackCallback leftBackCallback) {

        // Replaces any listener set by setDimsiss; the callback is kept by the listener and must
        // be non-null by the time the icon is clicked.
        leftBack_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBackCallback.onBack();
            }
        });

    }

    public interface RightCloseCallback{
        void onClose();
    }
    /**
     * 右侧关闭按钮
     * @param rightCloseCallback
     */
    public void setRightCloseCallback(final RightCloseCallback rightCloseCallback) {
        // The callback runs on each click of the right icon; calling this again replaces the
        // previous one.
        rightClose_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightCloseCallback.onClose();
            }
        });
    }


    /**
     * Finds the nested class of the app's R class whose simple name equals resourceName, then
     * returns the value of its public static field named variableName cast to int[], the form
     * styleable arrays take; returns null if nothing matches or reflection throws.
     */
    private static int[] getResourceId(Context context, String variableName, String resourceName) {
        try {
            String packageName = context.getPackageName();
            Class<?> c = Class.forName(packageName+".R");
            Class[] classes = c.getClasses();

            for (int i = 0, length = classes.length; i < length; i++) {
                c = classes[i];
                if (c.getSimpleName().equals(resourceName)) {
                    Field[] fields = c.getFields();
                    for (int j = 0, lengthF = fields.length; j < lengthF; j++) {
                        Field field = fields[j];
                        String name = field.getName();
                        if (name.equals(variableName)) {
                            System.out.println(name);
                            return (int[]) field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear search for the position of in: for {a, b, c, d, e} and in equal to c it returns 2. An
     * id that is not found also yields 0, the same result as a match on the first entry.
     */
    private static int getIndex(int[] array, int in) {
        int index=0;
        for(int i =0; i<array.length;i++) {
            if (in ==array[i]) {
                index = i;
                break;
            }
        }
        return index;
    }
}
