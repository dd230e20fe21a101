package app.moreservices.ui;

import android.content.Context;
import android.graphics.Bitmap;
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

import c.b.a.f_2$a;
import c.b.a.k.t.k;
import c.b.a.k.v.c.p;
import c.b.a.q.j;

import com.bumptech.glide.load.engine.GlideException;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Binds service cards for a RecyclerView; expandedPositions holds the adapter positions whose
 * content section is open.
 */
public class MoreServicesAdapter extends RecyclerView.g_2<RecyclerView.d0>
{
    public List<ServiceDetails> services = new ArrayList<>();
    public Context context;
    public List<Integer> expandedPositions = new ArrayList<>();
    public LayoutInflater inflater;

    public MoreServicesAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public static class ServiceCardViewHolder extends RecyclerView.d0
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
    public RecyclerView.d0 f(ViewGroup parent, int viewType)
    {
        View searchView = inflater.inflate(R.layout.view_more_services_card, parent, false);
        return new ServiceCardViewHolder(searchView);
    }

    @Override
    public void e(RecyclerView.d0 holder, int position)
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
            // exclamation mark. Description and disclosure are assumed non-null.
            cardHolder.contentView.setText(serviceDetails.getServiceDescription().replace("!®", "!\u00A0®"));
            if (!serviceDetails.getDisclosure().isEmpty())
            {
                cardHolder.disclosureView.setText(serviceDetails.getDisclosure().replace("!®", "!\u00A0®"));
                cardHolder.disclosureView.setVisibility(View.VISIBLE);
            }
            else
            {
                cardHolder.disclosureView.setVisibility(View.GONE);
            }

            // Reset per bind, because recycled holders may still show the previous row's fallback
            // image or a hidden spinner.
            cardHolder.progressBar.setVisibility(View.VISIBLE);
            cardHolder.defaultImageContainer.setVisibility(View.GONE);

            // Load the service image; the progress bar hides once loading ends
            c.b.a.g_2 requestManager = c.b.a.b_2.d(context);
            String imageUrl = serviceDetails.getImageUrl();
            c.b.a.f_2 requestBuilder = new c.b.a.f_2(requestManager.c_4, requestManager, Drawable.class, requestManager.d);
            requestBuilder.H = imageUrl;
            requestBuilder.K = true;
            c.b.a.o.d_2 requestListener = new c.b.a.o.d_2()
            {
                @Override
                public boolean b(GlideException e, Object model, c.b.a.o.h.h_2 target, boolean isFirstResource)
                {
                    cardHolder.progressBar.setVisibility(View.GONE);
                    cardHolder.defaultImageContainer.setVisibility(View.VISIBLE);
                    // Returning true marks the failure as handled, so the default image container
                    // shown here is the only feedback and no error drawable replaces it.
                    return true;
                }

                @Override
                public boolean a(Object resource, Object model, c.b.a.o.h.h_2 target, c.b.a.k.a_2 dataSource, boolean isFirstResource)
                {
                    cardHolder.progressBar.setVisibility(View.GONE);
                    // Returning false lets the loaded image still be set on the target normally.
                    return false;
                }
            };
            requestBuilder.I = null;
            (requestBuilder.I = new ArrayList<>()).add(requestListener);
            c.b.a.f_2 cachedRequest = (c.b.a.f_2) requestBuilder.e(k.a);
            ImageView imageView = cardHolder.imageView;
            j.a();
            Objects.requireNonNull(imageView, "Argument must not be null");
            c.b.a.o.a_2 requestOptions;
            // Pick the transformation that matches the image view's scale type
            if (!c.b.a.o.a_2.f(cachedRequest.c_4, 2048) && cachedRequest.p && imageView.getScaleType() != null)
            {
                // Cases map the image view's scale type to a crop or fit transform, so the image
                // is cut to the same shape the view will show.
                switch (f_2$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()])
                {
                    case 1:
                        requestOptions = cachedRequest.c_5().g(c.b.a.k.v.c.k.c_4, new c.b.a.k.v.c.i());
                        break;
                    case 2:
                        requestOptions = cachedRequest.c_5().g(c.b.a.k.v.c.k.b, new c.b.a.k.v.c.j());
                        requestOptions.A = true;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        requestOptions = cachedRequest.c_5().g(c.b.a.k.v.c.k.a, new p());
                        requestOptions.A = true;
                        break;
                    case 6:
                        requestOptions = cachedRequest.c_5().g(c.b.a.k.v.c.k.b, new c.b.a.k.v.c.j());
                        requestOptions.A = true;
                        break;
                    default:
                        requestOptions = cachedRequest;
                        break;
                }
            }
            else
            {
                requestOptions = cachedRequest;
            }
            Class transcodeClass = cachedRequest.E;
            c.b.a.o.h.e_2 imageTarget;
            if (Bitmap.class.equals(transcodeClass))
            {
                imageTarget = new c.b.a.o.h.b_2(imageView);
            }
            else
            {
                // The request is built for Drawable, so this branch always takes the Drawable
                // target; other types would have no matching target.
                if (!Drawable.class.isAssignableFrom(transcodeClass))
                {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                imageTarget = new c.b.a.o.h.d_2(imageView);
            }
            cachedRequest.s(imageTarget, null, requestOptions, c.b.a.q.e_2.a);

            //--------------------------
            // MAIN Card Click Listeners
            //--------------------------
            cardHolder.rootView.setOnClickListener(new ServiceToggleListener(this, position));

            // Visibility and arrow are set on both branches because recycled holders keep state
            // from earlier rows.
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
    public int a()
    {
        return services.size();
    }
}
