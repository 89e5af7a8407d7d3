package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidateHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void rejectsEmptyNonJsonAndErrorAnswers() {
        assertFalse(ValidateHelper.isValidData(ctx, ""));
        assertFalse(ValidateHelper.isValidData(ctx, "<html>"));
        assertFalse(ValidateHelper.isValidData(ctx, "{\"error_code\":\"404\",\"error_message\":\"没有任务\"}"));
        assertEquals("没有任务", ShadowToast.getTextOfLatestToast());
        assertFalse(ValidateHelper.isHogeValidData(ctx, "{\"ErrorCode\":\"1\",\"ErrorText\":\"x\"}"));
    }

    @Test
    public void acceptsDataAndZeroErrorCode() {
        assertTrue(ValidateHelper.isValidData(ctx, "[{\"id\":\"1\"}]"));
        assertTrue(ValidateHelper.isValidData(ctx, "{\"id\":\"1\",\"error_code\":\"0\"}", false));
    }
}
