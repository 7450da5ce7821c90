package app.exercise.detail.callback;

/** Asked to explain the chart on the current page. */
public interface DetailCallback {

    void showFormulaInfo();
}
