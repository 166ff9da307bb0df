/*
 * Label and URL with getters only, so only reflection, such as Gson, fills them.
 */
package app.model;

public class LinkInfo {
    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
