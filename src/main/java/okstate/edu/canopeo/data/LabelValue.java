package okstate.edu.canopeo.data;

/**
 * One row of a details list: a label and its value. The setters return this so rows can be built
 * in one expression.
 */
public class LabelValue {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public LabelValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getValue() {
        return value;
    }

    public LabelValue setValue(String value) {
        this.value = value;
        return this;
    }
}
