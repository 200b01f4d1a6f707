/*
 * Gson fills results from the reply's "results" array, and it stays null when that key is absent.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of folder names.
 */
public class FolderNameResult {

    @SerializedName("results")
    List<FolderName> results;

    public List<FolderName> getResults() {
        return results;
    }
}
