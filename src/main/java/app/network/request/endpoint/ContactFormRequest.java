/*
 * Describes the contact-form post: the form fields are copied from ContactFormData at construction
 * and sent as one JSON object, with the device id, a JSON content type and a platform value as
 * headers.
 */
package app.network.request.endpoint;

import app.model.ContactFormData;
import app.network.request.ApiRequest;
import app.session.SessionManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ContactFormRequest extends ApiRequest {
    public String firstName;
    public String lastName;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String phone;
    public String email;
    public String message;
    public List<String> responseIds;

    public ContactFormRequest(ContactFormData contactFormData) {
        this.firstName = contactFormData.firstName;
        this.lastName = contactFormData.lastName;
        this.address = contactFormData.address;
        this.city = contactFormData.city;
        this.state = contactFormData.state;
        this.zipCode = contactFormData.zip;
        this.phone = contactFormData.phone;
        this.email = contactFormData.email;
        // Only the list reference is taken, so later changes to the form data's answers show up in
        // the body.
        this.responseIds = contactFormData.answers;
        this.message = contactFormData.message;
    }

    @Override
    public HashMap<String, String> getParams() {
        // Params stay empty because getBodyBytes is overridden to build the body from the fields
        // instead.
        return new HashMap();
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap();
        headerMap.put("device_signature", SessionManager.instance.deviceId);
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Platform", "mobile");
        return headerMap;
    }

    /**
     * The map keys are the names sent over the wire, such as zipcode and responseIDs, which differ
     * from the Java field names. The bytes use the platform default charset.
     */
    @Override
    public byte[] getBodyBytes() {
        HashMap bodyMap = new HashMap();
        bodyMap.put("firstName", this.firstName);
        bodyMap.put("lastName", this.lastName);
        bodyMap.put("address", this.address);
        bodyMap.put("city", this.city);
        bodyMap.put("state", this.state);
        bodyMap.put("zipcode", this.zipCode);
        bodyMap.put("phone", this.phone);
        bodyMap.put("email", this.email);
        bodyMap.put("responseIDs", this.responseIds);
        bodyMap.put("message", this.message);
        return new JSONObject(bodyMap).toString().getBytes();
    }

    @Override
    public int getApiId() {
        // The id 203 is the same for all three endpoint requests, while the error code differs:
        // 401 here, 402 for the other two.
        return 203;
    }

    @Override
    public String getPath() {
        return "api/v1/contact_us/postcontactforms";
    }

    @Override
    public int getErrorCode() {
        return 401;
    }
}
