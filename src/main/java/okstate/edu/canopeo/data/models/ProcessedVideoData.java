/*
 * Carries the result of processing one video: the source and output file paths and the canopy
 * cover value, set through the constructor or the setters.
 */
package okstate.edu.canopeo.data.models;

public class ProcessedVideoData {

  private String originalPath;
  private String processedPath;
  private double canopyCover;

  /**
   * With this constructor both paths stay null and the cover stays 0 until the setters run.
   */
  public ProcessedVideoData() {
  }

  public ProcessedVideoData(String originalPath, String processedPath, double canopyCover) {
    this.originalPath = originalPath;
    this.processedPath = processedPath;
    this.canopyCover = canopyCover;
  }

  public void setOriginalPath(String originalPath) {
    this.originalPath = originalPath;
  }

  public void setProcessedPath(String processedPath) {
    this. processedPath = processedPath;
  }

  public void setCanopyCover(double canopyCover) {
    this.canopyCover = canopyCover;
  }

  public String getOriginalPath() {
    return originalPath;
  }

  public String getProcessedPath() {
    return processedPath;
  }

  public double getCanopyCover() {
    return canopyCover;
  }
}
