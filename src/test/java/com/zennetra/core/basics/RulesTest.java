package com.zennetra.core.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The input rules of the login and real-name screens, and the phone mask of the welcome-back banner.
 */
public class RulesTest {

    @Test
    public void phoneIsMainlandMobile() {
        assertTrue(Verify.isPhoneNum("13812345678"));
        assertTrue(Verify.isPhoneNum("19912345678"));
        assertFalse(Verify.isPhoneNum("12812345678"));
        assertFalse(Verify.isPhoneNum("1381234567"));
        assertFalse(Verify.isPhoneNum("138123456789"));
    }

    @Test
    public void idCardNeedsRealBirthDateAndCheckChar() {
        assertTrue(Verify.isIdCardNum("11010519491231002X"));
        assertFalse(Verify.isIdCardNum("110105194912310021"));
        // 30 February with its right check character
        assertFalse(Verify.isIdCardNum("110105194902300020"));
    }

    @Test
    public void welcomeBannerMasksMiddleOfPhone() {
        // SdkPresenter.showAutoLoginBanner: overlay(phone, "***", 3, 8)
        assertEquals("138***678", Strings.overlay("13812345678", "***", 3, 8));
    }
}
