package app.model;

import java.io.Serializable;

/**
 * Serializable address; every field is a plain String, none is validated or required.
 */
public class AddressRecord implements Serializable {

    public String street;
    public String city;
    public String region;
    public String postalCode;
    public String country;
    public String phone;
    public String email;

    public AddressRecord(String street, String city, String region, String postalCode, String country, String phone, String email) {
        this.street = street;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.phone = phone;
        this.email = email;
    }


}
