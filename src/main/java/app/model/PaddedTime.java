/*
 * Pairs a time label with its two-digit text, so 7 becomes "07" and 12 stays "12"; each starts
 * active.
 */
package app.model;

public class PaddedTime {
    public String label, paddedValue;
    public boolean active;

    public PaddedTime(String label, int time) {
        this.label = label;
        if (time < 10) {
            paddedValue = "0" + time;
        } else {
            paddedValue = String.valueOf(time);
        }
        active = true;
    }
}
