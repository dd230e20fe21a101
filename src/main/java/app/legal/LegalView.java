/*
 * List view for legal documents: it inflates its layout, wires a vertical RecyclerView to a
 * LegalAdapter that gets this view as its item listener, and relays each row selection to the
 * listener passed in at construction.
 */
package app.legal;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;
import app.model.Document;

import com.selbevan.mobile.pls_android.R;

import java.util.List;

public class LegalView extends FrameLayout implements LegalItemListener {

	public LegalItemListener listener;

	public LegalView(Context context, List<Document> items, LegalItemListener listener) {
		super(context);

        /* Inflate layout */
		LayoutInflater.from(context).inflate(R.layout.view_legal_list, this);

        /* Create LegalAdapter */
		RecyclerView recyclerView = findViewById(R.id.rv_legals);
		// If the layout has no RecyclerView with this id, no adapter is set and no rows appear.
		if (recyclerView != null) {
			LegalAdapter adapter = new LegalAdapter(items, this, ScreenUtils.getColorCompat(context, R.color.dark_blue));
			recyclerView.setLayoutManager(new LinearLayoutManager(context,
                /* orientation */ LinearLayoutManager.VERTICAL,
                /* reverse     */ false));
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(adapter);
		}

		this.listener = listener;
	}

	/**
	 * Passes the selected document on to the listener given at construction
	 */
	@Override
	public void onLegalSelected(Document item) {
		// With a null listener, selections are dropped.
		if (listener != null) {
			listener.onLegalSelected(item);
		}
	}
}
