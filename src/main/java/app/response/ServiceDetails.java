/*
 * Holds a service's name, description, image URL and disclosure text, all Strings returned by
 * getters unchanged.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class ServiceDetails {
    @SerializedName("serviceName")
    private String serviceName;
    @SerializedName("serviceDescription")
    private String serviceDescription;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("disclosure")
    private String disclosure;

    public String getDisclosure() {
        return disclosure;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceName() {
        return serviceName;
    }
}
