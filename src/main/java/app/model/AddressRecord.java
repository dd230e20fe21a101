/*
 * Holds one person's name, bank account and routing numbers, and mailing address as public
 * strings, set by the constructor in that order; being Serializable, it can be stored or passed
 * whole.
 */
package app.model;

import java.io.Serializable;

public class AddressRecord implements Serializable {

    public String name;
    public String accountNumber;
    public String routingNumber;
    public String address;
    public String city;
    public String state;
    public String zipCode;

    public AddressRecord(String name, String accountNumber, String routingNumber, String address, String city, String state, String zipCode) {
        this.name = name;
        this.accountNumber = accountNumber;
        this.routingNumber = routingNumber;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
    }


}
