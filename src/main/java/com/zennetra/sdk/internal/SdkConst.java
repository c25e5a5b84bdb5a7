/*
 * Shared constants for the SDK: a platform type, SDK name and version code, three agreement page
 * addresses, two parameter key names, and nested tables of error, request and result codes. All
 * are compile-time constants, so any code that compares against them inlines the numbers.
 */
package com.zennetra.sdk.internal;

public interface SdkConst {
    int OS_TYPE = 2;

    String SDK_NAME = "joyo";
    int SDK_VERSION_CODE = 1;

    String USER_AGREEMENT = "https://static.example/privacy/user_protocol.html";
    String PRIVACY_PROTOCOL = "https://static.example/privacy/privacy_protocol.html";
    String PRIVACY_SUMMARY = "https://static.example/privacy/summary.html";

    /**
     * These hold key names, not values.
     */
    String APP_ID = "appId";
    String CHANNEL = "channel";

    interface ErrorCode {
        int INIT_MISSING_PARAMETER = 30001;
        int LOGIN_CANCELED = 40001;
        int AUTO_LOGIN = 40002;
        int LOGIN_FAILED_NO_INIT = 4003;
        int LOGIN_FAILED_NO_REAL_AUTH = 4004;

        int REAL_AUTH_FAILED_ID_CODE_BE_BOUND = 5001;
        int REAL_AUTH_FAILED_USER_NOT_EXIST = 5002;
    }

    interface RequestCode {
        int INIT = 1;
        int LOGIN = 2;
        int PAY = 3;
        int SWITCH_ACCOUNT = 4;
        int DELETE_ACCOUNT = 6;
        int LOGOUT_ACCOUNT = 5;
        int EXIT = 7;
        int SHOW_AD = 4097;
        /**
         * 1 << 16 is 65536, so SHARE is 65538 and ACTIVE is 65539, both well above SHOW_AD (4097)
         * and the small codes.
         */
        int SHARE = (1 << 16) + 2;
        int ACTIVE = (1 << 16) + 3;
    }

    interface ResultCode {
        /**
         * 取消/拒绝，未成功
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
}
