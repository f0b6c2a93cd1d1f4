/*
 * Opens a configured private-domain page, filled with the current game, role and user, either in
 * an in-app web view dialog or in an external browser. invoke walks the initialization data from
 * BaseInfo down to its show config and returns quietly if any level is missing or the status is 0.
 * It shows a toast if no role data is available from SDK yet. Otherwise it substitutes
 * placeholders in the configured URL template and picks how to display it by show_type.
 */
package com.fendatro.sdk.privatefield;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fendatro.SDK;
import com.fendatro.sdk.dialog.CommomWebViewDialog;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;

public class PrivateFieldManage {

    public void invoke(Activity activity){
        Initialation initialation = BaseInfo.initialation;
        if(initialation == null){
            return;
        }
        Initialation.InfoBean.PrivateDomainConfig private_domain_config = initialation.getInfo().getPrivate_domain_config();
        if(private_domain_config == null){
            return;
        }
        Initialation.InfoBean.PrivateDomainConfig.ShowConfig show_config = private_domain_config.getShow_config();
        if(show_config == null){
            return;
        }
        show_config.getRole_level();
        show_config.getRole_vip_level();
        show_config.getRole_total_pay();
        show_config.getRole_create_days();

        int show_type = private_domain_config.getShow_type();
        String show_u = private_domain_config.getShow_u();
        int status = private_domain_config.getStatus();
        if(status == 0){//0不启用
            return;
        }

        String app_name = CommonUtils.getAppName(activity);//game_name游戏名称
        String gAppId = BaseInfo.gAppId;//__APPID__包id
        // Without role data the role and server placeholders cannot be filled, so the method stops
        // with a toast asking the player to tap the enter-game button to report role data first.
        ActivityRoleData activityRoleData = SDK.getInstance().getActivityRoleData();
        if(activityRoleData == null){
            ToastUtils.toastShow(activity,"需要先点击进入游戏按钮上报角色数据");
            return;
        }
        String role_id = activityRoleData.getRoleId();//__ROLE_ID__角色id
        String role_name = activityRoleData.getRoldName();//__ROLE_NAME__角色名称
        String server_id = activityRoleData.getServerId();//__SERVER_ID__服务器id
        String server_name = activityRoleData.getServerName();//__SERVER_NAME__服务器名称

        SDKUser user = SDK.getInstance().getUser();
        String username = user.getUsername();//__USERNAME__用户账号
        String userId = user.getUserID();//__USER_ID__用户id
        String token = user.getToken();//__TOKEN__token

        // String.replace swaps every occurrence, so a template such as
        // "?role=__ROLE_ID__&sid=__SERVER_ID__" with role id "1001" and server id "7" becomes
        // "?role=1001&sid=7"; a null value passed to replace throws. The game name key is the bare
        // "game_name", not underscore-wrapped.
        String urlUes = show_u;
        urlUes = urlUes.replace("game_name",app_name);
        urlUes = urlUes.replace("__APPID__",gAppId);
        urlUes = urlUes.replace("__ROLE_ID__",role_id);
        urlUes = urlUes.replace("__ROLE_NAME__",role_name);
        urlUes = urlUes.replace("__SERVER_ID__",server_id);
        urlUes = urlUes.replace("__SERVER_NAME__",server_name);
        urlUes = urlUes.replace("__USER_ID__",userId);
        urlUes = urlUes.replace("__USERNAME__",username);
        urlUes = urlUes.replace("__TOKEN__",token);

        // Type 1 loads the URL in CommomWebViewDialog, using the URL itself as the fragment tag;
        // any other value hands it to the system with ACTION_VIEW.
        if(show_type == 1){//应用内
            CommomWebViewDialog dialog = new CommomWebViewDialog(urlUes,"");
            dialog.show(activity.getFragmentManager(),urlUes);
        }else{//浏览器打开
            Uri uri = Uri.parse(urlUes);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            activity.startActivity(intent);
        }

    }


}
