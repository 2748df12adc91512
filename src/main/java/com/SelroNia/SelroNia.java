package com.SelroNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class SelroNia extends AndroidNonvisibleComponent implements Component {
    private Context appContext;
    public static final boolean FINISHED_PAGE = false;
    public static final int DEFAULT_PAGECOUNT = 0;
    public int pageCount = DEFAULT_PAGECOUNT;
    public static final boolean FINISHED_PAGE10 = false;
    public static final int DEFAULT_PAGECOUNT10 = 0;
    public int pageCount10 = DEFAULT_PAGECOUNT10;
    public boolean FinishedPage = FINISHED_PAGE;
    public boolean FinishedPage10 = FINISHED_PAGE10;
    public PdfDocument document;
    public File dir_files;
    private float displayDensity;
    public static final int VERSION = 1;
    public String pdfNombre = "file.pdf";
    public SelroNia(ComponentContainer container) {
        super(container.$form());
        this.appContext = container.$context();
        this.displayDensity = container.$form().getResources().getDisplayMetrics().density;
        FinishedPage(FINISHED_PAGE);
        FinishedPage10(FINISHED_PAGE10);
    }

    /**
     * Crear y Nominar al archivo PDF.<br />
     * <strong>Recibe como parámetro el Nombre del Archivo (.PDF)</strong>
     */
    public void Create(String pdfName) {
        // Create or Create10 must run before AddPage and Finish, because those use document, which
        // is null until then.
        pdfNombre = pdfName;
        this.document = new PdfDocument();
    }

    /**
     * Crear y Nominar al archivo PDF.<br />
     * <strong>Recibe como parámetro el Nombre del Archivo (.PDF)</strong>
     */
    public void Create10(String pdfName) {
        pdfNombre = pdfName;
        this.document = new PdfDocument();
        // This call creates the app's external files folder so that Finish10 has somewhere to
        // write.
        GetAsdPath();
    }

    /**
     * Agregar página al PDF
     */
    public void AddPage(AndroidViewComponent viewComponent, final int pageWidth, final int pageHeight) {
        // AddedPage fires false first and true only after finishPage, so an exception in between
        // leaves listeners with just the false event.
        AddedPage(false);
        // Every page is given page number 1 here, but pages still appear in the order they are
        // finished.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        View contentView = viewComponent.getView();
        // The bitmap itself is not used: createBitmap stays because it throws when the view has not
        // been laid out yet and its width or height is still 0.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        // PdfDocument allows only one open page, so each startPage must reach finishPage before
        // the next AddPage call starts another; it comes after createBitmap for that reason.
        PdfDocument.Page page = document.startPage(pageInfo);
        // The view draws straight onto the page canvas at its own pixel size, so anything past
        // pageWidth or pageHeight is not on the page.
        contentView.draw(page.getCanvas());
        document.finishPage(page);
        AddedPage(true);
        FinishedPage(true);
    }

    /**
     * Agregar página al PDF
     */
    public void AddPage10(AndroidViewComponent viewComponent, final int pageWidth, final int pageHeight) {
        AddedPage10(false);
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        View contentView = viewComponent.getView();
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        PdfDocument.Page page = document.startPage(pageInfo);
        contentView.draw(page.getCanvas());
        document.finishPage(page);
        AddedPage10(true);
        FinishedPage10(true);
    }


    /**
     * Obtener el numero de páginas del último PDF leído con ReadPdf
     */
    public int PageCount() {
        return pageCount;
    }

    /**
     * Obtener el numero de páginas del último PDF leído con ReadPdf10
     */
    public int PageCount10() {
        return pageCount10;
    }

    /**
     * Obtener si se pudo terminar/guardar página
     */
    public boolean FinishedPage() {
        return FinishedPage;
    }

    /**
     * Obtener si se pudo terminar/guardar página
     */
    public boolean FinishedPage10() {
        return FinishedPage10;
    }

    public void AddedPage(boolean Added) {
        EventDispatcher.dispatchEvent(this, "AddedPage", Added);
    }

    public void AddedPage10(boolean Added10) {
        EventDispatcher.dispatchEvent(this, "AddedPage10", Added10);
    }

    // Finaliza el documento PDF y lo guarda en '/mnt/sdcard/'
    public void Finish() {
        // The name is used exactly as given, so a missing ".pdf" extension is not added.
        File file = new File("/mnt/sdcard/" + pdfNombre);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // A failed write throws and leaves the document open, so Finish or Finish10 can be called
        // again. Once closed, it takes no more pages until Create builds a new one.
        document.close();
    }

    // Finaliza el documento PDF y lo guarda en la ruta de GetAsdPath
    public void Finish10() {
        File file = new File(GetAsdPath() + pdfNombre);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        document.close();
    }

    public void FinishedPage(boolean finished) {
        FinishedPage = finished;
    }

    public void FinishedPage10(boolean finished) {
        FinishedPage10 = finished;
    }

    /**
     * <h3>Leer PDF</h3><br />
     * Leer archivo PDF desde la ruta <span style="color: red">'/mnt/sdcard/'</span><br />
     */
    public void ReadPdf(Image image, String fileName, int pageIndex) throws IOException {
        ImageView imageView = (ImageView)image.getView();
        String path = "/mnt/sdcard/" + fileName;
        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
        // The count is stored before openPage runs, so it already reflects the new file even if
        // pageIndex, which is zero-based, is out of range and openPage throws.
        this.pageCount = pdfRenderer.getPageCount();
        PdfRenderer.Page pdfPage;
        try {
            pdfPage = pdfRenderer.openPage(pageIndex);
        } catch (IllegalArgumentException e) {
            pdfRenderer.close();
            fileDescriptor.close();
            throw e;
        }
        // The bitmap is one pixel per PDF point, whatever the screen density. An A4 page of 595 by
        // 842 points gives a 595 by 842 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth(), pdfPage.getHeight(), Bitmap.Config.ARGB_8888);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        imageView.setImageBitmap(bitmap);
        // PdfRenderer refuses to close while a page is open, so the page must be closed before the
        // renderer, and the renderer before the descriptor it reads from.
        pdfPage.close();
        pdfRenderer.close();
        fileDescriptor.close();
    }


    /**
     * <h3>Leer PDF.</h3><br />
     * Leer archivo PDF desde la ruta de <strong>GetAsdPath</strong>,
     * copiado antes con <strong>CopyFromAsset</strong>.
     */
    public void ReadPdf10(Image image, String fileName, int pageIndex) throws IOException {
        ImageView imageView = (ImageView)image.getView();
        String path = GetAsdPath() + fileName;
        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
        this.pageCount10 = pdfRenderer.getPageCount();
        PdfRenderer.Page pdfPage;
        try {
            pdfPage = pdfRenderer.openPage(pageIndex);
        } catch (IllegalArgumentException e) {
            pdfRenderer.close();
            fileDescriptor.close();
            throw e;
        }
        Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth(), pdfPage.getHeight(), Bitmap.Config.ARGB_8888);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        imageView.setImageBitmap(bitmap);
        pdfPage.close();
        pdfRenderer.close();
        fileDescriptor.close();
    }


    /**
     * Pixels per dp of the screen, for example 2.0 on a 320 dpi display, which lets callers
     * convert between view pixels and dp.
     */
    public float Density() {
        return displayDensity;
    }

    // Copia un archivo desde Assets a la ruta de GetAsdPath, si aún no existe
    public String CopyFromAsset(String assetFileName) {
        // An existing file is never overwritten, so a changed asset is not copied again. The same
        // path is returned either way.
        String assetFilePath = GetAsdPath() + assetFileName;
        File file = new File(assetFilePath);
        if (!file.exists()) {
            try {
                InputStream inputStream = appContext.getAssets().open(assetFileName);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(buffer);
                fileOutputStream.close();
            } catch (Exception e) {
                // Any failure here, including an asset name that does not exist, surfaces to the
                // caller as a RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return file.getPath();
    }

    // Obtiene el nivel de API del dispositivo
    public int GetApi() {
        int sdkTarget = -1;
        // getFields gives no fixed order. If several names share the device's value,
        // GetSdkCodeName keeps whichever comes last, and both methods return their default when no
        // constant matches.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            try {
                // The fields are static, so the object passed to getInt is ignored.
                int fieldValue = field.getInt(new Object());
                if (fieldValue == Build.VERSION.SDK_INT) {
                    sdkTarget = fieldValue;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return sdkTarget;
    }

    // Obtiene el nombre de código del nivel de API del dispositivo
    public String GetSdkCodeName() {
        String codeName = "";
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // A field that could not be read keeps -1, so it can never match SDK_INT.
            if (fieldValue == Build.VERSION.SDK_INT) {
                codeName = fieldName;
            }
        }
        return codeName;
    }

    // Devuelve la carpeta de archivos externos de la app y la crea si no existe
    public String GetAsdPath(){
        String path = appContext.getExternalFilesDir(null).getPath();
        dir_files = new File(path);

        if (!appContext.getExternalFilesDir(null).exists()) {
            appContext.getExternalFilesDir(null).mkdirs();
        }

        return path + "/";
    }

}
