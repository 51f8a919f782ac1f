package com.alrotec.lawyer_user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.SplashActivity;
import com.alrotec.lawyer_user.activity.login.UserPrivActivityV3;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (build/start.sh runs it with JUnitCore; it is not part of the test suite):
 * the manifest's launcher under Robolectric against the backend stand-in that the script started
 * at BuildConfig's addresses. Prints what each first screen shows and writes target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static void show(String name, Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("=== " + name + ": " + String.join(" | ", ServerTest.texts(root)));
        try {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File png = new File("target/screens/" + name + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("(no picture on this machine: " + e + ")");
        }
    }

    /** Lets the replies from the backend stand-in arrive for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.content.Intent consentIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        UserPrivActivityV3 consent = Robolectric.buildActivity(UserPrivActivityV3.class, consentIntent).setup().get();
        show("1-consent", consent);
        consent.findViewById(R.id.tv_confirm).performClick();
        shadowOf(splash).receiveResult(consentIntent, shadowOf(consent).getResultCode(), null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        settle();
        // no device gives a location fix here: the user pulls the list down to load the lawyers
        ServerTest.pull(home.findViewById(R.id.smartRefreshLayout), true);
        settle();
        show("2-home", home);
        int[] tabs = {R.id.ll_tab_two, R.id.ll_tab_three, R.id.ll_tab_four};
        String[] names = {"3-knowledge", "4-messages", "5-personal"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle();
            show(names[i], home);
        }
    }
}
