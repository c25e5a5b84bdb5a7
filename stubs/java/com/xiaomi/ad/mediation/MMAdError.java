// Stand-in for the Xiaomi ad mediation SDK's error value (com.xiaomi.ad.mediation.MMAdError).
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String externalErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = externalErrorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" +
                "errorCode=" + errorCode +
                ", externalErrorCode='" + externalErrorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
