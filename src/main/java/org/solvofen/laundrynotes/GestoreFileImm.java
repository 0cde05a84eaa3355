/*
 * Manages image files under a base directory and exposes them as FileProvider content URIs. It
 * creates temporary JPEG files, promotes a temporary file to a permanent one by copying it and
 * deleting the original, checks whether a file exists and empties folders. It also re-encodes an
 * image at a size bounded by the available heap, with its EXIF orientation applied. A URI is
 * mapped back to a file by resolving the URI path against filesDir. Most failures are passed to
 * the optional listener rather than thrown, so callers see null or no effect.
 */
package org.solvofen.laundrynotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class GestoreFileImm {
    private final OnErrorListener errorListener;

    public interface OnErrorListener {
        void onError(Exception e);
    }

    /**
     * These three fields stay null with the listener-only constructor. Methods that build content
     * URIs or open streams need the four-argument constructor.
     */
    private final Context context;
    private final String providerAuthority;
    private final File filesDir;

    public GestoreFileImm(OnErrorListener errorListener) {
        this.errorListener = errorListener;

        context = null;
        providerAuthority = null;
        filesDir = null;
    }

    public GestoreFileImm(Context context, String providerAuthority, File filesDir, OnErrorListener errorListener) {

        this.context = context;
        this.providerAuthority = providerAuthority;
        Log.d("DEVELOP", providerAuthority);
        this.filesDir = filesDir;

        this.errorListener = errorListener;
    }

    /**
     * Without a listener, reported exceptions are dropped silently.
     */
    private void notifyError(Exception e) {
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    /**
     * Deletes files recursively but leaves every subdirectory and the folder itself in place. A
     * missing path or a non-directory does nothing.
     */
    public void svuotaCartella(File cartella) {
        try {
            if (cartella.exists() && cartella.isDirectory()) {
                File[] files = cartella.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            // The nested call catches its own failure, so an undeletable file
                            // deeper down does not stop the loop at this level.
                            svuotaCartella(file);
                        } else {
                            // The first undeletable file here skips the rest of this directory
                            // through the catch below.
                            if (!file.delete())
                                throw new IOException("Impossibile eliminare file");
                        }
                    }
                }
            }

        } catch (IOException e) {
            notifyError(e);
        }
    }

    public Uri creaFileTemp(String dirName, String newName) {
        try {
            File dir = new File(filesDir, dirName);
            if (!dir.exists())
                if (!dir.mkdirs())
                    throw new IOException("Impossibile creare cartella");

            // The name has the form newName, an underscore, random characters, then .jpg. A
            // newName under two characters makes the prefix shorter than createTempFile accepts,
            // and the resulting IllegalArgumentException is not caught here.
            File fileTemp = File.createTempFile(newName + "_", ".jpg", dir);
            // The file is also deleted explicitly by eliminaFile once it is promoted.
            fileTemp.deleteOnExit();

            // getUriForFile throws IllegalArgumentException, which is not caught here, if the file
            // lies outside the paths configured for providerAuthority.
            return FileProvider.getUriForFile(context, providerAuthority, fileTemp);
        } catch (IOException e) {
            notifyError(e);
            return null;
        }
    }

    public void eliminaFile(Uri fUri) {
        try {
            // The URI path is appended to filesDir as a string. For example, a base of /x/files
            // and a path of /temp/a.jpg give /x/files/temp/a.jpg. A missing file or a failed
            // delete is reported, not thrown.
            File f = new File(filesDir + Objects.requireNonNull(fUri.getPath()));
            if (!f.exists())
                throw new IOException("Il file non esiste");

            if (!f.delete())
                throw new IOException("File non cancellato");

        } catch (IOException e) {
            notifyError(e);
        }
    }

    public Uri promuoviImmagine(Uri fUri, String dirName, String newName) {
        try {
            File fileTemp = new File(filesDir, Objects.requireNonNull(fUri.getPath()));

            File dirDef = new File(filesDir, dirName);
            if (!dirDef.exists())
                if (!dirDef.mkdirs())
                    throw new IOException("Impossibile creare cartella");

            File fileDef = new File(dirDef, newName + ".jpg");
            // An existing file of the same name is kept, and its content is then replaced because
            // FileOutputStream truncates it.
            if (!fileDef.exists())
                if (!fileDef.createNewFile())
                    throw new IOException("File non creato");

            copiaFile(fileTemp, fileDef);
            // eliminaFile reports its own errors. If deleting the temporary file fails, the new
            // URI is still returned.
            eliminaFile(fUri);

            return FileProvider.getUriForFile(context, providerAuthority, fileDef);

        } catch (IOException e) {
            notifyError(e);
            return null;
        }
    }

    public boolean esisteFile(Uri fUri) {
        // This is not wrapped in try, so a URI without a path throws NullPointerException to the
        // caller.
        return new File(filesDir, Objects.requireNonNull(fUri.getPath())).exists();
    }

    private void copiaFile(File origine, File destinazione) throws IOException {
        // Both streams are closed by try-with-resources after the copy or on any exception.
        try (FileInputStream in = new FileInputStream(origine);
             FileOutputStream out = new FileOutputStream(destinazione)) {

            if (origine == null || destinazione == null)
                throw new IllegalArgumentException("I file origine e destinazione non possono essere null");

            if (!origine.exists())
                throw new FileNotFoundException("Il file di origine non esiste: " + origine.getAbsolutePath());

            if (!destinazione.exists())
                throw new FileNotFoundException("Il file di destinazione non esiste: " + destinazione.getAbsolutePath());

            Utilities.copyStream(in, out);

        }
    }

    /**
     * For example, a 256 MB maximum heap times 0.25 gives 67,108,864 bytes.
     */
    private long getSafeBudgetBytes(float percent) {
        return  (long) (Runtime.getRuntime().maxMemory() * percent);
    }

    private long getMaxPixels(long budgetBytes, boolean useHighQuality) {
        long bytesPerPixel = useHighQuality ? 4 : 2;
        long theoreticalLimit = budgetBytes / bytesPerPixel;

        // Continuing the example, 67,108,864 / 4 is 16,777,216, which is capped to 16,000,000
        // pixels.
        return Math.min(theoreticalLimit, 16_000_000);
    }

    /**
     * Keeps the aspect ratio and makes the area about maxPixels, without upscaling. For example,
     * 4000x3000 with 4,000,000 pixels gives sqrt(5,333,333) = 2309 by sqrt(3,000,000) = 1732. A
     * dimension exceeds the original exactly when maxPixels exceeds w*h, so apart from rounding
     * both are clamped together.
     */
    private int[] calculateTargetSize(int w, int h, long maxPixels) {
        if (w <= 0 || h <= 0) return new int[] { 0, 0 };

        double aspectRatio = (double) w / h;

        int targetW = (int) Math.max(1, Math.round(Math.sqrt(maxPixels * aspectRatio)));
        int targetH = (int) Math.max(1, Math.round(Math.sqrt(maxPixels / aspectRatio)));

        return new int[] {
                Math.min(targetW, w),
                Math.min(targetH, h)
        };
    }

    /**
     * Returns the largest power of two that still leaves both decoded sides at or above the
     * request. For 8000x6000 requested at 4000x3000 the loop gives 2. For 4000x3000 requested at
     * 2309x1732 it gives 1, so the full image is decoded and then scaled.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int originalHeight = options.outHeight;
        final int originalWidth = options.outWidth;
        int inSampleSize = 1;

        if (originalHeight > reqHeight || originalWidth > reqWidth) {
            final int halfHeight = originalHeight / 2;
            final int halfWidth = originalWidth / 2;

            // Esegui tanti raddoppi quanti ne servono per avvicinarti a reqHeight/reqWidth
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }

        return Math.max(inSampleSize, 1);
    }

    private Bitmap applyExifOrientation(Uri sourceUri, Bitmap bitmap) throws Exception {
        if (sourceUri == null || bitmap == null)
            throw new IllegalArgumentException("I parametri sourceUri e bitmap non possono essere null");

        // The source is opened again here, so it must be readable more than once.
        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri)) {
            if (inputStream == null)
                throw new IOException("inputStream è null.");

            ExifInterface exif = new ExifInterface(inputStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90);
                case ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180);
                case ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270);
                case ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.postRotate(90);
                    matrix.postScale(-1, 1);
                }
                case ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.postRotate(270);
                    matrix.postScale(-1, 1);
                }
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1, -1);
                // Normal orientation, including the default used when the tag is missing, returns
                // the input bitmap without making a copy.
                default -> {
                    return bitmap;
                }
            }

            // For the 90 and 270 degree cases the new bitmap has width and height swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    public void copiaContenutoFileConLimiti(Uri sourceUri, Uri destinazioneUri) {
        // Null URIs throw here, outside the try. Every later failure goes to the listener instead.
        if (sourceUri == null || destinazioneUri == null)
            throw new IllegalArgumentException("Gli URI di origine e destinazione non possono essere null");

        try {
            // --- 1. LETTURA DIMENSIONI ---
            BitmapFactory.Options optDimensioni = new BitmapFactory.Options();
            optDimensioni.inJustDecodeBounds = true;
            try (InputStream is = context.getContentResolver().openInputStream(sourceUri)) {
                // Only the bounds are filled, and no pixels are allocated. An unreadable source
                // leaves both sizes non-positive, which is rejected below.
                BitmapFactory.decodeStream(is, null, optDimensioni);
            }

            int originalWidth = optDimensioni.outWidth;
            int originalHeight = optDimensioni.outHeight;

            if (originalWidth <= 0 || originalHeight <= 0)
                throw new IllegalStateException("Dimensioni immagine non valide o impossibile leggere il file");

            // --- 2. CALCOLO PESI E LIMITI ---
            float percent = 0.25f;
            long budgetBytes = getSafeBudgetBytes(percent);
            // Passing true counts 4 bytes per pixel.
            long maxPixels = getMaxPixels(budgetBytes, true);

            int[] coppiaWH = calculateTargetSize(originalWidth, originalHeight, maxPixels);
            int reqWidth = coppiaWH[0];
            int reqHeight = coppiaWH[1];

            // This reads outWidth and outHeight, which are still held in optDimensioni from the
            // bounds pass.
            int inSampleSize = calculateInSampleSize(optDimensioni, reqWidth, reqHeight);

            // --- 3. DECODIFICA EFFETTIVA ---
            optDimensioni.inJustDecodeBounds = false;
            optDimensioni.inSampleSize = inSampleSize;

            Bitmap finalBitmap;
            try (InputStream is = context.getContentResolver().openInputStream(sourceUri)) {
                finalBitmap = BitmapFactory.decodeStream(is, null, optDimensioni);
            }

            if (finalBitmap == null)
                throw new IOException("Impossibile decodificare l'immagine dalla sorgente");

            // --- 4. RIDIMENSIONAMENTO E RUOTAZIONE ---
            if (finalBitmap.getWidth() > reqWidth || finalBitmap.getHeight() > reqHeight)
                finalBitmap = Bitmap.createScaledBitmap(finalBitmap, reqWidth, reqHeight, true);

            // Rotation is applied after scaling, so it works on the smaller bitmap. The target
            // size is computed from the stored, unrotated dimensions.
            finalBitmap = applyExifOrientation(sourceUri, finalBitmap);

            // --- 5. SALVATAGGIO FILE ---
            try (OutputStream os = context.getContentResolver().openOutputStream(destinazioneUri)) {

                if (os == null)
                    throw new IOException("Impossibile aprire lo stream di destinazione");

                // compress returns false when encoding or writing fails.
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os))
                    throw new IOException("Errore durante la compressione/scrittura del file JPEG");

            }
        } catch (Exception e) {
            notifyError(e);
        }
    }

}
