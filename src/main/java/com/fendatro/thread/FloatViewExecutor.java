/*
 * Updates the current account's unread-message flag in the cached max_id list, off the calling
 * thread.
 */
package com.fendatro.thread;

import android.app.Application;

import com.fendatro.SDK;
import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;
import com.fendatro.sdk.model.SDKUser;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 悬浮球相关的后台任务（读写 max_id.ini）
 */
public class FloatViewExecutor {

    /**
     * One thread runs the tasks in order, so two updates never interleave their read and write of
     * the file.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 设置当前账号消息的未读状态，false 即已读，悬浮球不再因消息冒红点
     */
    public static void setMaxIdState(final boolean isUnRead) {
        final Application application = SDK.getInstance().getApplication();
        final SDKUser user = SDK.getInstance().getUser();
        // Without an application or a signed-in user there is nothing to update.
        if (application == null || user == null) {
            return;
        }
        // Captured now, so an account switch before the task runs does not change its target.
        final String account = user.getUsername();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<MaxIdAccount> maxIdAccountList = MaxIdFileUtil.getInfoFormCache(application);
                for (int i = 0; i < maxIdAccountList.size(); i++) {
                    MaxIdAccount maxIdAccount = maxIdAccountList.get(i);
                    if (maxIdAccount.getAccount().equals(account)) {
                        maxIdAccount.getMaxIdWraper().setUnRead(isUnRead);
                        // The whole list is written back, and only when the account was found; the
                        // first match ends the loop.
                        MaxIdFileUtil.putMax_id(application, maxIdAccountList);
                        break;
                    }
                }
            }
        });
    }
}
