/*
 * A FrameLayout base for one step of a multi-step form, which inflates its own layout and keeps
 * links to its host and its neighbouring steps. Subclasses supply the layout id, the child-view
 * lookup, answer saving and validation.
 */
package app.contactus.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.model.ContactFormData;

public abstract class BaseStepView extends FrameLayout {
    public FormHost host;
    public int layoutId;
    public BaseStepView previousView;
    public BaseStepView nextView;

    /**
     * initialize() runs inside this superclass constructor, before any subclass field
     * initializers, so it must set layoutId without relying on subclass fields. Inflation then
     * uses that id, and inflateViews can find the inflated children.
     */
    public BaseStepView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        initialize();
        LayoutInflater.from(context).inflate(this.layoutId, this);
        inflateViews(context);
    }

    public abstract void inflateViews(Context context);

    public abstract void setAnswer(ContactFormData data);

    public abstract boolean validate();

    public abstract void initialize();

    public void bind(ContactUsFormState state, FormHost host, BaseStepView previous_step_view, BaseStepView next_step_view) {
        this.host = host;
        this.previousView = previous_step_view;
        this.nextView = next_step_view;
    }
}
