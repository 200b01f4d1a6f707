/*
 * Groups a Bitmap with its canopy-cover value and image path in one plain object, not a Realm
 * object, that other code can pass around.
 */
package okstate.edu.canopeo.models;

import android.graphics.Bitmap;

public class ProcessedImage {

    public ProcessedImage() {

    }

    private Bitmap image;
    private double canopyCover;
    private String imagePath;

    /**
     * Stores the Bitmap reference as given without copying it, so later changes to that Bitmap
     * also show through getImage.
     */
    public ProcessedImage(Bitmap image, double canopyCover, String imagePath) {
        this.image = image;
        this.canopyCover = canopyCover;
        this.imagePath = imagePath;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public double getCanopyCover() {
        return canopyCover;
    }

    public void setCanopyCover(double canopyCover) {
        this.canopyCover = canopyCover;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
