/*
 * Shared string keys and integer codes, grouped into nested interfaces. The top-level strings name
 * entries such as channel, app id, request, error and result codes, message and data, plus three
 * privacy and agreement URLs. The nested groups number role events, ad types, ad callback events,
 * request kinds, results and agreement kinds.
 */
package com.zennetra.common;

public interface SDKConst {
    String CHANNEL = "channel";
    String APP_ID = "appId";

    String REQUEST_CODE = "requestCode";

    String ERROR_CODE = "errorCode";
    String RESULT_CODE = "resultCode";

    String MESSAGE = "message";
    String DATA = "data";

    String PRIVACY_SUMMARY = "https://static.example/privacy/summary.html";
    String PRIVACY_PROTOCOL = "https://static.example/privacy/privacy_protocol.html";
    String USER_AGREEMENT = "https://static.example/privacy/user_protocol.html";

    interface Role {
        int CREATE_ROLE = 1;
        int ROLE_UPGRADE = 2;
        int ENTER_GAME = 3;
        int EXIT_GAME = 4;
    }

    interface AdType {
        /**
         * Ad types are hexadecimal values in the 0x2001 to 0x2004 range; the order they are
         * declared in is not the order of their values, since splash is 0x2001.
         */
        int BANNER_AD = 0x2003;
        int INTERSTITIAL_AD = 0x2004;
        int SPLASH_AD = 0x2001;
        int REWARD_AD = 0x2002;
    }

    interface AdRewardCode {
        int AD_CACHED = 1;
        int AD_REWARDED = 2;
        int AD_SHOWED = 3;
        int AD_CLICKED = 4;
        int AD_CLOSED = 5;
        int AD_ERROR = 6;
        int AD_COMPLETE = 7;
        int AD_SKIP = 8;
    }

    /**
     * 请求代码
     */
    interface RequestCode {
        /**
         * Account-level requests run 1 to 8, and the extended requests start at 0x10001, so the
         * two sets never collide.
         */
        int INIT = 1;
        int LOGIN = 2;
        int PAY = 3;
        int SWITCH_ACCOUNT = 4;
        int LOGOUT_ACCOUNT = 5;
        int DELETE_ACCOUNT = 6;
        int EXIT = 7;
        int BIND_ACCOUNT = 8;
        /**
         * 分享
         */
        int SHARE = 0x10002;
        /**
         * 激活
         */
        int ACTIVE = 0x10003;
        /**
         * 广告
         */
        int SHOW_AD = 0x10001;
    }

    /**
     * 返回代码
     */
    interface ResultCode {
        /**
         * 取消
         */
        int CANCEL = 1;
        /**
         * 成功
         */
        int SUCCESS = 2;
        /**
         * 失败
         */
        int FAILURE = 3;
    }


    /**
     * Values 1 to 3 repeat across groups, ResultCode included, so a code only means something with
     * its group known.
     */
    interface Agreement {
        /**
         * 用户协议
         */
        int USER = 1;
        /**
         * 隐私政策
         */
        int PRIVACY = 2;
        /**
         * 儿童隐私
         */
        int CHILDREN = 3;
    }
}
