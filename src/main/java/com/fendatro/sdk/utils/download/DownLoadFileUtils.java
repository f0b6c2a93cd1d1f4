/*
 * Downloads a URL into a local file over HttpURLConnection and reports progress, success, failure
 * or cancel through DownLoadFileCallBack. When the file already exists, it resumes with an HTTP
 * Range header. startDownload stores the live connection and callback in fields so that a later
 * stopDownLoad can disconnect the request and signal cancel. The transfer runs synchronously on
 * the calling thread, reading 1024-byte chunks until the stream ends.
 */
package com.fendatro.sdk.utils.download;

import android.widget.Toast;

import com.fendatro.sdk.net.status.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileUtils {

    /**
     * The current request; set by startDownload and nulled in its finally block, so stopDownLoad
     * only disconnects while a download is in progress.
     */
    private HttpURLConnection mConn;
    private DownLoadFileCallBack mCallBack;
    /**
     * Total expected size in bytes, recomputed for each request as the resume offset plus the
     * response's content length.
     */
    private int mFileLength;

    private void startDownload(String downLoadUrl, File file, DownLoadFileCallBack callBack){
        mCallBack = callBack;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try{
            URL url = new URL(downLoadUrl);
            mConn = (HttpURLConnection) url.openConnection();
            mConn.setRequestMethod("GET");
            byte[] data = new byte[1024];
            int len=0;
            int startPost = 0;
            if(!file.exists()){
                file.createNewFile();
            }else{
                // The resume offset is the existing file size; for example, a 4096-byte file makes
                // the rebuilt request send "bytes=4096-".
                startPost = (int) file.length();
                // 发送请求到服务器
                url = new URL(downLoadUrl);
                mConn = (HttpURLConnection) url.openConnection();
                mConn.setRequestMethod("GET");
                // 设置范围，格式为Range： bytes x-y;
                mConn.setRequestProperty("Range", "bytes=" + startPost+ "-");
                if(startPost == mFileLength){
                    callBack.downLoadSuccess();
                }
            }

            int currPos = startPost;
            // getResponseCode sends the request. On 200 the server ignored the range and returns
            // the whole file, so the position restarts at 0.
            int mResCode = mConn.getResponseCode();
            if(mResCode == 200){
                currPos = 0;
            }
            // Example: resuming at 4096 with a 206 reply of content length 6000 gives a total of
            // 10096; a 200 reply of length 10096 gives 0 + 10096.
            mFileLength = currPos + mConn.getContentLength();
            // 200 is a full response and 206 a partial one answering the Range header; a full
            // response replaces the file contents.
            if(mResCode == 200 || mResCode == 206){
                inputStream = mConn.getInputStream();// 从返回的输入流中获取下载信息
                // Opened in append mode for a partial response so new bytes follow what is already on disk.
                outputStream = new FileOutputStream(file, mResCode == 206);
                // read returns -1 at end of stream, and a zero-length read just loops again. Each
                // written chunk advances currPos and reports progress against mFileLength.
                do{
                    len = inputStream.read(data);
                    if(len > 0){
                        outputStream.write(data, 0, len);
                        currPos += len;
                        // 更新进度
                        mCallBack.downLoading(mFileLength,currPos);
                    }
                }while(len != -1);
                mCallBack.downLoadSuccess();
            }else{
                // Any other status, such as 416 or 500, reports failure and shows a short toast
                // built on the global context.
                mCallBack.downLoadFail();
                Toast.makeText(BaseInfo.gContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            // A malformed URL, an I/O error or a stream failure all end here and are reported as a
            // failure.
            e.printStackTrace();
            mCallBack.downLoadFail();
        }finally{
            // Only the reference is dropped; the streams are closed separately, and any close
            // error is just logged.
            if(mConn != null){
                mConn = null;
            }
            if(null != inputStream){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(null != outputStream){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopDownLoad(){
        if(mConn != null){
            mConn.disconnect();
        }
        if(mCallBack != null){
            mCallBack.downLoadCancel();
        }
    }

    /**
     * Callbacks run on the thread performing the download; downLoading receives the total size and
     * the bytes written so far.
     */
    public interface DownLoadFileCallBack{
        void downLoadSuccess();
        void downLoadCancel();
        void downLoading(int fileSize,int currSize);
        void downLoadFail();
    }

}
