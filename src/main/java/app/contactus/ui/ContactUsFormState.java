package app.contactus.ui;

import com.selbevan.mobile.pls_android.views.contact_us.ContactUsActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.Label;
import app.model.Section;
import app.model.SectionNode;

/**
 * Shared state for the contact-us steps, filled in by the network observers.
 */
public class ContactUsFormState {
    /**
     * The array of questions obtained from the server.
     */
    public Section[] questions;
    /**
     * A bijection of questions to nodes to hold child relationships and currently selected responses.
     */
    public SectionNode[] questionNodes;
    public ContactUsActivity activity;
    public String[] stateNames;
    /**
     * Starts empty and is never null.
     */
    public List<Label> states = new ArrayList();

    public ContactUsFormState(ContactUsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 until the questions have been parsed.
     */
    public int getQuestionCount() {
        return questionNodes != null ? questionNodes.length : 0;
    }
}
