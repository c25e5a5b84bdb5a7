package com.zennetra.core.basics;

import java.util.Calendar;

/**
 * 输入校验
 */
public class Verify {

    /**
     * 大陆手机号：11 位，1 开头，第二位 3-9。
     */
    private static final String PHONE_NUM_REGEX = "1[3-9]\\d{9}";

    /**
     * 18 位身份证：17 位数字加一位数字或 X。
     */
    private static final String ID_CARD_REGEX = "\\d{17}[\\dX]";

    /**
     * ISO 7064 MOD 11-2 weights of the first 17 digits.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * The check character for each sum mod 11.
     */
    private static final String ID_CARD_CHECK_CHARS = "10X98765432";

    public static boolean isPhoneNum(String text) {
        return text != null && text.matches(PHONE_NUM_REGEX);
    }

    /**
     * The 18-character form only: the pattern, a real birth date at digits 7-14 (yyyyMMdd) and
     * the check character.
     */
    public static boolean isIdCardNum(String text) {
        if (text == null || !text.matches(ID_CARD_REGEX)) {
            return false;
        }
        if (!isDate(Integer.parseInt(text.substring(6, 10)),
                Integer.parseInt(text.substring(10, 12)),
                Integer.parseInt(text.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < ID_CARD_WEIGHTS.length; i++) {
            sum += (text.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return text.charAt(17) == ID_CARD_CHECK_CHARS.charAt(sum % 11);
    }

    /**
     * A strict calendar rejects days past the end of the month, such as 0230.
     */
    private static boolean isDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(year, month - 1, day);
        try {
            calendar.getTime();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
