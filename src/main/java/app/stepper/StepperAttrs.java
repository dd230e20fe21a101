/*
 * Holds one public static array of integer attribute resource ids in a fixed order, with no other
 * state or behavior.
 */
package app.stepper;

/**
 * Attribute resource ids.
 */
public final class StepperAttrs {
	public static final int[] attributeIds ={2130969190, 2130969191, 2130969192, 2130969193, 2130969195, 2130969198, 2130969199,
			2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969208, 2130969209, 2130969210,
			2130969211, 2130969212, 2130969213, 2130969214, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232,
			2130969233, 2130969234};
}
