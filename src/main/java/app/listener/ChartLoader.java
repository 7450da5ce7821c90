package app.listener;

/** Asked to show the options (edit, delete) of one measure in a list. */
public interface ChartLoader {

    void showItemOptions(int position);
}
