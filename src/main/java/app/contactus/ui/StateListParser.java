package app.contactus.ui;

import app.model.Label;
import app.network.request.RequestException;
import app.network.request.ApiResult;

import com.selbevan.mobile.pls_android.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the states list returned by the API into the form state's state list and the names
 * shown in the state selection dropdown. A failed response or unparsable JSON is passed on as an
 * error.
 */
public class StateListParser implements Function {
    public final ContactUsFormState formState;

    public StateListParser(ContactUsFormState formState) {
        this.formState = formState;
    }

    @Override
    public Object apply(Object o) throws Exception {
        ApiResult serverResponse = (ApiResult) o;
        Observable rxResult;

        if (serverResponse.success) {
            try {
                JSONArray dataArray = new JSONArray(serverResponse.data);
                int statesAmount = dataArray.length();

                // An empty array leaves stateNames as it was but still returns success.
                if (statesAmount > 0) {
                    // One extra slot at index 0 holds the placeholder, so state i is stored at i +
                    // 1.
                    String[] stateNames = this.formState.stateNames = new String[statesAmount + 1];
                    // First index is for the dropdown placeholder text, e.g. "Select State"
                    stateNames[0] = this.formState.activity.getString(
                            R.string.contact_us_step_one_state_textbox_title
                    );

                    int stateIndex;
                    // A reload replaces the items of the last load.
                    this.formState.states.clear();

                    for (stateIndex = 0; stateIndex < statesAmount; stateIndex++) {
                        JSONObject stateObject = dataArray.getJSONObject(stateIndex);

                        int id = stateObject.getInt("id");
                        String fetchedStateName = stateObject.getString("name");
                        String shortName = stateObject.getString("shortName");

                        this.formState.states.add(new Label(id, fetchedStateName, shortName));

                        // All non-placeholder items for the state selection dropdown will be
                        // the full state name string with the 2-letter short code prepended,
                        // formatted like so: {shortCode} - "name" (e.g. "MI - Michigan")
                        this.formState.stateNames[stateIndex + 1] = shortName + " - " + fetchedStateName;
                    }
                }

                rxResult = Observable.just(this.formState.states);
            } catch (JSONException je) {
                // A missing key or wrong type anywhere fails the whole result, but items added
                // before the failure stay in states.
                rxResult = Observable.error(new RequestException(
                        666,
                        this.formState.activity.getString(R.string.contact_us_json_parsing_error_message)
                ));
            }
        } else {
            // A failed response passes its own error through unchanged.
            rxResult = Observable.error(serverResponse.error);
        }

        return rxResult;
    }
}
