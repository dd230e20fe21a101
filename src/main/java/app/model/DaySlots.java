/*
 * Groups one named day's list of time slots with an integer order; the slots list is kept as
 * passed, not copied.
 */
package app.model;

import java.util.ArrayList;

public class DaySlots {
    public String name;
    public int order;
    public ArrayList<PaddedTime> slots;

    public DaySlots(String name, int order, ArrayList<PaddedTime> slots, boolean showTimeSlots) {
        this.name = name;
        this.order = order;
        this.slots = slots;
    }
}
