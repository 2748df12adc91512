/*
 * Drives both extensions once on a Robolectric screen and prints what each call returns; nothing
 * here is asserted, so the output is for a person to read. It animates Image1, writes that image
 * as a one-page PDF under /mnt/sdcard, reads that PDF and a copied asset back into Image1, and
 * prints device facts. All calls share the one Screen1, whose handlers collect every raised event
 * in screen.events, so the events are printed last to include those from every earlier step.
 */
package appinventor.ai_developer.example;

import com.SelroNia.SelroNia;
import com.galdanor.v2.Flubbie.Flubbie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the example under Robolectric: plays the device, starts Screen1 and runs what blocks in
 * Screen1.Initialize would, printing each block's result and then each event that Screen1 received.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    // The device's folder that SelroNia names by hand.
    public static void makeDeviceFolder() {
        // mkdirs does nothing and returns false when the folder already exists, so calling it
        // before every run is harmless.
        new File("/mnt/sdcard").mkdirs();
    }

    private static void show(String block, Object result) {
        System.out.println(block + " -> " + result);
    }

    @Test
    public void start() throws IOException {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // Called after setup and before any write under /mnt/sdcard, so Finish has a folder to
        // write into.
        makeDeviceFolder();
        Flubbie flubbie = screen.Flubbie1;
        SelroNia selroNia = screen.SelroNia1;

        flubbie.AnimateView(screen.Image1, flubbie.Pop(), flubbie.BzrEaseOutBack(), flubbie.Restart());
        // Runs the main thread's queued work and moves the clock 10 seconds, so the animation can
        // play out and raise its events before they are printed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        selroNia.Create("example.pdf");
        selroNia.AddPage(screen.Image1, 200, 100);
        selroNia.Finish();
        File saved = new File("/mnt/sdcard/example.pdf");
        // File.length() gives 0 for a file that does not exist, so "0 bytes" in the output means
        // Finish wrote nothing there.
        show("Create, AddPage, Finish", saved + " (" + saved.length() + " bytes)");
        show("FinishedPage", selroNia.FinishedPage());
        selroNia.ReadPdf(screen.Image1, "example.pdf", 0);
        show("ReadPdf, PageCount", selroNia.PageCount());
        show("CopyFromAsset", selroNia.CopyFromAsset("sample.pdf"));
        selroNia.ReadPdf10(screen.Image1, "sample.pdf", 0);
        show("ReadPdf10, PageCount10", selroNia.PageCount10());
        show("GetApi", selroNia.GetApi());
        show("GetSdkCodeName", selroNia.GetSdkCodeName());
        show("Density", selroNia.Density());
        show("GetAsdPath", selroNia.GetAsdPath());
        for (String event : screen.events) {
            System.out.println("event: " + event);
        }
    }
}
