/*
 * Drives a fixed contact form in a RecyclerView. getItemViewType returns the position, so each row
 * gets its own view type. onCreateViewHolder picks a layout and holder from that number, and
 * onBindViewHolder casts the holder back by position, so the two switches must stay in step. Text
 * rows get a title and the shared StepOneCallback, while the state/zip and phone holders get the
 * callback and position directly. When a row is attached, a field holding non-blank text has its
 * error message cleared.
 */
package app.contactus.ui;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyPhoneBox;
import com.selbevan.mobile.pls_android.uicomponents.tc_fancy_box.TCFancyTextBox;

public class ContactUsStepOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows. With the switches below, positions 0 to 7 are laid-out rows, and any
     * position from 8 up gets a plain text row with nothing bound.
     */
    public int itemCount;
    /**
     * Shared with every bound holder, which reports validation and focus back through it using its
     * row position.
     */
    public StepOneCallback callback;

    public ContactUsStepOneAdapter(int itemCount, StepOneCallback callback) {
        this.itemCount = itemCount;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    // Every position has its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // View types: 4 state and zip, 5 phone, 7 call footer, others plain text fields
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when the parent has no context; every branch below tags the inflated view
        // with its view type.
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case 4: {
                    View convertView = inflater.inflate(R.layout.view_holder_contact_us_state_zip, parent, false);
                    convertView.setTag(viewType);
                    viewHolder = new StateZipViewHolder(convertView);
                    break;
                }
                case 5: {
                    View convertView = inflater.inflate(R.layout.view_holder_contact_us_phone, parent, false);
                    convertView.setTag(viewType);
                    viewHolder = new PhoneViewHolder(convertView);
                    break;
                }
                case 7: {
                    View convertView = inflater.inflate(R.layout.view_holder_contact_us_call_pls, parent, false);
                    convertView.setTag(viewType);
                    viewHolder = new FooterViewHolder(convertView);
                    break;
                }
                // Covers types 0 to 3, type 6 and any type above 7, so all of them are
                // TextViewHolder rows, which the casts in onBindViewHolder and
                // onViewAttachedToWindow rely on.
                default: {
                    View convertView = inflater.inflate(R.layout.view_holder_contact_us_regular, parent, false);
                    convertView.setTag(viewType);
                    viewHolder = new TextViewHolder(convertView);
                }
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Positions equal view types here, so each cast matches the holder built for that type;
        // for example, position 5 was created as a PhoneViewHolder and is cast back to one.
        switch (position) {
            case 0: {
                ((TextViewHolder)holder).bind(context.getString(R.string.contact_us_step_one_first_name_textbox_title), callback, position);
                break;
            }
            case 1: {
                ((TextViewHolder)holder).bind(context.getString(R.string.contact_us_step_one_last_name_textbox_title), callback, position);
                break;
            }
            case 2: {
                ((TextViewHolder)holder).bind(context.getString(R.string.contact_us_step_one_address_textbox_title), callback, position);
                break;
            }
            case 3: {
                ((TextViewHolder)holder).bind(context.getString(R.string.contact_us_step_one_city_textbox_title), callback, position);
                break;
            }
            case 4: {
                // Only the callback and position are bound.
                StateZipViewHolder stateHolder = (StateZipViewHolder)holder;
                stateHolder.callback = callback;
                stateHolder.position = position;
                break;
            }
            case 5: {
                PhoneViewHolder phoneHolder = (PhoneViewHolder)holder;
                // The phone holder names its callback field host rather than callback.
                phoneHolder.host = callback;
                phoneHolder.position = position;
                break;
            }
            case 6: {
                ((TextViewHolder)holder).bind(context.getString(R.string.contact_us_step_one_email_textbox_title), callback, position);
                TCFancyTextBox emailBox = ((TextViewHolder) holder).textBox;
                if (emailBox != null) {
                    // Reapplied on every bind of row 6, after bind, so the email box keeps the
                    // text class with the email-address variation.
                    emailBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                break;
            }
            // Position 7, the footer, and any later position need no binding.
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Switches on holder.getItemViewType(), which is compared with the same view type numbers used in
        // onCreateViewHolder.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            default: {
                TextViewHolder textHolder = (TextViewHolder)holder;
                TCFancyTextBox textBox = textHolder.textBox;
                if (textBox != null) {
                    String text = textBox.getText();
                    // Blank or whitespace-only text leaves a shown error in place; for example, "
                    // " keeps the error and "Ann" removes it.
                    if (text != null && !text.trim().isEmpty()) {
                        textHolder.textBox.setErrorMessage(null);
                    }
                }
                break;
            }
            case 4: {
                StateZipViewHolder zipHolder = (StateZipViewHolder)holder;
                TCFancyTextBox zipBox = zipHolder.zipBox;
                if (zipBox != null) {
                    String text = zipBox.getText();
                    if (text != null && !text.trim().isEmpty()) {
                        zipHolder.zipBox.setErrorMessage(null);
                    }
                }
                break;
            }
            case 5: {
                PhoneViewHolder phoneHolder = (PhoneViewHolder)holder;
                TCFancyPhoneBox phoneBox = phoneHolder.phoneBox;
                if (phoneBox != null) {
                    String text = phoneBox.getText();
                    if (text != null && !text.trim().isEmpty()) {
                        phoneHolder.phoneBox.setErrorMessage(null);
                    }
                }
                break;
            }
            // The footer has no field, so nothing is cleared.
            case 7: {
                break;
            }
        }
    }
}
