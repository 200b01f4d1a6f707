package okstate.edu.canopeo.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of capture records from the canopeo endpoint.
 */
public class CanopeoResult {

  @SerializedName("results")
  List<CanopeoData> results;

  public List<CanopeoData> getResults() {
    return results;
  }
}
