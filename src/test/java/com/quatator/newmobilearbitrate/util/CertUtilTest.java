/*
 * Runs under Robolectric with the support library's static context set to the test application
 * before each test. The first test expects createCSR to fail at the licence step and leave no key
 * store behind. The second expects the SDK's own configuration call to reject JSON that has no
 * licence.
 */
package com.quatator.newmobilearbitrate.util;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.TCA;
import cn.galsara.topesa.TCAErrCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The certificate SDK's licence check: CertUtil's placeholder licences are refused and leave the key
 * stores closed.
 */
@RunWith(RobolectricTestRunner.class)
public class CertUtilTest {

    @Before
    public void setUp() {
        ContextUtils.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void createCSRIsRefusedByTheLicenceCheck() throws Exception {
        try {
            CertUtil.createCSR();
            fail("a placeholder licence passed");
        } catch (CertUtilException e) {
            // The message must be exactly this prefix joined with the licence error code, so a
            // failure at any other step makes the test fail.
            assertEquals("导入license失败：" + TCAErrCode.ERR_LICENSE, e.getMessage());
        }
        // This check runs after the catch, so it holds once createCSR has thrown: the refused
        // licence must leave no store listed.
        assertEquals(0, CertStore.listStore().length);
    }

    @Test
    public void configWithoutLicenceIsAParseError() {
        try {
            // The JSON holds only an empty keyStore array. A missing licence must be reported as a
            // parsing error, not as a licence error.
            TCA.config("{\"keyStore\":[]}", RuntimeEnvironment.getApplication());
            fail("a configuration without licence passed");
        } catch (CertApiException e) {
            assertEquals(TCAErrCode.ERR_JSON_PARSING, e.getErrCode());
        }
    }
}
