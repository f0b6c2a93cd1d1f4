/*
 * Maps HTTP status codes 401, 403, 404 and 405 to localized strings found by resource name through
 * ResourceUtil. Any other code, or a lookup that yields 0, gives an empty string. build just
 * returns a new instance, which holds no state.
 */
package com.fendatro.advert.net.http;

import android.content.Context;

import com.fendatro.advert.common.util.resource.ResourceUtil;

public class CodeAssistor {

    public static CodeAssistor build(){
        return new CodeAssistor();
    }

    public String transfer(Context context,int code){
        int msgId = 0;
        switch (code){
            case 401://Unauthorized
                msgId = ResourceUtil.addRInfo(context,"string","fendatro_callcode_401");
                break;
            case 403://Forbidden
                msgId = ResourceUtil.addRInfo(context,"string","fendatro_callcode_403");
                break;
            case 404://Not Found
                msgId = ResourceUtil.addRInfo(context,"string","fendatro_callcode_404");
                break;
            case 405://Method Not Allowed
                msgId = ResourceUtil.addRInfo(context,"string","fendatro_callcode_405");
                break;
            default:
                break;
        }
        String ret = "";
        // A zero id means no resource was found, so getString is skipped.
        if(msgId !=0){
            ret = context.getString(msgId);
        }
        return ret;
    }


}
