/*
 * Dialog fragment that shows one of four help images, chosen by index, on a transparent window and
 * closes when the image is tapped. The index travels in the fragment arguments so it survives
 * recreation.
 */
package app.xpress.benefits.enrollment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.selbevan.mobile.pls_android.R;

public class HelpDialogFragment extends DialogFragment {
    public ImageView helpImage;
    /**
     * Position matters: index 0 is the name image, 1 the check number, 2 the date and 3 the
     * amount. Any other index makes the lookup throw ArrayIndexOutOfBoundsException.
     */
    public int[] helpImageIds = {R.drawable.xpress_benefits_help_name, R.drawable.xpress_benefits_help_check_number, R.drawable.xpress_benefits_help_date, R.drawable.xpress_benefits_help_amount};
    public int index;
    public Context context;

    public HelpDialogFragment() {
    }

    public HelpDialogFragment(Context context, int index) {
        this.index = index;
        this.context = context;
        Bundle arguments = new Bundle();
        // Stored under the key index, which onCreateView reads back.
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog adds the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_dialog_xpress_benefits_help, viewGroup, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // transparent window so only the help image is visible
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        ImageView imageView = this.helpImage = view.findViewById(R.id.xpress_benefits_help_dialog_image);
        // Recreated by the platform through the no-argument constructor: index and context come back from the fragment.
        this.index = requireArguments().getInt("index");
        Context context = this.context = requireContext();
        // For example, index 2 selects xpress_benefits_help_date.
        int imageId = this.helpImageIds[this.index];
        imageView.setImageDrawable(context.getDrawable(imageId));
        // The listener holds the dialog fetched above, so tapping the image dismisses this dialog.
        this.helpImage.setOnClickListener(new DismissDialogClickListener(dialog));
        return view;
    }
}
