package com.bradetix.and.yuntong.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.google.gson.Gson;

import org.junit.Test;

/** The leaf classes that the SMS sign, the registration checks and the order screens rest on. */
public class LeafClassesTest {

    @Test
    public void smsSignIsLowerHexMd5OfPhonePartsAndType() {
        String phone = "13800138000";
        String sign = MD5Utils.MD5Encode(phone.substring(7, 11) + phone.substring(0, 3) + "DRIVER_REGISTER", "utf-8");
        assertEquals("7fe361c81b00adf6b07685b44356e03f", sign);
    }

    @Test
    public void phoneNameAndIdNumberChecks() {
        assertTrue(RegularValidation.isMobileNO("13800138000"));
        assertFalse(RegularValidation.isMobileNO("12800138000"));
        assertFalse(RegularValidation.isMobileNO("1380013800"));
        assertFalse(RegularValidation.isMobileNO(""));

        assertTrue(RegularValidation.isLegalName("陈建国"));
        assertTrue(RegularValidation.isLegalName("阿依·买买提"));
        assertFalse(RegularValidation.isLegalName("陈"));
        assertFalse(RegularValidation.isLegalName("Chen"));
        assertFalse(RegularValidation.isLegalName(""));

        assertTrue(RegularValidation.isLegalId("11010519491231002X"));
        assertTrue(RegularValidation.isLegalId("11010519491231002x"));
        assertFalse(RegularValidation.isLegalId("110105194912310021"));
        assertFalse(RegularValidation.isLegalId("110105194902300024"));
        assertFalse(RegularValidation.isLegalId(""));
    }

    @Test
    public void orderDriverParsesNestedOrderAndStudents() {
        String json = "{\"return_code\":\"SUCCESS\",\"return_msg\":\"ok\",\"return_body\":{"
                + "\"orderInfo\":{\"order_id\":\"3001\",\"order_state\":\"3\",\"start_time\":\"1700000000\",\"end_lat\":\"30.27\"},"
                + "\"studentInfo\":[{\"name\":\"王小明\",\"order_id\":\"80011\",\"begin_lat\":\"30.25\",\"departure_time\":\"2026-12-17 07:30:00\"},"
                + "{\"name\":\"李小红\",\"order_id\":\"80012\"}],"
                + "\"home_studentInfo\":[{\"end_lat\":\"30.3\",\"end_lng\":\"120.1\"}]}}";
        OrderDriver.ReturnBodyBean body = new Gson().fromJson(json, OrderDriver.class).getReturn_body();
        assertEquals("3001", body.getOrderInfo().getOrder_id());
        assertEquals("1700000000", body.getOrderInfo().getStart_time());
        assertEquals(2, body.getStudentInfo().size());
        assertEquals("王小明", body.getStudentInfo().get(0).getName());
        assertEquals("07:30", body.getStudentInfo().get(0).getDeparture_time().substring(11, 16));
        assertEquals("120.1", body.getHome_studentInfo().get(0).getEnd_lng());
    }
}
