/*
 * Holds the value of the JSON token key, returned by getToken.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

public class UserToken {


    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

}
