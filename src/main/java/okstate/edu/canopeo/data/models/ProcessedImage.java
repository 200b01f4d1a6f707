/*
 * Carries the result of processing one image: the bitmap, its canopy cover value, the file path
 * and a ratio, each with a plain getter and setter.
 */
package okstate.edu.canopeo.data.models;

import android.graphics.Bitmap;

public class ProcessedImage {

  private Bitmap image;
  private double canopyCover;
  private String imagePath;
  private double ratio;

  /**
   * Leaves the bitmap and path null and both numbers at 0.
   */
  public ProcessedImage() {
  }

  /**
   * Leaves ratio at 0; use the four-argument constructor when a ratio is known.
   */
  public ProcessedImage(Bitmap image, double canopyCover, String imagePath) {
    this.image = image;
    this.canopyCover = canopyCover;
    this.imagePath = imagePath;
  }

  public ProcessedImage(Bitmap image, double canopyCover, String imagePath, double ratio) {
    this.image = image;
    this.canopyCover = canopyCover;
    this.imagePath = imagePath;
    this.ratio = ratio;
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

  public double getRatio() {
    return ratio;
  }

  public void setRatio(double ratio) {
    this.ratio = ratio;
  }
}
