package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that only carries a text, e.g. after a password reset or a delete.
 */
public class DataMessage {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
