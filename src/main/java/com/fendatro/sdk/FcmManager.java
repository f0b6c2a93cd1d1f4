/*
 * Decides whether to show a notice dialog for a server response. It also keeps a static map of
 * open dialog fragments, keyed by tag, so a new notice is not stacked over an open one. A response
 * arrives either as JSON or as a BaseData plus AuthenMsg pair, which makeHeartBeat merges into a
 * HeartBeat. Both paths end in show. Its return value is false only when an accepted response has
 * a use_heart other than 1, and true in every other case.
 */
package com.fendatro.sdk;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.model.AuthenMsg;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.HeartBeat;

import java.util.HashMap;
import java.util.Map;

public class FcmManager {
    private static FcmManager instance;
    /**
     * Static and private, so only this class changes it. Entries leave only through
     * removeFragments, not when a dialog closes by itself.
     */
    private static Map<String, DialogFragment> fragments = new HashMap<>();
    public static FcmManager getInstance()
    {
        if (instance == null)
        {
            instance = new FcmManager();
        }
        return instance;
    }
    /**
     * If the tag already holds a fragment, it returns false and keeps the old entry, so the first
     * one registered wins.
     */
    public synchronized boolean addFragment(String type,DialogFragment dialogFragment){
        if(fragments.get(type)!=null) return false;
        fragments.put(type,dialogFragment);
        return true;

    }
    /**
     * Returns null when nothing is stored under the tag.
     */
    public synchronized DialogFragment getFragment(String type){
        if(fragments.get(type)!=null) return fragments.get(type);
        return null;
    }

    public <T extends BaseData, D extends AuthenMsg> void openFcmNotice(T baseData, D authenMsg){
         // Ignores the call if either argument is null. The result of show is dropped on this
         // path.
         if(baseData==null || authenMsg==null) return;
         HeartBeat heartBeat = makeHeartBeat(baseData,authenMsg);
         show(heartBeat);
    }

    /**
     * 弹窗逻辑
     * @param json
     */
    public boolean openFcmNotice(String json){
        // Empty JSON and parse failures both return true, the same result as a response that needs
        // no action.
        if(!TextUtils.isEmpty(json)){
            try {
                HeartBeat heartBeat = JsonUtils.fromJson(json, HeartBeat.class);
                return show(heartBeat);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }
    private boolean show(HeartBeat heartBeat){
        if(heartBeat == null) return true;
        if(heartBeat.getInfo() == null) return true;
        // Only ret values 1 and 100002 go further. Any other code returns true without a dialog.
        if(heartBeat.getRet()!= 100002 && heartBeat.getRet()!=1) return true;
        HeartBeat.InfoBean infoBean =  heartBeat.getInfo();
        // A notice needs all three: is_sm_pop equal to 1, at least one button, and a non-empty
        // message.
        if(infoBean.getIs_sm_pop()==1
                && infoBean.getSm_buttons().size()>0
                    && !TextUtils.isEmpty(infoBean.getSm_message()))
        {
                // Checks buttons in order. A btn_autonym or btn_submit_logout button closes any
                // open notice and authentication dialogs and ends the check. A different button
                // found first, while either dialog is open, cancels the new notice. For example,
                // buttons [btn_x, btn_autonym] with a notice open return true at btn_x, before
                // btn_autonym is seen.
                for(String bt:infoBean.getSm_buttons()){
                    if(bt.equals("btn_autonym")||bt.equals("btn_submit_logout")){
                        removeFragments();
                        break;
                    }else{
                        if(fragments.get("authenticationNoticeDialogn")!=null
                          || fragments.get("authenticationDialog")!=null)
                        {
                            return true;
                        }
                    }
                }
            AuthenticationNoticeDialogn authenticationNoticeDialogn = new AuthenticationNoticeDialogn();
            // Stored under the same tag that show uses, so later responses can find and close it.
            addFragment("authenticationNoticeDialogn",authenticationNoticeDialogn);
            Bundle bundle = new Bundle();
            // The whole HeartBeat is passed as the dialog argument through putSerializable, so
            // HeartBeat has to be Serializable.
            bundle.putSerializable("heartBeat", heartBeat);
            authenticationNoticeDialogn.setArguments(bundle);
            authenticationNoticeDialogn.show(SDK.getInstance().getActivity().getFragmentManager(), "authenticationNoticeDialogn");

        }
         // This check runs whether or not a dialog was shown.
         if(heartBeat.getInfo().getUse_heart()!=1){
                return false;
         }
        return true;
    }
    private void removeFragments(){
        AuthenticationNoticeDialogn authenticationNoticeDialogn = (AuthenticationNoticeDialogn)fragments.get("authenticationNoticeDialogn");
        AuthenticationDialog authenticationDialog = (AuthenticationDialog)fragments.get("authenticationDialog");
        if(authenticationNoticeDialogn!=null){
            // The notice is dismissed allowing state loss, while the authentication dialog uses
            // plain dismiss. Both tags are removed even when nothing was stored under them.
            authenticationNoticeDialogn.dismissAllowingStateLoss();
        }
        if(authenticationDialog!=null){
            authenticationDialog.dismiss();
        }
        fragments.remove("authenticationNoticeDialogn");
        fragments.remove("authenticationDialog");
    }
    /**
     * Copies ret and msg from baseData and the three notice fields from authenMsg. use_heart is
     * not set here.
     */
    private static <T extends BaseData, D extends AuthenMsg> HeartBeat makeHeartBeat(T baseData,D authenMsg){
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.setRet(baseData.getRet());
        heartBeat.setMsg(baseData.getMsg());
        HeartBeat.InfoBean infoBean = new HeartBeat.InfoBean();
        infoBean.setIs_sm_pop(authenMsg.getIs_sm_pop());
        infoBean.setSm_message(authenMsg.getSm_message());
        infoBean.setSm_buttons(authenMsg.getSm_buttons());
        heartBeat.setInfo(infoBean);
        return heartBeat;
    }
}
