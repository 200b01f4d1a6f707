/*
 * Wraps one paged JSON response: count, next and previous come from their own keys, and results
 * holds the CanopeoDataRetrofit records that Gson reads.
 */
package okstate.edu.canopeo.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CanopeoResultRetrofit {

    public CanopeoResultRetrofit() {
    }

    public String getNext() {
        return next;
    }

    /**
     * Each setter returns this, so calls can chain, e.g. new
     * CanopeoResultRetrofit().setCount(2).setResults(list).
     */
    public CanopeoResultRetrofit setNext(String next) {
        this.next = next;
        return this;
    }

    public String getPrevious() {
        return previous;
    }

    public CanopeoResultRetrofit setPrevious(String previous) {
        this.previous = previous;
        return this;
    }

    public int getCount() {
        return count;
    }

    public CanopeoResultRetrofit setCount(int count) {
        this.count = count;
        return this;
    }

    public List<CanopeoDataRetrofit> getResults() {
        return results;
    }

    public CanopeoResultRetrofit setResults(List<CanopeoDataRetrofit> results) {
        this.results = results;
        return this;
    }

    @SerializedName("next")
    String next;

    @SerializedName("previous")
    String previous;

    @SerializedName("count")
    int count;

    /**
     * Stays null, not an empty list, when the JSON has no results key, so callers must check it
     * before iterating.
     */
    @SerializedName("results")
    List<CanopeoDataRetrofit> results;
}
