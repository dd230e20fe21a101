/*
 * Bundles a person's name, date of birth and SSN with a check's date, amount and number into one
 * body that Gson serializes from public fields.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CheckDepositRequest {

        @SerializedName("firstname")
        public String firstName;
        @SerializedName("lastname")
        public String lastName;
        @SerializedName("dateofbirth")
        public String dateOfBirth;
        @SerializedName("ssn")
        public String ssn;
        /**
         * The three check keys are camelCase while the person keys above are all lowercase; Gson
         * uses the annotation text, so renaming a field leaves its wire key unchanged.
         */
        @SerializedName("checkDate")
        public String checkDate;
        /**
         * The amount is a String, so it goes out as a JSON string rather than a number.
         */
        @SerializedName("checkAmount")
        public String checkAmount;
        @SerializedName("checkNumber")
        public String checkNumber;

        public CheckDepositRequest(String firstName, String lastName, String dateOfBirth, String ssn, String checkDate, String checkAmount, String checkNumber) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.dateOfBirth = dateOfBirth;
            this.ssn = ssn;
            this.checkDate = checkDate;
            this.checkAmount = checkAmount;
            this.checkNumber = checkNumber;
        }
}
