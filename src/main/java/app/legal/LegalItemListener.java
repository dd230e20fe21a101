package app.legal;

import app.model.Document;

/**
 * Interface to pass along document that user wants to open
 */
public interface LegalItemListener {
	/**
	 * Called with the document the user tapped.
	 */
	void onLegalSelected(Document legalDocument);
}
