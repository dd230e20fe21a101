/*
 * Empty view type; callbacks cast it to XpressBenefitsActivity.
 */
package app.xpress.benefits;

public interface XpressBenefitsView {
}
