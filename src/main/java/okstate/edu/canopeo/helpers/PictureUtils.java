/*
 * Loads, resizes, saves and classifies pictures for canopy measurement. applyFilter is the core:
 * it paints each pixel white when it counts as green canopy and black otherwise, and reports the
 * white share as a percent. The other methods wrap it to load from a path, show the result, or
 * save it to the temporary folder or the cache. Saved names join an IMG_ or IMG_PROCESSED_ prefix
 * with DateFormatter's timestamp, and files are written as JPEG at quality 90 into a media folder.
 * Further helpers start camera or gallery intents, read and copy EXIF tags, and turn an adjustment
 * count into the color ratio.
 */
package okstate.edu.canopeo.helpers;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

import okstate.edu.canopeo.models.GeoLocation;
import okstate.edu.canopeo.data.models.ProcessedImage;

import rx.Observable;
import rx.functions.Func0;

public final class PictureUtils {

    /**
     * Caps used by resizeBitmap and shouldResize: 1440 for the long side, 1080 for the short side.
     */
    public static final int MAX_WIDTH = 1440;
    public static final int MAX_HEIGHT = 1080;
    /**
     * Minimum excess green (2G − R − B) a pixel needs to count as canopy.
     */
    public static final int EXCESS_GREEN_THRESHOLD = 20;

    private PictureUtils() {
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();
        // ScaleToFit.CENTER keeps the aspect ratio, so the output fits inside newWidth × newHeight
        // and may fall short on one side. For example, 2000×1000 into 1440×1080 uses scale
        // min(0.72, 1.08) and gives 1440×720.
        matrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, newWidth, newHeight),
                Matrix.ScaleToFit.CENTER);
        // RECREATE THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public static Observable<ProcessedImage> applyFilterObservable(final Bitmap bm,
            final double ratio) {
        // defer delays the pixel work until subscription, so it runs on the subscriber's scheduler
        // rather than at call time.
        return Observable.defer(new Func0<Observable<ProcessedImage>>() {

            @Override
            public Observable<ProcessedImage> call() {
                return Observable.just(applyFilter(bm, ratio));
            }
        });
    }

    public static Bitmap loadBitmapFromPath(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and height, a quarter of the pixels, so pictures loaded here are
        // classified at reduced size.
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    public static String saveBitmap(@NonNull Bitmap bm, @Nullable File mediaStorageDir, @NonNull String fileName) {
        // With no folder given, falls back to the pictures folder. If that cannot be made either,
        // nothing is written and null is returned.
        if (mediaStorageDir == null) {
            mediaStorageDir = FileUriUtils.createMediaStoreDir(Const.IMAGE_DIRECTORY_NAME);
        }
        if (mediaStorageDir != null) {
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);

            try {
                OutputStream fOutputStream = new FileOutputStream(mediaFile);
                try {
                    // The finally block closes the stream even when compress or flush throws.
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, fOutputStream);

                    fOutputStream.flush();
                } finally {
                    fOutputStream.close();
                }
                return mediaFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String saveBitmap(Bitmap bm, boolean processed, File mediaStorageDir) {
        String timeStamp = DateFormatter.format(new Date());
        String fileName =
                (processed ? "IMG_PROCESSED_" + timeStamp : "IMG_" + timeStamp) + ".jpg";
        return saveBitmap(bm, mediaStorageDir, fileName);
    }

    public static String saveBitmap(Bitmap bm, boolean processed, File mediaStorageDir,
            String suffix) {
        String timeStamp = DateFormatter.format(new Date());
        // Gives IMG_<timestamp>_<suffix>.jpg, or IMG_PROCESSED_<timestamp>_<suffix>.jpg when
        // processed.
        String fileName =
                (processed ? "IMG_PROCESSED_" + timeStamp : "IMG_" + timeStamp) + "_" + suffix
                + ".jpg";
        return saveBitmap(bm, mediaStorageDir, fileName);
    }

    public static String saveTempBitmap(Bitmap bm, boolean processed) {
        File mediaStorageDir = FileUriUtils.createMediaStoreDir(Const.CANOPEO_TEMP);
        return saveBitmap(bm, processed, mediaStorageDir);
    }

    public static String saveTempBitmap(Bitmap bm, boolean processed, String fileName) {
        File mediaStorageDir = FileUriUtils.createMediaStoreDir(Const.CANOPEO_TEMP);

        // creating unique picture name
        String timeStamp = DateFormatter.format(new Date());

        String name =
                (processed ? "IMG_PROCESSED_" + timeStamp : "IMG_" + timeStamp) + "_" + fileName
                + ".jpg";
        return saveBitmap(bm, mediaStorageDir, name);
    }

    public static String saveTempBitmap(Bitmap bm, String fileName) {
        File mediaStorageDir = FileUriUtils.createMediaStoreDir(Const.CANOPEO_TEMP);
        // fileName is used exactly as given, with no prefix, timestamp or extension added.
        return saveBitmap(bm, mediaStorageDir, fileName);
    }

    public static ProcessedImage applyFilter(Bitmap bm, double ratio) {
        int mPhotoWidth = bm.getWidth();
        int mPhotoHeight = bm.getHeight();

        // Storing all the pixels in an array
        int[] pix = new int[mPhotoWidth * mPhotoHeight];
        // Row-major ARGB copy: pixel (x, y) sits at index y × width + x.
        bm.getPixels(pix, 0, mPhotoWidth, 0, 0, mPhotoWidth, mPhotoHeight);

        // Pixel information
        int RP, GP, BP;

        // RG and BG live outside the loop, so a pixel with G = 0 keeps the previous pixel's
        // ratios. Setting EG to 0 for that pixel is what keeps it from counting.
        double RG = 0, BG = 0, EG = 0;

        // number of pixels classified as green canopy
        int count = 0;

        int size = pix.length;

        // Iterating all the pixels to check the threshold
        for (int y = 0; y < mPhotoHeight; y++) {
            for (int x = 0; x < mPhotoWidth; x++) {
                int index = y * mPhotoWidth + x;
                // Red is bits 16–23, green 8–15 and blue 0–7. Alpha is ignored.
                RP = (pix[index] >> 16) & 0xff;
                GP = (pix[index] >> 8) & 0xff;
                BP = pix[index] & 0xff;

                // In order to avoid div by zero
                if (GP != 0) {
                    RG = (double) RP / GP; // calculating R/G
                    BG = (double) BP / GP; // calculating B/G
                    // For example, R=60, G=120, B=40 gives EG = 240 − 60 − 40 = 140, R/G = 0.5 and
                    // B/G ≈ 0.33.
                    EG = 2 * GP - RP - BP; // Calculating Excess-green
                } else {
                    // a pixel without green is never canopy
                    EG = 0;
                }

                // A pixel is canopy only when both ratios are below ratio and EG exceeds 20. With
                // ratio 0.95, the pixel above qualifies. The array is overwritten in place with
                // opaque white or opaque black.
                if (RG < ratio && BG < ratio && EG > EXCESS_GREEN_THRESHOLD) {
                    pix[index] = 0xffffffff;
                    ++count;
                } else {
                    pix[index] = 0xff000000;
                }
            }

        }
        // Percent of all pixels. For example, 300 canopy pixels out of 1200 give 25.0.
        double percentage = (double) count / size * 100.0;

        // returned bitmap
        Bitmap bMap = Bitmap.createBitmap(mPhotoWidth, mPhotoHeight, Bitmap.Config.RGB_565);

        bMap.setPixels(pix, 0, mPhotoWidth, 0, 0, mPhotoWidth, mPhotoHeight);

        // This is the data.models ProcessedImage with no path. The wrappers below copy its bitmap
        // and cover into models.ProcessedImage together with a saved path.
        return new ProcessedImage(bMap, percentage, null, ratio);
    }

    /**
     * Starts the camera app with a new file in the Canopeo pictures directory as its output, with
     * request code 1. Returns the file's Uri, or null when the directory cannot be made.
     */
    public static Uri captureImage(Fragment fragment) {
        File dir = FileUriUtils.createMediaStoreDir(Const.IMAGE_DIRECTORY_NAME);
        if (dir == null) {
            return null;
        }
        // The camera app writes its picture to this IMG_<timestamp>.jpg file. The caller must keep
        // the returned Uri to find the file when the result arrives.
        Uri uri = Uri.fromFile(new File(dir, "IMG_" + DateFormatter.format(new Date()) + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        fragment.startActivityForResult(intent, 1);
        return uri;
    }

    /**
     * Lets the user pick an image, delivered with request code 2.
     */
    public static void getImageFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(Const.MIME_IMAGE_ALL);
        fragment.startActivityForResult(intent, 2);
    }

    public static String getPath(Context context, Uri uri) {
        return FileUriUtils.getPath(uri);
    }

    public static String getFileNameFromPath(String path) {
        return FileUriUtils.getFileNameFromPath(path);
    }

    public static String saveBitmap(Bitmap bm, boolean processed) {
        return saveBitmap(bm, processed, null);
    }

    public static void previewCapturedImage(ImageView imageView, String path) {
        imageView.setImageBitmap(loadBitmapFromPath(path));
    }

    /**
     * Classifies the picture at path, shows the result and returns it with the path of the
     * classified picture, saved in the temporary folder.
     */
    public static okstate.edu.canopeo.models.ProcessedImage processCapturedImage(ImageView imageView, String path, double ratio) {
        // The picture is decoded at half size before classifying. The classified image is saved as
        // a temporary IMG_PROCESSED_ file, and its path is null if saving fails.
        ProcessedImage image = applyFilter(loadBitmapFromPath(path), ratio);
        imageView.setImageBitmap(image.getImage());
        return new okstate.edu.canopeo.models.ProcessedImage(image.getImage(), image.getCanopyCover(), saveTempBitmap(image.getImage(), true));
    }

    /**
     * Classifies the bitmap and keeps the classified image in the cache, its path in the result.
     */
    public static okstate.edu.canopeo.models.ProcessedImage applyFilter(Bitmap bm, double ratio, Context context) {
        ProcessedImage image = applyFilter(bm, ratio);
        return new okstate.edu.canopeo.models.ProcessedImage(image.getImage(), image.getCanopyCover(), saveProcessedImage(image, context));
    }

    public static String saveProcessedImage(ProcessedImage image, Context context) {
        // Four characters of a random UUID tell apart images saved under the same timestamp.
        String prefix = UUID.randomUUID().toString().substring(0, 4);
        String picturePath = "IMG_PROCESSED_" + DateFormatter.format(new Date()) + "_" + prefix
                + ".jpg";
        try {
            // CacheManager's returned path replaces the bare file name. An IOException leaves the
            // result null.
            picturePath = CacheManager.cacheImage(context, image.getImage(), picturePath);
        } catch (IOException e) {
            picturePath = null;
        }
        return picturePath;
    }

    public static GeoLocation getPictureLocation(String path) {
        GeoLocation location = new GeoLocation();
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(path);

        } catch (IOException e) {
            // Do nothing.
        }
        // An unreadable file gives null. A readable file without all four GPS tags gives a
        // location of 0, 0.
        if (exif == null) {
            location = null;
        } else {
            final String LATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            final String LATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            final String LONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            final String LONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            float latitude = 0;
            float longitude = 0;
            if ((LATITUDE != null) && (LATITUDE_REF != null) && (LONGITUDE != null)
                    && (LONGITUDE_REF != null)) {
                // Any reference other than N or E is taken as south or west, and the degrees are
                // negated.
                if (LATITUDE_REF.equals("N")) {
                    latitude = NumberUtils.convertLatLngToDegree(LATITUDE);
                } else {
                    latitude = 0 - NumberUtils.convertLatLngToDegree(LATITUDE);
                }

                if (LONGITUDE_REF.equals("E")) {
                    longitude = NumberUtils.convertLatLngToDegree(LONGITUDE);
                } else {
                    longitude = 0 - NumberUtils.convertLatLngToDegree(LONGITUDE);
                }
            }
            location.setLatitude(latitude);
            location.setLongitude(longitude);

        }
        return location;
    }
    
    public static Bitmap resizeBitmap(@NonNull Bitmap bm) {
        Bitmap newBM = null;
        // Returns null when the relevant side is within its cap, so callers must keep the original
        // in that case. Squares fit 1440×1440, landscape fits 1440×1080, and portrait fits
        // 1080×1440, checked by width above 1080. For example, 1200×2000 becomes 864×1440 at scale
        // 0.72.
        if (bm.getWidth() == bm.getHeight()) {
            if (bm.getWidth() > MAX_WIDTH) {
                newBM = getResizedBitmap(bm, MAX_WIDTH, MAX_WIDTH);
            }
        } else if (bm.getWidth() > bm.getHeight()) {
            if (bm.getWidth() > MAX_WIDTH) {
                newBM = getResizedBitmap(bm, MAX_WIDTH, MAX_HEIGHT);
            }
        } else {
            if (bm.getWidth() > MAX_HEIGHT) {
                newBM = getResizedBitmap(bm, MAX_HEIGHT, MAX_WIDTH);
            }
        }
        return newBM;
    }

    public static boolean copyExifInformation(String oldPath, String newPath) {
        try {
            ExifInterface oldExif = new ExifInterface(oldPath);

            // Only orientation, model, make, date-time and GPS latitude and longitude carry over.
            // GPS values are copied only when both are present.
            String exifOrientation = oldExif.getAttribute(ExifInterface.TAG_ORIENTATION);
            String exifDevice = oldExif.getAttribute(ExifInterface.TAG_MODEL);
            String exifDeviceMake = oldExif.getAttribute(ExifInterface.TAG_MAKE);
            String exifDate = oldExif.getAttribute(ExifInterface.TAG_DATETIME);

            ExifInterface newExif = new ExifInterface(newPath);
            if (exifOrientation != null) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation);
            }

            if (exifDevice != null) {
                newExif.setAttribute(ExifInterface.TAG_MODEL, exifDevice);
            }

            if (exifDate != null) {
                newExif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            }

            if (exifDeviceMake != null) {
                newExif.setAttribute(ExifInterface.TAG_MAKE, exifDeviceMake);
            }

            final String exifLat = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            final String exifLong = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            if (exifLat != null && exifLong != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifLat);
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifLong);
            }

            // Writes the new file's EXIF. An IOException while reading either file or while saving
            // returns false.
            newExif.saveAttributes();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public static boolean shouldResize(@NonNull Bitmap bm) {
        // True only when both sides exceed the caps in one of the two orientations. For example,
        // 1500×1000 is false because 1000 ≤ 1080, although its width is above 1440.
        return (bm.getWidth() > MAX_WIDTH && bm.getHeight() > MAX_HEIGHT)
                || (bm.getHeight() > MAX_WIDTH && bm.getWidth() > MAX_HEIGHT);
    }

    public static double getRatio(int adjustments) {
        // Adds the count in hundredths to 0.8. For example, 15 gives 0.95 and 0 gives 0.8. A
        // negative count lowers the ratio and makes classification stricter.
        return 0.8 + (adjustments / 100.0);
    }
    
}
