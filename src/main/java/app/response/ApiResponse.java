package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A statement as XCardApi.getStatements returns it: its month (MM) and year (yyyy), the
 * statement PDF as Base64 text under "data", and the statement's items. An empty item list means
 * there is no statement for the requested period.
 */
public class ApiResponse {
    @SerializedName("month")
    private String month;
    @SerializedName("year")
    private String year;
    /**
     * Base64 text, so it must be decoded to bytes before it is written out as a PDF.
     */
    @SerializedName("data")
    private String data;
    /**
     * Gson fills Object items as maps, lists, strings, numbers or booleans; null when the field is
     * absent.
     */
    @SerializedName("items")
    private List<Object> items;

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getData() {
        return data;
    }

    public List<Object> getItems() {
        return items;
    }
}
