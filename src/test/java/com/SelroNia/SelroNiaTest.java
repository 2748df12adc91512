/*
 * Checks the SelroNia extension on a fresh Screen1 under Robolectric: writing Image1 as PDF pages
 * to /mnt/sdcard and to the app folder, reading pages back into the image, copying an asset and
 * reporting device facts. Each test builds its own screen in startScreen, so screen.events starts
 * empty. Tests delete their target file first, so a file left by an earlier write cannot pass the
 * checks. Written PDFs are opened with PDFBox to check page count, size and a rendered pixel;
 * shown pages are checked through the bitmap that Image1 ends up holding.
 */
package com.SelroNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.appinventor.components.runtime.Image;

import appinventor.ai_developer.example.Launcher;
import appinventor.ai_developer.example.Screen1;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelroNiaTest {
    private Screen1 screen;
    private SelroNia selroNia;

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        Launcher.makeDeviceFolder();
        selroNia = screen.SelroNia1;
    }

    /**
     * Reads the pixel at 50,50 of the bitmap Image1 currently shows; it only works after a ReadPdf
     * call has put a bitmap in the view.
     */
    private int shownPixel() {
        ImageView view = (ImageView) screen.Image1.getView();
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(50, 50);
    }

    private void saveTwoPages(String name) {
        // Deleting first means a file left by an earlier test cannot pass the page checks if
        // Finish writes nothing.
        new File("/mnt/sdcard/" + name).delete();
        selroNia.Create(name);
        selroNia.AddPage(screen.Image1, 200, 100);
        selroNia.AddPage(screen.Image1, 300, 150);
        selroNia.Finish();
    }

    @Test
    public void pagesOfTheImageAreSavedToTheSdcard() throws IOException {
        saveTwoPages("two.pdf");

        try (PDDocument pdf = Loader.loadPDF(new File("/mnt/sdcard/two.pdf"))) {
            assertEquals(2, pdf.getNumberOfPages());
            // The second page keeps its own size as given to AddPage, 300 by 150 points, not the
            // first page's 200 by 100.
            assertEquals(300, pdf.getPage(1).getMediaBox().getWidth(), 0);
            assertEquals(150, pdf.getPage(1).getMediaBox().getHeight(), 0);
            for (int page = 0; page < 2; page++) {
                // Image1's background is Color.GREEN, and 50,50 lies inside both page sizes, so
                // each rendered page is expected to be green there.
                assertEquals(Color.GREEN, new PDFRenderer(pdf).renderImage(page).getRGB(50, 50));
            }
        }
        // Each AddPage is expected to raise AddedPage twice, false and then true, so two pages
        // give these four events in this order.
        assertEquals(Arrays.asList("SelroNia1.AddedPage[false]", "SelroNia1.AddedPage[true]",
                "SelroNia1.AddedPage[false]", "SelroNia1.AddedPage[true]"), screen.events);
        assertTrue(selroNia.FinishedPage());
    }

    @Test
    public void pagesOfTheImageAreSavedToTheAppFolder() throws IOException {
        // GetAsdPath ends in a slash (see deviceFacts), so the file name is appended directly.
        File file = new File(selroNia.GetAsdPath() + "ten.pdf");
        file.delete();
        selroNia.Create10("ten.pdf");
        selroNia.AddPage10(screen.Image1, 200, 100);
        selroNia.Finish10();

        try (PDDocument pdf = Loader.loadPDF(file)) {
            assertEquals(1, pdf.getNumberOfPages());
        }
        assertEquals(Arrays.asList("SelroNia1.AddedPage10[false]", "SelroNia1.AddedPage10[true]"), screen.events);
        assertTrue(selroNia.FinishedPage10());
    }

    @Test
    public void failedStepsThrowAndKeepTheDocument() throws IOException {
        selroNia.Create("later/kept.pdf");
        // A fresh Image, unlike Image1, has no layout size or background; AddPage with it must
        // throw, and the document from Create must stay usable for the AddPage that follows.
        assertThrows(IllegalArgumentException.class, () -> selroNia.AddPage(new Image(screen), 200, 100));
        selroNia.AddPage(screen.Image1, 200, 100);
        // No folder named later exists yet in either place, so both finishes are expected to
        // throw; after mkdirs, Finish10 writes the same document, still holding its one page.
        assertThrows(RuntimeException.class, selroNia::Finish);
        assertThrows(RuntimeException.class, selroNia::Finish10);
        File kept = new File(selroNia.GetAsdPath() + "later/kept.pdf");
        kept.getParentFile().mkdirs();
        selroNia.Finish10();

        try (PDDocument pdf = Loader.loadPDF(kept)) {
            assertEquals(1, pdf.getNumberOfPages());
        }
    }

    @Test
    public void readPdfShowsAPageAndCountsPagesEvenPastTheEnd() throws IOException {
        // Before any ReadPdf the count is 0.
        assertEquals(0, selroNia.PageCount());
        saveTwoPages("read.pdf");

        // Pages are numbered from 0, so 2 is one past the two saved pages: the read must throw,
        // yet PageCount is expected to be 2 after that failed read.
        assertThrows(IllegalArgumentException.class, () -> selroNia.ReadPdf(screen.Image1, "read.pdf", 2));
        assertEquals(2, selroNia.PageCount());
        selroNia.ReadPdf(screen.Image1, "read.pdf", 1);
        // Page 1 was drawn from the green image, so the shown pixel is expected to be green.
        assertEquals(Color.GREEN, shownPixel());
    }

    @Test
    public void readPdf10ShowsAPageOfACopiedAsset() throws IOException {
        assertEquals(0, selroNia.PageCount10());
        new File(selroNia.GetAsdPath() + "sample.pdf").delete();
        selroNia.CopyFromAsset("sample.pdf");

        // The copied sample has one page, so index 1 is past its end; PageCount10 still reports 1
        // after the failed read.
        assertThrows(IllegalArgumentException.class, () -> selroNia.ReadPdf10(screen.Image1, "sample.pdf", 1));
        assertEquals(1, selroNia.PageCount10());
        selroNia.ReadPdf10(screen.Image1, "sample.pdf", 0);
        // This expects the sample asset's first page to be blue at 50,50.
        assertEquals(Color.BLUE, shownPixel());
    }

    @Test
    public void copyFromAssetCopiesOnceAndFailsForNoAsset() throws IOException {
        File file = new File(selroNia.GetAsdPath() + "sample.pdf");
        file.delete();

        // The return value is the destination path, GetAsdPath plus the asset name.
        assertEquals(file.getPath(), selroNia.CopyFromAsset("sample.pdf"));
        assertArrayEquals(Files.readAllBytes(Paths.get("example/assets/sample.pdf")), Files.readAllBytes(file.toPath()));
        // Overwriting the copy with one byte and calling again checks that an existing file is
        // left as it is, not copied over.
        Files.write(file.toPath(), new byte[] {1});
        selroNia.CopyFromAsset("sample.pdf");
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(file.toPath()));
        file.delete();
        // With the copy deleted, an asset that does not exist must throw rather than return a
        // path.
        assertThrows(RuntimeException.class, () -> selroNia.CopyFromAsset("missing.pdf"));
    }

    @Test
    public void deviceFacts() {
        // These expect the run to simulate API level 35.
        assertEquals(35, selroNia.GetApi());
        assertEquals("VANILLA_ICE_CREAM", selroNia.GetSdkCodeName());
        assertEquals(screen.getResources().getDisplayMetrics().density, selroNia.Density(), 0);
        // The app folder is getExternalFilesDir(null) with a trailing slash added.
        assertEquals(screen.getExternalFilesDir(null).getPath() + "/", selroNia.GetAsdPath());
    }
}
