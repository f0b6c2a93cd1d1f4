package com.fendatro.sdk.utils.permissions;

import androidx.fragment.app.DialogFragment;

/**
 * 权限说明弹窗（androidx 的 DialogFragment）
 */
public class RationaleDialogFragmentCompat extends DialogFragment {
}
