/*
 * Describes a body-less fetch of the mobile contact list: it sends only the device id, a JSON
 * content type and a platform value as headers, with id 203 and error code 402; getParams returns
 * null rather than an empty map.
 */
package app.network.request.endpoint;

import app.network.request.ApiRequest;
import app.session.SessionManager;

import java.util.HashMap;

public class GetMobileContactsRequest extends ApiRequest {
    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap();
        headerMap.put("device_signature", SessionManager.instance.deviceId);
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Platform", "Mobile");
        return headerMap;
    }

    @Override
    public int getApiId() {
        return 203;
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public String getPath() {
        return "api/v1/contact_us/getmobilecontacts";
    }

    @Override
    public int getErrorCode() {
        return 402;
    }
}
