package app.model;

import java.util.List;

/**
 * The contact-us form as the user fills it in over the three steps: the contact details of step
 * one (with the chosen state's short name), the chosen answers of step two, and the message sent
 * with the form.
 */
public class ContactFormData {
    public String firstName;
    public String lastName;
    public String address;
    public String city;
    public String email;
    public String phone;
    /**
     * The picker position; state holds the matching short name, and the two must be kept in step.
     */
    public int stateIndex;
    public String zip;
    public List<String> answers;
    public String state;
    public String message;
}
