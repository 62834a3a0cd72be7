package com.prinovan.planet12;

import com.prinovan.planet12.constants.BaseConstants;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartSmokeTest extends AppTestBase {
    @Test
    public void logsIn() {
        loginAs("13800000001", "abc123");
        assertTrue(BaseConstants.isLogin());
    }
}
