package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of users; for a signed-in request it holds the current user only.
 */
public class UserResult {

    @SerializedName("results")
    List<User> results;

    public List<User> getResults() {
        return results;
    }
}
