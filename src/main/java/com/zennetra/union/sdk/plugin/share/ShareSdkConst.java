/*
 * Constants shared by the manager and plugins: request codes naming each operation in callbacks,
 * result codes, JSON keys read from share parameters, and the folder name for downloaded images.
 */
package com.zennetra.union.sdk.plugin.share;

public interface ShareSdkConst
{

    /**
     * Codes 1 to 5 name one operation each; the system plugin reports every share result under
     * SHARE (0x10002) instead.
     */
    interface RequestCode
    {

        /**
         * 初始化
         */
        int SHARE_INIT = 1;

        /**
         * 分享文字
         */
        int SHARE_TEXT = 2;

        /**
         * 分享图片
         */
        int SHARE_IMAGE = 3;

        /**
         * 分享web
         */
        int SHARE_WEB = 4;

        /**
         * 分享视频
         */
        int SHARE_VIDEO = 5;

        /**
         * 其他
         */
        int SHARE = 0x10002;
    }


    interface ResultCode
    {

        /**
         * 取消分享
         */
        int CANCEL = 1;

        /**
         * 分享成功
         */
        int SUCCESS = 2;

        /**
         * 分享失败
         */
        int FAILURE = 3;
    }


    /**
     * Read with optString, so a key absent from the parameters reads as an empty string.
     */
    interface Params
    {

        /**
         * 分享的标题
         */
        String TITLE = "title";

        /**
         * 分享的描述内容
         */
        String DESCRIPTION = "description";

        /**
         * 分享的网页链接
         */
        String WEB_URL = "webUrl";

        /**
         * 单张图片 URL
         */
        String PHOTO_URI = "photoUri";

        /**
         * 视频地址
         */
        String VIDEO_URI = "videoUri";
    }

    /**
     * 存储文件的路径
     */
    String JOYO_FILE_PATH = "joyo_sdk";
}
