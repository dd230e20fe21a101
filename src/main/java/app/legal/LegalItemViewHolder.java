package app.legal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Document;

import com.selbevan.mobile.pls_android.R;

/**
 * ViewHolder for each document in the list
 */
public class LegalItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public TextView nameView;

	public Document legal;
	public LegalItemListener listener;

	public LegalItemViewHolder(View itemView) {
		super(itemView);
		// The whole row is clickable, not just the name text.
		itemView.setOnClickListener(this);
		nameView = itemView.findViewById(R.id.tv_legal_document_name);
	}

	/**
	 * Handling selection of {@link Document} from list
	 * Pass to listener, ultimately {@link LegalActivity} which presented the list
	 */
	@Override
	public void onClick(View view) {
		// Both are set in onBindViewHolder; a click before binding is ignored.
		if (listener != null && legal != null) {
			/* Pass document for opening to activity */
			listener.onLegalSelected(legal);
		}
	}
}
