/*
 * Holds the two credentials for Gson to serialize. With no getters, the fields are read only
 * through serialization.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the token request: {"username": ..., "password": ...}.
 */
public class SignInRequest {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public SignInRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
