/*
 * Checks the saved-account DAO against a Robolectric database. Inserting the same phone again
 * keeps a single row and moves it to the front, and deleting by phone reports the number of rows
 * removed.
 */
package com.zennetra.core.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennetra.core.persistence.db.LoginInfoContract;
import com.zennetra.core.persistence.db.LoginInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved-account table as the account SDK uses it: a login stores the phone, the list shows the newest first,
 * the list's delete removes one phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInfoDaoTest {

    @Test
    public void keepsOnePhoneOnceNewestFirstAndDeletesByPhone() {
        GameHost.createProviders();
        LoginInfoDao dao = DbManger.get().getLoginInfoDao();
        insert(dao, "13800000001");
        insert(dao, "13800000002");
        insert(dao, "13800000001");
        // After inserts 1, 2, 1 the list is 1, 2: the repeated phone is not duplicated and, being
        // the newest, comes first.
        assertEquals(List.of("13800000001", "13800000002"), phones(dao));

        // One-element arrays let the callbacks store their results. The asserts right after each
        // call expect the callbacks to have run by then.
        int[] deleted = new int[1];
        dao.delete("phoneNum = ?", new String[]{"13800000002"}, num -> deleted[0] = num);
        assertEquals(1, deleted[0]);
        assertEquals(List.of("13800000001"), phones(dao));
    }

    private static void insert(LoginInfoDao dao, String phone) {
        LoginInfoContract.LoginInfoEntry entry = new LoginInfoContract.LoginInfoEntry();
        entry.mPhoneNum = phone;
        boolean[] written = new boolean[1];
        dao.insert(entry, success -> written[0] = success);
        assertTrue(written[0]);
    }

    private static List<String> phones(LoginInfoDao dao) {
        List<String> phones = new ArrayList<>();
        for (LoginInfoContract.LoginInfoEntry entry : dao.queryAll()) {
            phones.add(entry.mPhoneNum);
        }
        return phones;
    }
}
