package com.fendatro.sdk.utils.permissions;

import android.app.DialogFragment;

/**
 * 权限说明弹窗（android.app 的 DialogFragment）
 */
public class RationaleDialogFragment extends DialogFragment {
}
