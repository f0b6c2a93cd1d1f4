/*
 * Base class for SDK dialogs. It inflates a layout named by the subclass, gives the window a
 * transparent background and no title, and resizes the window on each onStart based on the
 * screen's shorter side. show and dismiss fall back to their state-loss variants once the
 * FragmentManager has saved state, and swallow exceptions. onInflateFinishReport sends exposure
 * actions through LogReportUtils on the first layout pass during which the fragment is visible.
 */
package com.fendatro.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.utils.RUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public abstract class BaseDialogFragment extends DialogFragment {
    protected static final float ALPHA = 1f;

    /**
     * Activity Context
     * 进行对Activity绑定 为提供Activity相关数据
     */
    public Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView and onStart both read mContext, so it must be set before either runs.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (getDialog() != null && window != null) {
            // The custom window animation is applied only on Android 10 (Q) and later. Earlier
            // versions keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setWindowAnimations(RUtils.addRInfo("style", "fendatro_sec_dialog_animations"));
            }
            window.setBackgroundDrawable(new ColorDrawable(0x00));
        }
        // The layout id is resolved at runtime from the name returned by getLayoutId.
        View view = inflater.inflate(RUtils.addRInfo(mContext, "layout", getLayoutId()), container);

        // Feature Dialog.Window
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView runs before the view is returned, so subclasses wire their views here, and
        // those fields are ready once onCreateView completes.
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen widthPixels > heightPixels == > 横屏
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both sizes come from the shorter screen side. A 1080x2340 portrait screen gives
            // 864x1026; a 2340x1080 landscape screen gives 972x1026.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (0.9 * dm.heightPixels), (int) (0.95 * dm.heightPixels));
            } else
                getDialog().getWindow().setLayout((int) (0.8 * dm.widthPixels), (int) (0.95 * dm.widthPixels));
        }

    }

    private int getNavigationBarHeight() {
        int result = 0;
        if (hasNavBar()) {
            final Resources res = mContext.getResources();
            @SuppressLint("DiscouragedApi") final int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    private boolean hasNavBar() {
        Resources res = mContext.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(mContext).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                @SuppressWarnings("JavaReflectionMemberAccess")
                final Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (final Throwable e) {

            }
        }
        return sNavBarOverride;
    }

    public abstract void initView(View view);

    public abstract String getLayoutId();

    /**
     * Nothing is reported at call time. A listener is registered and reports each action on a
     * later layout pass.
     */
    protected void onInflateFinishReport(View rootView,
                                         final String... actions) {
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new onInflateListener(rootView, actions));
    }

    protected void onInflateFinishReport(View rootView, JSONObject extension,
                                         final String... actions) {
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new onInflateListener(rootView, extension, actions));
    }

    private class onInflateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View mView;
        String[] mActions;
        JSONObject mExtension;

        boolean isReport = false;

        public onInflateListener(View view, final String... actions) {
            mView = view;
            mActions = actions;
        }

        public onInflateListener(View rootView, JSONObject extension,
                                 final String... actions) {
            mView = rootView;
            mActions = actions;
            mExtension = extension;
        }

        @Override
        public void onGlobalLayout() {
            // Layouts that happen while the fragment isn't visible are skipped, and the listener
            // stays registered so a later visible pass still reports.
            if (!isVisible()) return;
            // From API 16 the listener removes itself after reporting. Below that, the isReport
            // flag stops repeat reports, but the listener remains attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                for (String action : mActions) {
                    // When an extension was given, every action is reported with the same
                    // JSONObject.
                    if (mExtension != null)
                        LogReportUtils.getDefault().onReportInterval(action, mExtension);
                    else LogReportUtils.getDefault().onReportInterval(action);
                }
                if (null != mView) mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                if (!isReport) {
                    for (String action : mActions) {
                        if (mExtension != null)
                            LogReportUtils.getDefault().onReportInterval(action, mExtension);
                        else LogReportUtils.getDefault().onReportInterval(action);
                    }
                }
            }
            isReport = true;
        }
    }

    /**
     * 重写DialogFragment的show方法，解决java.lang.IllegalStateException: Can not perform this action after
     * onSaveInstanceState
     */
    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            // Once state is saved, a plain show would throw IllegalStateException, so the fragment
            // is added and committed with state loss allowed.
            if (isStateSaved(manager)) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // 使用commitAllowingStateLoss避免出现java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
                ft.commitAllowingStateLoss();
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // A null fragment manager counts as saved state, so dismissAllowingStateLoss is used
            // in that case.
            if (isStateSaved(getFragmentManager())) {
                // 使用dismissAllowingStateLoss避免出现java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for a null manager. API 26+ uses FragmentManager.isStateSaved. Older versions
     * read the private mStateSaved field by reflection, and if that fails the method returns true,
     * which leads callers to the state-loss variants.
     */
    private boolean isStateSaved(FragmentManager fm) {
        if (fm == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return fm.isStateSaved();
        }
        boolean mStateSaved = true;
        try {
            Field declaredField = fm.getClass().getDeclaredField("mStateSaved");
            declaredField.setAccessible(true);
            mStateSaved = declaredField.getBoolean(fm);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mStateSaved;
    }

}
