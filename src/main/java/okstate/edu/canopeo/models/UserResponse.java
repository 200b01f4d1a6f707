/*
 * Reads the JSON username array and joins its entries into one text.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UserResponse {


    @SerializedName("username")
    private String[] message;

    /**
     * Appends a newline after each entry, so ["a","b"] gives "a\nb\n" and an empty array gives "";
     * message must be set before this is called.
     */
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        for (String msg : message) {
            sb.append(msg).append("\n");
        }
        return sb.toString();
    }

    public void setMessage(String[] message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "UserResponse{" +
                "message=" + Arrays.toString(message) +
                '}';
    }
}
