/*
 * Empty view type; the enrollment callback casts it to XpressBenefitsEnrollmentActivity.
 */
package app.xpress.benefits.enrollment;

public interface EnrollmentView {
}
