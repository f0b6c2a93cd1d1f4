/*
 * Holds one progress update of the APK download: a message, a status code, a percentage and byte
 * counts. DownLoadService obtains these from DownloadManagerUtils and posts them on EventBus.
 */
package com.fendatro.sdk.versionupdates.bean;

public class DownLoadBean {


    // 进度下载
    private String msg;//提示文字
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int status;
    private int updateProgress;//进度值
    private long downloadBytes;//下载到的字节数
    /**
     * Both byte counts stay 0 unless the five-argument constructor or the setters fill them, so a
     * reader cannot derive a ratio from a bean built any other way.
     */
    private long totalBytes;

    public DownLoadBean(String msg, int progress) {
        this.msg = msg;
        this.updateProgress = progress;
    }

    public DownLoadBean(String msg, int progress, int status) {
        this.msg = msg;
        this.status = status;
        this.updateProgress = progress;
    }

    public DownLoadBean(String msg, int progress, int status, long downloadBytes, long totalBytes) {
        this.msg = msg;
        this.status = status;
        this.updateProgress = progress;
        this.downloadBytes = downloadBytes;
        this.totalBytes = totalBytes;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUpdateProgress(int updateProgress) {
        this.updateProgress = updateProgress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getUpdateProgress() {
        return updateProgress;
    }
}
