/*
 * Base for list rows that give an id, title and subtitle. isSeparator defaults to false.
 */
package app.model2;

public abstract class ListItem {
    public abstract long getItemId();

    public abstract String getSubtitle();

    public abstract String getTitle();

    public boolean isSeparator() {
        return false;
    }
}
