/*
 * Gson fills results from the reply's "results" array; it stays null when that key is absent.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of field names.
 */
public class FieldNameResult {

    @SerializedName("results")
    List<FieldName> results;

    public List<FieldName> getResults() {
        return results;
    }
}
