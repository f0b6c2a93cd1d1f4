/*
 * Sends one HTTP GET or POST through HttpURLConnection and packs the status code and response text
 * into an HttpCallResult. callHttpRequestAndResponse sets fixed request headers and, if given a
 * parameter string, writes it as the body through the inner UTFwriter. On status 200 it picks
 * readZipResponse, readDeflateResponse or readTextResponse from the Content-Encoding header.
 * Exceptions are not thrown to the caller but become the timeout or client-error codes defined
 * here, and getErrMsg maps those codes to display text. The request methods are synchronized, so
 * one instance runs one request at a time.
 */
package com.fendatro.media.net.net;

import android.webkit.WebSettings;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.media.net.exception.NetworkException;
import com.fendatro.advert.common.util.RuntimeContext;
import com.fendatro.media.net.utilss.StringHelper;
import com.fendatro.advert.common.util.CommonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 网络访问类
 */
public class HttpUtility {
    /**
     * 当前实例服务调用成功
     */
    public static final int CALLRESULT_OK = 200;

    /**
     * 当前实例服务调用超时
     */
    public static final int CALLRESULT_TIMEOUT = 408;

    /**
     * 当前实例客户端错误
     */
    public static final int CALLRESULT_USER_ERROR = 444;

    /**
     * 当前实例服务器错误
     */
    public static final int CALLRESULT_SERVER_ERROR = 555;

    /**
     * 默认HTTP请求超时时间, 单位为milliseconds
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 10000;

    /**
     * HTTP提交数据的方式
     */
    public enum HttpMethod {
        /**
         * 通过Get方式提交数据
         */
        GET,
        /**
         * 通过POST方式提交数据
         */
        POST
    }

    /**
     * Maps an error code to an exception class; it starts empty and is replaced or filled through
     * registerException and registerExceptionEntry.
     */
    private TreeMap<Integer, Class<? extends Exception>> m_dicExceptionClass = new TreeMap<>();

    String proxyHost;
    String proxyPort;

    /**
     * Passing null keeps the empty map created by the field initializer.
     */
    public HttpUtility() {
        registerException(null);
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    /**
     * 对一段GZIP字符串解压
     */
    private static String decompressGZIPContent(byte[] gzipData) throws IOException {
        // Output grows by reallocation: each read of up to 128 bytes makes a new array of the old
        // length plus s and copies both parts, so 300 output bytes read as 128, 128 and 44 pass
        // through arrays of 128, 256 and 300.
        byte[] outByte = new byte[128];
        byte[] outnew = new byte[0];
        GZIPInputStream is = null;
        try {
            is = new GZIPInputStream(new ByteArrayInputStream(gzipData));
            while (true) {
                int s = is.read(outByte);
                if (s == -1) {
                    break;
                }
                int outlens = outnew.length;
                byte[] outTmp = new byte[outnew.length + s];
                System.arraycopy(outnew, 0, outTmp, 0, outnew.length);
                System.arraycopy(outByte, 0, outTmp, outlens, s);
                outnew = outTmp;
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
        }

        // The inflated bytes are decoded as UTF-8 regardless of any charset the response declared.
        return new String(outnew, "utf8");
    }

    /**
     *  从http连接中读取文本返回值
     */
    public static String readTextResponse(HttpURLConnection httpClient) throws IOException,
            UnsupportedEncodingException, NetworkException {

        // getContentLength returns -1 when the length is unknown; only a positive length takes the
        // counted path, while -1 and 0 fall through to reading characters until the stream ends.
        int nContentLength = httpClient.getContentLength();
        RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(nContentLength)));

        InputStream stream = httpClient.getInputStream();
        if (nContentLength > 0) {
            int nReadSize = 0;
            ByteArrayOutputStream array = new ByteArrayOutputStream();
            // The buffer is capped at 8192 bytes: a length of 20000 is read in chunks of up to
            // 8192, and a length of 500 uses a 500-byte buffer.
            byte[] buff = new byte[Math.min(nContentLength, 8192)];
            do {
                int nSize = stream.read(buff, 0, buff.length);

                RuntimeContext.writeDebugMsg("HttpUtility", String.format("InputStream read length %s", String.valueOf(nSize)));

                if (nSize > 0) {
                    // Each read asks for a full buffer, so a chunk larger than the bytes still
                    // expected means the server sent more than Content-Length, and that raises
                    // NetworkException.
                    if (nSize > nContentLength - nReadSize) {
                        throw new NetworkException("读取网络数据时出现数据逻辑错误");
                    }

                    array.write(buff, 0, nSize);

                    nReadSize += nSize;
                }

                // The loop stops once the declared length is reached or the stream ends; an early
                // end leaves nReadSize short and triggers the mismatch exception below.
                if (nReadSize >= nContentLength || nSize == -1) {
                    break;
                }
            } while (true);

            stream.close();

            if (nReadSize != nContentLength) {
                throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
            }

            return new String(array.toByteArray(), "utf-8");
        }

        // Without a positive length, the whole body is decoded as UTF-8 characters in 1024-char
        // chunks until read returns -1.
        BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(stream, "utf-8"));

        StringBuilder result = new StringBuilder();
        char[] chars = new char[1024];
        int nRead;
        while ((nRead = responseBuffer.read(chars, 0, chars.length)) != -1) {
            result.append(chars, 0, nRead);
        }

        stream.close();

        return result.toString();
    }

    /**
     *  读取压缩的HTTP流
     */
    public static String readZipResponse(HttpURLConnection httpClient) throws IOException {
        int s;
        byte[] outByte = new byte[128], outnew = new byte[0];

        InputStream is = httpClient.getInputStream();
        // The compressed body is first buffered whole, using the same grow-by-copy scheme as
        // decompressGZIPContent, and only then gunzipped.
        while ((s = is.read(outByte, 0, 128)) != -1) {
            int outlens = outnew.length;
            byte[] outTmp = new byte[outnew.length + s];
            System.arraycopy(outnew, 0, outTmp, 0, outnew.length);
            System.arraycopy(outByte, 0, outTmp, outlens, s);
            outnew = outTmp;
        }
        is.close();

        return decompressGZIPContent(outnew);
    }

    /**
     *  读取deflate压缩的HTTP流
     */
    private static String readDeflateResponse(HttpURLConnection httpClient) throws IOException {
        // InflaterInputStream with its default Inflater expects zlib-wrapped deflate data; the
        // inflated output is decoded as UTF-8.
        InflaterInputStream is = new InflaterInputStream(httpClient.getInputStream());
        ByteArrayOutputStream array = new ByteArrayOutputStream();
        byte[] buff = new byte[128];
        int s;
        try {
            while ((s = is.read(buff, 0, buff.length)) != -1) {
                array.write(buff, 0, s);
            }
        } finally {
            is.close();
        }
        return new String(array.toByteArray(), "utf-8");
    }

    /**
     * Uses the default 10000 ms timeout for both connecting and reading.
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method) {
        return callHttpRequestAndResponse(sUrl, sEncode, sParameter, method, REQUEST_HTTP_TIMEOUT);
    }

    /**
     * 执行一个http请求
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter, HttpMethod method, int nTimeOut) {

        HttpURLConnection httpClient = null;
        HttpCallResult objResult = new HttpCallResult();

        try {
            URL address = new URL(sUrl);
            httpClient = (HttpURLConnection) address.openConnection();

            httpClient.setDoInput(true);
            // The enum name gives the HTTP verb string, GET or POST.
            httpClient.setRequestMethod(method.toString());
            httpClient.setUseCaches(false);
            httpClient.setRequestProperty("Accept-Charset", sEncode);
            httpClient.setRequestProperty("Accept-Encoding", "gzip,deflate");
            httpClient.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            httpClient.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // API levels above 17 take the WebView default agent from the held context, and older
            // levels send a fixed agent string; both end with the JXTW marker.
            if(CommonUtils.getAPIVersion()>17){
                httpClient.setRequestProperty("User-Agent",WebSettings.getDefaultUserAgent(ContextHolder.getContext())+"; JXTW");
            } else {
                httpClient.setRequestProperty("User-Agent","Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27)" +
                        " AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
            }
            httpClient.setRequestProperty("Cache-Control","no-cache");
            httpClient.setRequestProperty("Pragma", "no-cache");
            // The same timeout bounds the connect and each read; when it expires, the timeout
            // exception is handled in the catch block.
            httpClient.setReadTimeout(nTimeOut);
            httpClient.setConnectTimeout(nTimeOut);
            httpClient.setInstanceFollowRedirects(true);

            // A body is written only when StringHelper.isNotBlank accepts the parameter, so
            // callHttpRequestAndResponseWithoutParameter sends none.
            if (StringHelper.isNotBlank(sParameter)) {
                httpClient.setDoOutput(true);

                DataOutputStream out = new DataOutputStream(httpClient.getOutputStream());
                // UTFwriter writes the encoded bytes with no length prefix, unlike
                // DataOutputStream.writeUTF. A body over 65535 encoded bytes throws
                // UTFDataFormatException and ends as CALLRESULT_USER_ERROR.
                new UTFwriter(out).writeUTF(sParameter);
                out.close();
            }

            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // status line arrives.
            objResult.state = httpClient.getResponseCode();
            if (objResult.state == HttpUtility.CALLRESULT_OK) {
                Map<String, List<String>> headers = httpClient.getHeaderFields();

                // Both spellings are checked because the map keys keep the server's case. The
                // first value must equal gzip or deflate exactly, and any other value leaves
                // result unassigned here.
                if (headers.containsKey("Content-Encoding") || headers.containsKey("content-encoding")) {
                    List<String> list = headers.get("Content-Encoding");
                    if (list == null) {
                        list = headers.get("content-encoding");
                    }

                    if (list.get(0).equals("gzip")) {
                        objResult.result = readZipResponse(httpClient);
                    } else if (list.get(0).equals("deflate")) {
                        objResult.result = readDeflateResponse(httpClient);
                    }
                } else {
                    objResult.result = readTextResponse(httpClient);
                }
            } else {
                // For statuses other than 200 the body is not read: the text comes from a
                // URL-encoded Exception response header, or is empty when that header is absent.
                objResult.result = httpClient.getHeaderField("Exception");
                if (objResult.result == null)
                    objResult.result = "";
                else
                    objResult.result = URLDecoder.decode(objResult.result, "utf8");
            }

            httpClient.disconnect();
        } catch (Exception ex) {
            String message = ex.getMessage();
            // A timeout is recognised either by exception type or by a message containing the
            // phrase timed out.
            if (ex instanceof SocketTimeoutException || (message != null && message.indexOf("timed out") >= 0)) {
                objResult.state = HttpUtility.CALLRESULT_TIMEOUT;

                // For state 408 getErrMsgInner returns the fixed timeout text, so the result does
                // not carry the exception's own message.
                objResult.result = getErrMsgInner(objResult);
                if (objResult.result == null)
                    objResult.result = ex.getMessage();
            } else {
                // Every other failure, such as a malformed URL, an IO error or the
                // NetworkException from readTextResponse, becomes state 444 with the raw exception
                // message, which can be null.
                objResult.state = HttpUtility.CALLRESULT_USER_ERROR;
                objResult.result = ex.getMessage();
            }

            if (httpClient != null) {
                httpClient.disconnect();
            }
        }

        return objResult;
    }

    /**
     * 执行一个http请求
     */
    public HttpCallResult callHttpRequestAndResponseWithoutParameter(String sUrl, String sEncode, int nTimeOut, HttpMethod method) {
        // An empty parameter string means no request body is written.
        return callHttpRequestAndResponse(sUrl, sEncode, "", method, nTimeOut);
    }

    /**
     * 返回HTTP远程调用返回的错误信息描述, 如果无法识别错误号，则使用默认的错误信息描述
     */
    public String getErrMsg(HttpCallResult objResult) {
        // For 444 and 555 the stored result is appended to a fixed prefix; for example, state 444
        // with result boom gives the client-error prefix followed by boom. Status 200 and unlisted
        // codes fall back to the unknown-error text.
        String sErrMsg = getErrMsgInner(objResult);

        if (sErrMsg == null) {
            sErrMsg = "未知错误";
        }

        return sErrMsg;
    }

    /**
     * 返回HTTP远程调用错误信息描述, 如果无法识别错误号则返回null
     */
    public String getErrMsgInner(HttpCallResult objResult) {
        switch (objResult.state) {
            case CALLRESULT_TIMEOUT:
                return "访问网络超时";

            case CALLRESULT_USER_ERROR:
                return "客户端调用服务的方法出错，" + objResult.result;

            case CALLRESULT_SERVER_ERROR:
                return "服务器出错," + objResult.result;

            default:
                return null;
        }
    }

    /**
     * 注册Web请求被处理的异常信息
     */
    public void registerException(TreeMap<Integer, Class<? extends Exception>> mapExceptionClass) {
        // A null map keeps the current one. Otherwise the old map is cleared and the caller's map
        // is held by reference, so later registerExceptionEntry calls write into it, and passing
        // back the map already held leaves it empty.
        if (mapExceptionClass != null) {
            this.m_dicExceptionClass.clear();
            this.m_dicExceptionClass = mapExceptionClass;
        }
    }

    /**
     * 注册Exception
     */
    protected void registerExceptionEntry(int nErrCode, Class<? extends Exception> classException) {
        // TreeMap.put replaces any class already registered for the same code.
        this.m_dicExceptionClass.put(nErrCode, classException);
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    private class UTFwriter {

        public DataOutputStream dataOutputStream;//要写入的 DataOutputStream 输出流

        //构造方法，DataOutputStream对象
        public UTFwriter(DataOutputStream dataOutputStream) {
            this.dataOutputStream = dataOutputStream;
        }
        /**
         * Counts bytes the same way writeUTFBytes encodes them: chars 1 to 127 take one byte, 0
         * and 128 to 2047 take two, and all others take three, so aé中 counts 1 + 2 + 3 = 6.
         */
        private long countUTFBytes(String str) {
            int utfCount = 0, length = str.length();
            for (int i = 0; i < length; i++) {
                int charValue = str.charAt(i);
                if (charValue > 0 && charValue <= 127) {
                    utfCount++;
                } else if (charValue <= 2047) {
                    utfCount += 2;
                } else {
                    utfCount += 3;
                }
            }
            return utfCount;
        }
        // UTF8编码方式，写出到 DataOutputStream 输出流
        public final void writeUTF(String str) throws UTFDataFormatException {
            long count = countUTFBytes(str);

            // The count is checked before any byte is written, so an oversized string writes
            // nothing.
            if (count > 65535) {
                throw new UTFDataFormatException("UTFwrite");
            }

            writeUTFBytes(str, count);
        }

        // 编码函数
        void writeUTFBytes(String str, long count) {
            int length = str.length();
            byte[] utfBytes = new byte[(int) count];
            int utfIndex = 0;
            int i = 0;

            // Each char is encoded on its own, so a surrogate pair becomes two three-byte
            // sequences rather than one four-byte sequence; é (0xE9) encodes as C3 A9 and 中
            // (0x4E2D) as E4 B8 AD.
            for (i = 0; i < length; i++) {
                int charValue = str.charAt(i);
                if (charValue > 0 && charValue <= 127) {
                    utfBytes[utfIndex++] = (byte) charValue;
                } else if (charValue <= 2047) {
                    utfBytes[utfIndex++] = (byte) (0xc0 | (0x1f & (charValue >> 6)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & charValue));
                } else {
                    utfBytes[utfIndex++] = (byte) (0xe0 | (0x0f & (charValue >> 12)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & (charValue >> 6)));
                    utfBytes[utfIndex++] = (byte) (0x80 | (0x3f & charValue));
                }
            }

            // 将编码的结果写入到 DataOutputStream 中
            try {
                // A write failure is printed and swallowed, so the caller goes on to read the
                // response code.
                dataOutputStream.write(utfBytes, 0, utfIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
