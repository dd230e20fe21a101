package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A statement as XCardApi.getStatements returns it: the card holder's first and last name, the
 * statement PDF as Base64 text under "data", and the statement's items. An empty item list means
 * there is no statement for the requested period.
 */
public class ApiResponse {
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("data")
    private String data;
    @SerializedName("items")
    private List<Object> items;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getData() {
        return data;
    }

    public List<Object> getItems() {
        return items;
    }
}
