/*
 * Robolectric tests that pin small input rules. They check which phone and ID numbers pass Verify,
 * how Strings.overlay masks a phone for the welcome banner, and how MetaDataHelper converts
 * numeric manifest meta-data.
 */
package com.zennetra.core.basics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.zennetra.core.basics.android.MetaDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The input rules of the login and real-name screens, the phone mask of the welcome-back banner, and the
 * manifest meta-data reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneIsMainlandMobile() {
        assertTrue(Verify.isPhoneNum("13812345678"));
        assertTrue(Verify.isPhoneNum("19912345678"));
        // A 12 prefix fails, and so do a 10-digit and a 12-digit number, so only 11 digits with an
        // accepted prefix pass.
        assertFalse(Verify.isPhoneNum("12812345678"));
        assertFalse(Verify.isPhoneNum("1381234567"));
        assertFalse(Verify.isPhoneNum("138123456789"));
    }

    @Test
    public void idCardNeedsRealBirthDateAndCheckChar() {
        assertTrue(Verify.isIdCardNum("11010519491231002X"));
        // The two numbers differ only in their last character, so the second fails on the check
        // character alone.
        assertFalse(Verify.isIdCardNum("110105194912310021"));
        // 30 February with its right check character
        assertFalse(Verify.isIdCardNum("110105194902300020"));
    }

    @Test
    public void welcomeBannerMasksMiddleOfPhone() {
        // SdkPresenter.showAutoLoginBanner: overlay(phone, "***", 3, 8)
        assertEquals("138***678", Strings.overlay("13812345678", "***", 3, 8));
    }

    @Test
    public void manifestNumbersReadAsTheirStoredTypes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a manifest android:value="1.5" is stored as a Float, "7" as an Integer
        Bundle meta = new Bundle();
        meta.putFloat("ratio", 1.5f);
        meta.putInt("count", 7);
        // The Bundle is placed on the shadow package's application info, so reads through the
        // package manager see it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        // A Float is widened to 1.5 and an Integer to 7L, so callers need not know the stored
        // type.
        assertEquals(1.5, MetaDataHelper.readDoubleMetaData(app, "ratio"), 0);
        assertEquals(7L, MetaDataHelper.readLongMetaData(app, "count"));
    }
}
