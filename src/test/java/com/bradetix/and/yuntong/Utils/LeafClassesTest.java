/*
 * Tests three helpers directly against fixed expected values: the MD5 digest that forms an SMS
 * sign, the phone, name and ID-number validators, and the builder of interface addresses. The
 * tests share no state and can run in any order.
 */
package com.bradetix.and.yuntong.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The leaf classes that the SMS sign and the registration checks rest on. */
public class LeafClassesTest {

    @Test
    public void smsSignIsLowerHexMd5OfPhonePartsAndType() {
        String phone = "13800138000";
        // The digest input is the phone's last four digits, then its first three, then the type:
        // here "8000" + "138" + "DRIVER_REGISTER", encoded as UTF-8.
        String sign = MD5Utils.MD5Encode(phone.substring(7, 11) + phone.substring(0, 3) + "DRIVER_REGISTER", "utf-8");
        assertEquals("7fe361c81b00adf6b07685b44356e03f", sign);
    }

    @Test
    public void phoneNameAndIdNumberChecks() {
        assertTrue(RegularValidation.isMobileNO("13800138000"));
        // Eleven digits that start with 12 are rejected.
        assertFalse(RegularValidation.isMobileNO("12800138000"));
        // Only ten digits, so the number is rejected.
        assertFalse(RegularValidation.isMobileNO("1380013800"));
        assertFalse(RegularValidation.isMobileNO(""));

        assertTrue(RegularValidation.isLegalName("陈建国"));
        // A name made of two parts joined by a middle dot is accepted.
        assertTrue(RegularValidation.isLegalName("阿依·买买提"));
        assertFalse(RegularValidation.isLegalName("陈"));
        assertFalse(RegularValidation.isLegalName("Chen"));
        assertFalse(RegularValidation.isLegalName(""));

        assertTrue(RegularValidation.isLegalId("11010519491231002X"));
        // The final check character may be a lowercase x.
        assertTrue(RegularValidation.isLegalId("11010519491231002x"));
        // These are the same seventeen digits as above with a different last character, and the ID
        // is rejected.
        assertFalse(RegularValidation.isLegalId("110105194912310021"));
        // An ID whose date digits are 19490230 is rejected.
        assertFalse(RegularValidation.isLegalId("110105194902300024"));
        assertFalse(RegularValidation.isLegalId(""));
    }

    @Test
    public void phoneLoginAddressEndsWithItsName() {
        // The address is the INTERFACE prefix with the constant's own value appended.
        assertEquals(Constant.INTERFACE + "logTCInPhone", Constant.getInterface(Constant.logTCInPhone));
    }

}
