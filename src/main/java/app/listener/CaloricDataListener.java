package app.listener;

/** The dashboard's caloric charts: opens the metabolic rate summary and refreshes after it. */
public interface CaloricDataListener {

    void onMetabolicRateClicked();

    void refreshCharts();
}
