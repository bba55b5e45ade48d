package com.star.sdk.share.bean;

/**
 * One file of a Facebook media share.
 */
public class ShareMediaBean {

    /**
     * 0 image, 1 video
     */
    private final int shareType;
    /**
     * local file path
     */
    private final String path;

    public ShareMediaBean(int shareType, String path) {
        this.shareType = shareType;
        this.path = path;
    }

    public int getShareType() {
        return shareType;
    }

    public String getPath() {
        return path;
    }
}
