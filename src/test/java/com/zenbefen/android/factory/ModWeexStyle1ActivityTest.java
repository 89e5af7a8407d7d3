package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.waitUntil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import start.Screens;
import start.WeexExample;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModWeexStyle1ActivityTest {
    /**
     * Holds every callback answer as a string, in arrival order, so the tests index replies by
     * position.
     */
    private final List<String> got = new ArrayList<>();
    private ActivityController<ModWeexStyle1Activity> controller;
    private WXSDKInstance page;
    private final JSCallback callback = data -> got.add((String) data);

    @Before
    public void openPage() {
        // The query a=1&b=x should reach the page as options alongside its bundle path.
        controller = Robolectric.buildActivity(ModWeexStyle1Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("local://weexJs/page.js?a=1&b=x"))).setup();
        page = WeexExample.page(controller.get());
    }

    @After
    public void closePage() {
        // Destroys whichever controller is current, including the one that missingPageToastsError
        // puts in place.
        controller.pause().stop().destroy();
    }

    @Test
    public void pageGetsItsQueryAndBundleUrlAsOptions() {
        List<String> shown = Screens.texts(controller.get().getWindow().getDecorView());
        assertEquals("weexJs/page.js a = 1 b = x bundleUrl = weexJs/page.js?a=1&b=x", shown.get(0));

        // Turning the device tells the app's receivers the new orientation.
        final List<Intent> sent = new ArrayList<>();
        // Listens on the action formed from the package name plus ".configureChanged".
        LocalBroadcastManager.getInstance(controller.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(controller.get().getPackageName() + ".configureChanged"));
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // Idling the main looper delivers the broadcast before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.get(0).getBooleanExtra("isLandscape", false));
    }

    @Test
    public void missingPageToastsError() {
        // Closes the page from openPage before opening one whose asset does not exist.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ModWeexStyle1Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("local://weexJs/none.js"))).setup();
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginAnswersCodeOrCancel() throws Exception {
        page.callModule("weexLogin", "weChatLogin", callback);
        // Both replies answer the single weChatLogin call. A success carries the code with
        // loginResult 1, and a cancel gives loginResult 0.
        WeexExample.weChatAnswers(controller.get(), BaseResp.ErrCode.ERR_OK, "CODE1");
        WeexExample.weChatAnswers(controller.get(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("{\"userInfo\":{\"code\":\"CODE1\"},\"loginCancel\":0,\"loginResult\":1}", got.get(0));
        assertEquals("{\"loginCancel\":0,\"loginResult\":0}", got.get(1));
    }

    @Test
    public void pickedImagesAndVideoGoToThePageAndNoPickIsACancel() throws Exception {
        page.callModule("weexFileManager", "chooseImage", 2, callback);
        // The picked paths come back in imageUrl in the order they were picked.
        WeexExample.pickerAnswers(controller, "/sd/a.png", "/sd/b.png");
        JSONArray images = new JSONObject(got.get(0)).getJSONArray("imageUrl");
        assertEquals(2, images.length());
        assertEquals("/sd/b.png", images.getString(1));

        // Registering a frame lets the screen take a thumbnail from the video. The thumbnail is
        // written to a file that must not be empty.
        ShadowMediaMetadataRetriever.addFrame("/sd/v.mp4", 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        page.callModule("weexFileManager", "chooseFile", "{\"type\":2,\"count\":1}", callback);
        WeexExample.pickerAnswers(controller, "/sd/v.mp4");
        JSONObject video = new JSONObject(got.get(1));
        assertEquals("/sd/v.mp4", video.getJSONArray("videoUrl").getString(0));
        assertTrue(new File(video.getJSONArray("videoImageUrl").getString(0)).length() > 0);

        page.callModule("weexFileManager", "chooseFile", "{\"type\":1,\"count\":1}", callback);
        // A null pick answers with error_code "-2" and an empty message.
        WeexExample.pickerAnswers(controller, (String[]) null);
        assertEquals("{\"error_code\":\"-2\",\"error_message\":\"\"}", got.get(2));
    }

    @Test
    public void uploadReportsProgressThenTheServersAnswer() throws Exception {
        StandInServer server = StandInServer.start(new File("start/data/spots.json"));
        try {
            File image = File.createTempFile("pic", ".png");
            // Writes 1234 zero bytes, so the size the server echoes can be checked exactly.
            Files.write(image.toPath(), new byte[1234]);
            // The parameters value is itself a JSON string, and the server is expected to echo its
            // title as a form field.
            JSONObject param = new JSONObject().put("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "upload"))
                    .put("parameters", "{\"title\":\"t1\"}").put("imageUrl", new JSONArray().put(image.getPath()));
            page.callModule("weexFileManager", "uploadFile", param.toString(), callback);
            // A call without a url answers "{}". The assertions below expect that answer before
            // anything from the first upload.
            page.callModule("weexFileManager", "uploadFile", "{\"parameters\":\"{}\"}", callback);
            // Uploads report status "2" with progress while sending, and status "1" with the
            // server's reply at the end.
            waitUntil(() -> got.get(got.size() - 1).contains("\"status\":\"1\""));
            assertEquals("{}", got.get(0));
            assertTrue(got.get(1).startsWith("{\"status\":\"2\",\"progress\":"));
            JSONObject data = new JSONObject(got.get(got.size() - 1)).getJSONObject("data");
            assertEquals("t1", data.getJSONObject("fields").getString("title"));
            JSONObject file = data.getJSONArray("files").getJSONObject(0);
            // The file goes out as form field photos[0], with its own name and size.
            assertEquals("photos[0]", file.getString("field"));
            assertEquals(image.getName(), file.getString("name"));
            assertEquals(1234, file.getInt("size"));
        } finally {
            // The server belongs to this test alone, so it is stopped here rather than in
            // closePage.
            server.stop();
        }
    }
}
