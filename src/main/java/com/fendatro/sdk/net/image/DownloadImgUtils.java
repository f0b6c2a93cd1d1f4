package com.fendatro.sdk.net.image;

/**
 * 按地址下载图片，与 media 模块共用一份实现
 */
public class DownloadImgUtils extends com.fendatro.media.net.image.DownloadImgUtils {
}
