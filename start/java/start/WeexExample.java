package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.app.fenghua.wxapi.WXEntryActivity;
import com.zenbefen.android.factory.ModWeexStyle1Activity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.MediaSelectorUtil;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.server.StandInServer;

/**
 * Opens ModWeexStyle1Activity on a page, then does the page script's part (calls to the
 * modules weexLogin and weexFileManager) and WeChat's and the picker's part, printing each callback.
 * mvn -q test -Dtest=WeexExample [-Dpage="local://weexJs/page.js?a=1&b=x"] [-Dcode=CODE123]
 * [-Dimages=start/data/event_avatar.png,start/data/event_attachment1.png] [-Dvideo=<a video file>]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexExample {

    /** WeChat's answer to a login, sent to the app's WXEntryActivity the way WeChat sends it. */
    public static void weChatAnswers(Activity activity, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the bundle that travels in the Intent which the
        // SDK sends.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Under Robolectric, starting an activity is only recorded, not run, so the next line
        // takes that recorded Intent and builds WXEntryActivity from it by hand.
        MMessageActV2.send(activity, args);
        // If send recorded no start, getNextStartedActivity returns null and WXEntryActivity gets
        // a null Intent.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
    }

    /** The picker's answer to the activity's last pick request: the files, or a cancel when paths is null. */
    public static void pickerAnswers(ActivityController<?> controller, String... paths) {
        Activity activity = controller.get();
        // This must follow the callModule that asked for a pick; with no recorded
        // startActivityForResult the call returns null and .intent throws a NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Pausing and resuming brackets the result as the picker screen would; receiveResult calls
        // onActivityResult with the request's code in between.
        controller.pause();
        // On a cancel no result is delivered at all; the activity only pauses and resumes.
        if (paths != null) {
            ArrayList<MediaEntity> media = new ArrayList<>();
            for (String path : paths) {
                media.add(new MediaEntity(path));
            }
            // The picked files travel as an ArrayList of Serializable MediaEntity objects under
            // MediaSelectorUtil.RESULT.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(MediaSelectorUtil.RESULT, media));
        }
        controller.resume();
    }

    /** The page's Weex instance: its view in the activity's container carries it. */
    public static WXSDKInstance page(Activity activity) {
        // The tag of the container's first child holds the instance; with an empty container
        // getChildAt(0) is null and this throws.
        return (WXSDKInstance) ((FrameLayout) activity.findViewById(R.id.container)).getChildAt(0).getTag();
    }

    private static JSCallback printer(final String name) {
        // The callback prints its label and the data each time the module calls it.
        return data -> System.out.println(name + " -> " + data);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = Screens.startServer("start/data/spots.json");
        String link = System.getProperty("page", "local://weexJs/page.js?a=1&b=x");
        ActivityController<ModWeexStyle1Activity> controller = Robolectric.buildActivity(ModWeexStyle1Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Activity activity = controller.get();
        System.out.println("== page " + link);
        Screens.printTexts(activity.getWindow().getDecorView());
        WXSDKInstance page = page(activity);

        System.out.println("== weChatLogin");
        page.callModule("weexLogin", "weChatLogin", printer("weChatLogin"));
        // The first login is answered with ERR_OK and the code from -Dcode (CODE123 by default);
        // the second, below, with a user cancel and no code.
        weChatAnswers(activity, BaseResp.ErrCode.ERR_OK, System.getProperty("code", "CODE123"));

        page.callModule("weexLogin", "weChatLogin", printer("weChatLogin, cancelled"));
        weChatAnswers(activity, BaseResp.ErrCode.ERR_USER_CANCEL, null);

        System.out.println("== chooseImage");
        String[] images = System.getProperty("images", "start/data/event_avatar.png,start/data/event_attachment1.png").split(",");
        // The count asked for equals the number of paths, so the answer fills it exactly; by
        // default that is 2.
        page.callModule("weexFileManager", "chooseImage", images.length, printer("chooseImage"));
        pickerAnswers(controller, images);
        page.callModule("weexFileManager", "chooseImage", 1, printer("chooseImage, nothing picked"));
        // The cast makes the varargs array itself null rather than an array holding one null,
        // which pickerAnswers treats as a cancel.
        pickerAnswers(controller, (String[]) null);

        String video = System.getProperty("video");
        // "parameters" is a JSON string, not a nested object, and "imageUrl" lists the same paths
        // the picker returned.
        JSONObject upload = new JSONObject().put("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "upload"))
                .put("parameters", "{\"title\":\"example\"}").put("imageUrl", new JSONArray(images));
        if (video != null) {
            System.out.println("== chooseFile video");
            // The JVM decodes no video: its first frame is a plain grey picture.
            Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            // The frame is registered for this exact path at time 0, so a MediaMetadataRetriever
            // opened on the path finds a frame.
            ShadowMediaMetadataRetriever.addFrame(video, 0, frame);
            page.callModule("weexFileManager", "chooseFile", "{\"type\":2,\"count\":1}", printer("chooseFile"));
            pickerAnswers(controller, video);
            // "videoUrl" is added only when -Dvideo is given; otherwise the upload carries images
            // alone.
            upload.put("videoUrl", new JSONArray().put(video));
        }

        System.out.println("== uploadFile");
        page.callModule("weexFileManager", "uploadFile", upload.toString(), printer("uploadFile"));
        // 2000 ms pass here so the upload's answer can return and print before the device is
        // turned.
        Screens.idle(2000);

        System.out.println("== turning the device");
        // The receiver is registered before the turn so that it sees the broadcast; without the
        // extra, isLandscape prints false.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println(intent.getAction() + " isLandscape=" + intent.getBooleanExtra("isLandscape", false));
            }
        }, new IntentFilter(activity.getPackageName() + ".configureChanged"));
        // The copy keeps every setting of the current configuration and changes only the
        // orientation.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric calls onConfigurationChanged if the activity declares it handles this
        // change, and otherwise recreates the activity.
        controller.configurationChange(landscape);
        // LocalBroadcastManager.sendBroadcast delivers through a main-thread handler, so the
        // looper must run before the receiver prints.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== a page not in the assets");
        Robolectric.buildActivity(ModWeexStyle1Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("local://weexJs/none.js"))).setup();
        // getTextOfLatestToast returns null if no toast was shown.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
