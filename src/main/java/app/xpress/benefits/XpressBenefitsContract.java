/*
 * Empty type under which the activity holds its presenter; listeners cast it back.
 */
package app.xpress.benefits;

public interface XpressBenefitsContract {
}
