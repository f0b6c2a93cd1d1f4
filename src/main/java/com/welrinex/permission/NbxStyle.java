/*
 * Selects how permission explanations are shown; NbxViewControl checks only for SingleDialogDesc.
 */
package com.welrinex.permission;

/**
 * 显示样式
 */
public enum NbxStyle {
    NoDesc,
    SingleDialogDesc,
    AddedDesc;
}
