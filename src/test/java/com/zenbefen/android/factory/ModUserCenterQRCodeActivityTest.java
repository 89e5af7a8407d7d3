/*
 * Checks that the user-centre QR code screen shows its title, the user name and an avatar image
 * fetched from a StandInServer. The static Variable fields stand for the logged-in user.
 */
package com.zenbefen.android.factory;

import static start.Screens.texts;
import static start.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.server.StandInServer;

/**
 * A fixed screen size and density make dip2px predictable, and native graphics give the decoded
 * avatar real pixels to read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModUserCenterQRCodeActivityTest {
    private StandInServer server;

    @After
    public void tearDown() {
        // Called without a null check, since the only test always starts a server first.
        server.stop();
    }

    @Test
    public void showsTitleNameAndAvatar() throws Exception {
        server = StandInServer.start(new File("start/data/mission.json"));
        Variable.SETTING_USER_NAME = "张小凤";
        Variable.SETTING_USER_AVATAR = "http://127.0.0.1:18765/img/qr_avatar.png";
        ModUserCenterQRCodeActivity a = Robolectric.buildActivity(ModUserCenterQRCodeActivity.class).setup().get();

        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("张小凤"));
        assertTrue(texts(a.getWindow().getDecorView()).contains(a.getString(R.string.usercenter_qr_code_title)));

        ImageView avatar = a.findViewById(R.id.usercenter0_qr_user_img);
        waitUntil(() -> avatar.getDrawable() != null);
        // The avatar is shown as a RoundedDrawable, whose source bitmap is the decoded image the
        // checks below read.
        Bitmap bitmap = ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap();
        // The bitmap is expected to be 60 dp wide in pixels, with its centre pixel in the fixture
        // image's colour.
        assertEquals(Util.dip2px(60), bitmap.getWidth());
        assertEquals(Color.rgb(0x3d, 0x9a, 0xc6), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
