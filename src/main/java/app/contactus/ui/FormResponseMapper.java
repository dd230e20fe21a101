package app.contactus.ui;

import app.network.request.ApiResult;

/**
 * Turns a request result into a success or an error stream value.
 */
public class FormResponseMapper implements d.b.j.c_2 {
    public FormResponseMapper(ContactUsFormState state) {
    }
    @Override
    public Object a(Object o) throws Exception {
        // The input must be an ApiResult; on failure its error is passed on unchanged.
        ApiResult result = (ApiResult) o;
        if (result.success) {
            return d.b.m.a_2.c(new d.b.k.e.b.f_2<>(result));
        } else {
            return d.b.d_2.b(result.error);
        }
    }
}
