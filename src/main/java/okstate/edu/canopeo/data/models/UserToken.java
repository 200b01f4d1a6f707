/*
 * Holds the token string parsed from the "token" key of the sign-in response.
 */
package okstate.edu.canopeo.data.models;

import com.google.gson.annotations.SerializedName;

public class UserToken {

  @SerializedName("token")
  private String token;

  public String getToken() {
    return token;
  }
}
