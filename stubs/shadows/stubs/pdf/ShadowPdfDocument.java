// Stand-in for Android's native PDF writer, which Robolectric lacks: a Robolectric shadow of
// PdfDocument that draws each page on a Bitmap of the page's size, at one pixel per point, and hands
// the finished pages to PDFBox.
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final PDDocument pdf = new PDDocument();
    private PdfDocument.Page currentPage;
    private Bitmap currentBitmap;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        throwIfClosed();
        if (currentPage != null) {
            throw new IllegalStateException("current page not finished!");
        }
        currentBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        currentPage = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(currentBitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null || page != currentPage) {
            throw new IllegalStateException("invalid page");
        }
        int width = currentBitmap.getWidth();
        int height = currentBitmap.getHeight();
        int[] pixels = new int[width * height];
        currentBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        PDPage pdfPage = new PDPage(new PDRectangle(width, height));
        pdf.addPage(pdfPage);
        try (PDPageContentStream content = new PDPageContentStream(pdf, pdfPage)) {
            content.drawImage(LosslessFactory.createFromImage(pdf, image), 0, 0, width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Android's own finishPage also records the page's info for getPages; this one does not.
        ReflectionHelpers.callInstanceMethod(page, "finish");
        currentPage = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        // Android's writeTo throws IllegalArgumentException for a null stream; this stub has no
        // such check.
        pdf.save(out);
    }

    @Implementation
    protected void close() throws IOException {
        if (!closed) {
            closed = true;
            pdf.close();
        }
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }
}
