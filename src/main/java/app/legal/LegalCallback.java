/*
 * Receives the legal-document list for the legal screen: a successful, parseable body becomes
 * Document rows shown in a new LegalView added to the activity's list container. Parse failures
 * and non-success statuses both reach the same error path at the end, which hides loading and
 * shows the parsed error message.
 */
package app.legal;

import androidx.annotation.NonNull;

import api.ApiFactory;
import app.response.LinkInfo;
import app.model.Document;

import com.selbevan.mobile.pls_android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Provide handling for LegalPresenter to perform legal listing call
 */
public class LegalCallback implements Callback<String> {

	public final LegalPresenter presenter;

	public LegalCallback(LegalPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		String errorMessage = presenter.activity.getString(R.string.general_services_unavailable_error);
		presenter.activity.hideLoading();
		presenter.activity.showError(errorMessage);
	}

	@Override
	public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
		// expecting success status (200) with body containing referenceable documents
		if (response.isSuccessful()) {
			LinkInfo[] linkInfos = ApiFactory.parseJson(response.body(), LinkInfo[].class);
			// A null result means the body could not be parsed, so control falls through to the
			// error path instead of returning.
			if (linkInfos != null) {
				List<LinkInfo> linksList = new ArrayList<>(Arrays.asList(linkInfos));

				List<Document> documents = new ArrayList<>();
				for (LinkInfo linkInfo : linksList) {
					Document document = new Document(linkInfo);
					documents.add(document);
				}

				presenter.activity.hideLoading();
				// An empty list adds no view and logs nothing, yet still returns without showing
				// an error.
				if (documents.size() > 0)
				{
					LegalView view = new LegalView(presenter.activity, documents, presenter.activity);
					presenter.activity.listContainer.addView(view);
					presenter.activity.logEvent("document_more_legal_list_viewed");
				}
				return;
			}
		}

		String errorResponseMessage = ApiFactory.parseErrorResponse(presenter.activity, response.errorBody()).getMessage();
		presenter.activity.hideLoading();
		presenter.activity.showError(errorResponseMessage);
	}
}
