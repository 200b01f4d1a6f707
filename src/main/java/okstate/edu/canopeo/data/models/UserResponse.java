/*
 * Holds the messages the server returns under the "username" key and joins them into one string
 * for display.
 */
package okstate.edu.canopeo.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UserResponse {

  @SerializedName("username")
  private String[] message;

  /**
   * Appends a newline after each entry; e.g. ["a", "b"] gives "a\nb\n".
   */
  public String getMessage() {
    StringBuilder sb = new StringBuilder();
    for (String aMessage : message) {
      sb.append(aMessage).append("\n");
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
