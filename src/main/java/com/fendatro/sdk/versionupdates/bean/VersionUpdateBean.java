/*
 * Response model of the forcedUpdate request. VersionUpdateManager reads only info: it acts when
 * update is 1 and passes text, url, type and down_type on to the update dialog or the download
 * service.
 */
package com.fendatro.sdk.versionupdates.bean;

import com.fendatro.sdk.model.BaseData;

import java.io.Serializable;
import java.util.List;

public class VersionUpdateBean extends BaseData implements Serializable {


    /**
     * msg :
     * info : {"update":0,"text":"","url":"","type":""}
     * lists :
     */


    private InfoBean info;
    /**
     * Element type is left open with a wildcard.
     */
    private List<?> lists;




    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }



    public InfoBean getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * An update value of 1 starts the flow. A type of "2" or "3" selects the dialog, and any other
     * type a direct download. VersionUpdateManager calls setType to force "2" when the APK is
     * already on disk, so this object is changed after parsing.
     */
    public static class InfoBean {

        private int update;
        private String text;
        private String url;
        private String type;
        private String down_type;


        public void setUpdate(int update) {
            this.update = update;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDown_type(String down_type) {
            this.down_type = down_type;
        }

        public String getDown_type() {
            return down_type;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public int getUpdate() {
            return update;
        }

        public String getUrl() {
            return url;
        }
    }



}
