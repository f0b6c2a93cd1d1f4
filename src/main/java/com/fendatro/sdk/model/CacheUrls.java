/*
 * Holds seven lists of domain strings grouped by purpose, and five of them feed two checks.
 * isEmpty is true only when all five are null or empty. getSize returns 0 if any one of them is
 * null or empty, and otherwise the length of the shortest. The two IPV lists are set, read and
 * printed but take part in neither check. toString writes every list under its own header line.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class CacheUrls {

    /**
     * Returns true only when none of the five lists has an entry. A single entry in any of them,
     * say one image domain, makes it false. getSize treats that same case as size 0.
     */
    public boolean isEmpty() {
        //所有列表都取不到域名时才为空
        if ((cacheFaces == null || cacheFaces.size() < 1)
                && (cacheAdnotifys == null || cacheAdnotifys.size() < 1)
                && (cacheBdlogss == null || cacheBdlogss.size() < 1)
                && (cacheImages == null || cacheImages.size() < 1)
                && (cachePosters == null || cachePosters.size() < 1)) {
            return true;
        }
        return false;
    }

    /**
     * Gives the number of positions that every one of the five lists can fill. For sizes 3, 2, 4,
     * 5 and 3 the chain of Math.min calls gives 2. If any list is null or empty, the early returns
     * give 0 before any minimum is taken.
     */
    public int getSize() {
        if (cacheFaces == null || cacheFaces.size() < 1) {//如果取不到任何一个 域名，就不要继续处理
            return 0;
        }
        if (cacheAdnotifys == null || cacheAdnotifys.size() < 1) {//如果取不到任何一个 域名，就不要继续处理
            return 0;
        }
        if (cacheBdlogss == null || cacheBdlogss.size() < 1) {//如果取不到任何一个 域名，就不要继续处理
            return 0;
        }
        if (cacheImages == null || cacheImages.size() < 1) {//如果取不到任何一个 域名，就不要继续处理
            return 0;
        }
        if (cachePosters == null || cachePosters.size() < 1) {//如果取不到任何一个 域名，就不要继续处理
            return 0;
        }
        int s = Math.min(cacheFaces.size(),cacheAdnotifys.size());
        s = Math.min(s,cacheBdlogss.size());
        s = Math.min(s,cacheImages.size());
        s = Math.min(s,cachePosters.size());
        return s;
    }

    List<String> cacheFaces;     //登录
    List<String> cacheAdnotifys; //广告通知
    List<String> cacheBdlogss;   //内部后台打点
    List<String> cacheImages;   //图片(公告配图)
    List<String> cachePosters;   //选服海报
    /**
     * cacheIPV4 and cacheIPV6 are left out of isEmpty and getSize. Filling only these two still
     * leaves the object empty, with size 0.
     */
    List<String> cacheIPV4;
    List<String> cacheIPV6;

    public void setCacheFaces(List<String> cacheFaces) {
        this.cacheFaces = cacheFaces;
    }

    public void setCacheAdnotifys(List<String> cacheAdnotifys) {
        this.cacheAdnotifys = cacheAdnotifys;
    }

    public void setCacheBdlogss(List<String> cacheBdlogss) {
        this.cacheBdlogss = cacheBdlogss;
    }

    public void setCacheImages(List<String> cacheImages) {
        this.cacheImages = cacheImages;
    }

    public void setCacheIPV4(List<String> cacheIPV4) {
        this.cacheIPV4 = cacheIPV4;
    }

    public void setCacheIPV6(List<String> cacheIPV6) {
        this.cacheIPV6 = cacheIPV6;
    }

    public void setCachePosters(List<String> cachePosters) {
        this.cachePosters = cachePosters;
    }

    @Override
    public String toString() {
        // A null list still gets its header line, with nothing after it. Each entry is followed by
        // one space, and each header after the first starts on a new line.
        StringBuilder builder = new StringBuilder();
        builder.append("cacheFaces has ");
        if (cacheFaces != null) {
            for (String face : cacheFaces) {
                builder.append(face + " ");
            }
        }
        builder.append("\ncacheAdnotifys has ");
        if (cacheAdnotifys != null) {
            for (String adnotifys : cacheAdnotifys) {
                builder.append(adnotifys + " ");
            }
        }
        builder.append("\ncacheBdlogss has ");
        if (cacheBdlogss != null) {
            for (String bdlogss : cacheBdlogss) {
                builder.append(bdlogss + " ");
            }
        }
        builder.append("\ncacheImages has ");
        if (cacheImages != null) {
            for (String images : cacheImages) {
                builder.append(images + " ");
            }
        }
        builder.append("\ncachePosters has ");
        if (cachePosters != null) {
            for (String poster : cachePosters) {
                builder.append(poster + " ");
            }
        }

        builder.append("\ncacheIPV4 has ");
        if (cacheIPV4 != null) {
            for (String ipv4 : cacheIPV4) {
                builder.append(ipv4 + " ");
            }
        }
        builder.append("\ncacheIPV6 has ");
        if (cacheIPV6 != null) {
            for (String ipv6 : cacheIPV6) {
                builder.append(ipv6 + " ");
            }
        }

        return builder.toString();
    }

    public List<String> getCacheAdnotifys() {
        return cacheAdnotifys;
    }

    public List<String> getCacheBdlogss() {
        return cacheBdlogss;
    }

    public List<String> getCacheFaces() {
        return cacheFaces;
    }

    public List<String> getCacheIPV4() {
        return cacheIPV4;
    }

    public List<String> getCacheIPV6() {
        return cacheIPV6;
    }

    public List<String> getCacheImages() {
        return cacheImages;
    }

    public List<String> getCachePosters() {
        return cachePosters;
    }
}
