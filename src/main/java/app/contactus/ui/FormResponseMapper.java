/*
 * Turns an ApiResult into an Observable for flatMap: a successful result is re-emitted unchanged,
 * and a failed one becomes an error carrying its stored error.
 */
package app.contactus.ui;

import app.network.request.ApiResult;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class FormResponseMapper implements Function {
    public FormResponseMapper(ContactUsFormState state) {
    }
    @Override
    public Object apply(Object o) throws Exception {
        ApiResult result = (ApiResult) o;
        if (result.success) {
            return Observable.just(result);
        } else {
            return Observable.error(result.error);
        }
    }
}
