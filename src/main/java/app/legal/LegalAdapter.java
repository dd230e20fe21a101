package app.legal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Document;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

/**
 * Adapter to build the list of legal documents
 */
public class LegalAdapter extends RecyclerView.Adapter {

	/**
	 * The adapter holds this list by reference, so the view shows changes to it only after a
	 * notify call. It must not be null, because getItemCount reads its size.
	 */
	public List<Document> items;
	public LegalItemListener listener;
	/**
	 * Colour applied to every row title.
	 */
	public int textColor;

	/**
	 * @param items    List of document model data for adapter
	 * @param listener {@link LegalItemListener} to handle legal selection behavior
	 */
	public LegalAdapter(List<Document> items, LegalItemListener listener, int textColor) {
		this.items = items;
		this.listener = listener;
		this.textColor = textColor;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast assumes every holder was created by onCreateViewHolder below.
		LegalItemViewHolder legalItemViewHolder = (LegalItemViewHolder) holder;
		// With no listener nothing is bound, so a recycled holder keeps its previous document and
		// text.
		if (listener != null) {
			Document item = items.get(position);
			legalItemViewHolder.legal = item;
			legalItemViewHolder.listener = listener;
			TextView nameView = legalItemViewHolder.nameView;
			if (nameView != null) {
				// The document title is shown as the row label.
				nameView.setText(item.title);
				legalItemViewHolder.nameView.setTextColor(textColor);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Returns null when the parent has no context; RecyclerView expects a holder here.
		RecyclerView.ViewHolder result = null;
		Context context = parent.getContext();
		if (context != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because RecyclerView attaches the row itself; the parent still
			// supplies the layout params.
			View itemView = inflater.inflate(R.layout.viewholder_legal_list_item, parent, false);
			result = new LegalItemViewHolder(itemView);
		}
		return result;
	}
}
