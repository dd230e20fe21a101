/*
 * Carries the title that HeaderActivity shows in its header.
 */
package app.ui.base;

public class HeaderInfo {

    public String title;

    public HeaderInfo(String title, String subtitle, boolean showProgress) {
        this.title = title;
    }
}
