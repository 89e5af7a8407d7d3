package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    @Test
    public void settingsAreLoadedAtStart() {
        assertEquals("http://127.0.0.1:18765/api/userInfo/member_task_list?appid=fenghua",
                ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/member_task_list"));
        assertEquals(20, Variable.DEFAULT_COUNT);
        assertFalse(ThirdPlatVariable.WEIXIN_APP_ID.isEmpty());
        Map<String, String> mission = ConfigureUtils.getModuleData("mission");
        assertEquals(35, ConfigureUtils.getMultiNum(mission, "attrs/CompColumnBar/columnHeight", 0));
        assertEquals("http://127.0.0.1:18765/api/live_spot_list?appid=fenghua",
                ConfigureUtils.getUrl(ConfigureUtils.getModuleApi("spot"), "live_spot_list"));
    }

    @Test
    public void missingValuesGiveTheDefault() {
        Map<String, String> mission = ConfigureUtils.getModuleData("mission");
        assertEquals("x", ConfigureUtils.getMultiValue(mission, "attrs/none", "x"));
        assertEquals(0xff3d9ac6, ConfigureUtils.getMultiColor(mission, "attrs/none", "#3d9ac6"));
        assertEquals("http://127.0.0.1:18765/api/bbs?", ConfigureUtils.getUrl(null, "bbs"));
    }
}
