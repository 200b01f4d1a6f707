/*
 * Stores an original path, a processed path and a canopy-cover value together as one Realm row;
 * the class has no primary key, so Realm accepts repeated rows.
 */
package okstate.edu.canopeo.models;

import io.realm.RealmObject;

public class ProcessedVideoData extends RealmObject {

    public ProcessedVideoData() {

    }

    private String originalPath;

    private String processedPath;

    private double canopyCover;

    /**
     * Fills all three fields on an unmanaged instance; Realm uses the no-argument constructor when
     * it creates objects itself, which leaves both paths null and the cover at 0.0.
     */
    public ProcessedVideoData(String originalPath, String processedPath, double canopyCover) {
        this.originalPath = originalPath;
        this.processedPath = processedPath;
        this.canopyCover = canopyCover;
    }


    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setProcessedPath(String processedPath) {
        this.processedPath = processedPath;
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
