/*
 * Shows a gift code and copies it to the clipboard. The code comes only from the one-argument
 * constructor; the no-arg constructor leaves it null. The copy button puts the code on the
 * clipboard as plain text, toasts and dismisses. The close icon dismisses through onClick. For
 * channels other than "1" and "68", the title and copy button get a fixed background color.
 */
package com.fendatro.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

public class GetGiftCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_giftcode,fendatro_tv_top_title;
    private Button fendatro_getgiftcode_copy;
    private ImageView fendatro_iv_close_dia;
    /**
     * Not saved to fragment arguments, so an instance built with the no-arg constructor shows and
     * copies null.
     */
    private String code;

    public GetGiftCodeDialog(String code) {
        this.code = code;
    }

    public GetGiftCodeDialog() {
    }


    @Override
    public void initView(View view) {
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_giftcode = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_giftcode"));
        fendatro_tv_giftcode.setText(code);
        fendatro_getgiftcode_copy = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_getgiftcode_copy"));
        fendatro_getgiftcode_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("fendatro_getgiftcode_copy", "code=" + code);
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                // "kkk" is only the clip's description label; the copied content is the code.
                ClipData textCd = ClipData.newPlainText("kkk", code);
                clipboard.setPrimaryClip(textCd);
                Toast.makeText(mContext, "复制成功！", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // On API 16 and above, the title's background drawable is cleared first, and then both
        // views get the same solid color.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fendatro_tv_top_title.setBackground(null);
            }
            fendatro_tv_top_title.setBackgroundColor(0xff3389EC);
            fendatro_getgiftcode_copy.setBackgroundColor(0xff3389EC);
        }
    }

    /**
     * Only the close icon uses this listener, because the copy button has its own.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_getgift_code";
    }
}
