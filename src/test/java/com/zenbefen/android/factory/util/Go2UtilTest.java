package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.ModUserCenterQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Go2UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void joinEncodesParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", "5");
        params.put("title", "a b&c");
        assertEquals("hoge://Share?sign=tuji&id=5&title=a+b%26c", Go2Util.join("tuji", "Share", params));
    }

    @Test
    public void goToStartsTheNamedScreenWithLinkParamsAndBundle() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", "7");
        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        Go2Util.goTo(app, Go2Util.join("mission", "ModUserCenterQRCode", params), "http://x/", "", bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModUserCenterQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mission", intent.getStringExtra("sign"));
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals(2, intent.getIntExtra("position", 0));
    }

    @Test
    public void goToViewsUnknownPagesAndOutlinks() {
        Go2Util.goTo(app, Go2Util.join("event", "ImageViewer", null), "", "", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("hoge://ImageViewer?sign=event", intent.getDataString());
        Go2Util.goTo(app, "", "http://127.0.0.1/a.html", "", null);
        assertEquals("http://127.0.0.1/a.html", shadowOf(app).getNextStartedActivity().getDataString());
        Go2Util.goTo(app, "", "", "", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
