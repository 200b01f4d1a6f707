package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A field name from the server, kept in Realm. The name is the key, so saving the same name again
 * replaces the stored row.
 */
public class FieldName extends RealmObject {

    public FieldName() {

    }

    @PrimaryKey
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
