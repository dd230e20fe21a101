/*
 * Shows service records as expandable cards in a RecyclerView. Each card has a title, a
 * description, an optional disclosure, and an image loaded by Glide, with a progress bar until
 * loading ends and a fallback container if it fails. The set of open cards is kept as adapter
 * positions in expandedPositions. ServiceToggleListener flips a position there and asks for a full
 * rebind, and onBindViewHolder reads it to show or hide the content and pick the arrow.
 * ServicesResponseCallback clears both lists before refilling them, because positions only mean
 * something for the current list.
 */
package app.moreservices.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.response.ServiceDetails;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.List;

public class MoreServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Backing list whose size is the item count; a null entry is counted but skipped when binding.
     */
    public List<ServiceDetails> services = new ArrayList<>();
    public Context context;
    /**
     * Holds boxed positions, not items, so removing one must pass an Integer to remove by value,
     * as ServiceToggleListener does.
     */
    public List<Integer> expandedPositions = new ArrayList<>();
    /**
     * Built once from the constructor's context and reused for every card inflation.
     */
    public LayoutInflater inflater;

    public MoreServicesAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Looks up the card's child views once per inflated layout, so each rebind of a recycled card
     * reuses them without searching the view tree.
     */
    public static class ServiceCardViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ImageView arrowView;
        public LinearLayout contentContainer;
        public TextView contentView;
        public TextView disclosureView;
        public ImageView imageView;
        public ConstraintLayout defaultImageContainer;
        public ProgressBar progressBar;
        public View rootView;


        public ServiceCardViewHolder(View view)
        {
            super(view);
            rootView = view;
            imageView = view.findViewById(R.id.more_services_image);
            defaultImageContainer = view.findViewById(R.id.more_services_default_image);
            progressBar = view.findViewById(R.id.more_services_progressbar);
            titleView = view.findViewById(R.id.more_services_title);
            arrowView = view.findViewById(R.id.more_services_arrow);
            contentContainer = view.findViewById(R.id.more_services_content_container);
            contentView = view.findViewById(R.id.more_services_content);
            disclosureView = view.findViewById(R.id.more_services_disclosure);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the card itself; parent is passed
        // only so the card gets matching layout params.
        View cardView = inflater.inflate(R.layout.view_more_services_card, parent, false);
        return new ServiceCardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ServiceDetails serviceDetails = services.get(position);
        //--------------------
        // MAIN Card SECTION
        //--------------------
        if (serviceDetails != null && holder instanceof ServiceCardViewHolder)
        {
            final ServiceCardViewHolder cardHolder = (ServiceCardViewHolder) holder;
            cardHolder.titleView.setText(serviceDetails.getServiceName());
            // A no-break space keeps the registered mark on the same line as the preceding
            // exclamation mark. A missing description or disclosure shows nothing.
            String description = serviceDetails.getServiceDescription();
            cardHolder.contentView.setText(description == null ? null : description.replace("!®", "!\u00A0®"));
            // An empty disclosure is treated like a missing one and hidden with GONE, so it takes
            // no space in the card.
            if (serviceDetails.getDisclosure() != null && !serviceDetails.getDisclosure().isEmpty())
            {
                cardHolder.disclosureView.setText(serviceDetails.getDisclosure().replace("!®", "!\u00A0®"));
                cardHolder.disclosureView.setVisibility(View.VISIBLE);
            }
            else
            {
                cardHolder.disclosureView.setVisibility(View.GONE);
            }

            // Holders are recycled, so this reset matters: without it, a card reused after a
            // failed load would keep showing the fallback over the new image.
            cardHolder.progressBar.setVisibility(View.VISIBLE);
            cardHolder.defaultImageContainer.setVisibility(View.GONE);

            // Load the service image; the progress bar hides once loading ends
            String imageUrl = serviceDetails.getImageUrl();
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>()
            {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                {
                    cardHolder.progressBar.setVisibility(View.GONE);
                    cardHolder.defaultImageContainer.setVisibility(View.VISIBLE);
                    // Returning true tells Glide the failure is handled, so it does not apply its
                    // own error handling to the ImageView; the fallback container is shown
                    // instead.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                {
                    cardHolder.progressBar.setVisibility(View.GONE);
                    // Returning false lets Glide set the drawable into the ImageView as usual.
                    return false;
                }
            };
            // Glide.with(context) ties the request to that context's lifecycle, and
            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk.
            Glide.with(context).load(imageUrl).listener(requestListener).diskCacheStrategy(DiskCacheStrategy.ALL).into(cardHolder.imageView);

            //--------------------------
            // MAIN Card Click Listeners
            //--------------------------
            cardHolder.rootView.setOnClickListener(new ServiceToggleListener(this, position));

            // Example: after tapping card 2 and then card 0, expandedPositions is [2, 0], so
            // binding position 0 shows the content with the up arrow.
            if (expandedPositions.contains(position))
            {
                cardHolder.contentContainer.setVisibility(View.VISIBLE);
                cardHolder.arrowView.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_up));
            }
            else
            {
                cardHolder.contentContainer.setVisibility(View.GONE);
                cardHolder.arrowView.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_down));
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return services.size();
    }
}
