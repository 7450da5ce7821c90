package com.quabenex.infrastructure.dashboard;

import android.content.Context;

import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekTimeTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * The weeks the S dashboard charts show, shared by their pages: workout time and caloric
 * expenditure (X keeps its own in app.chart.ChartDatasetManager, over other week types).
 */
public class DashboardChartDatasetController {

    private static DashboardChartDatasetController instance;

    private final List<WeekTimeTrack> timeList = new ArrayList<>();
    private final List<WeekCaloricTrack> caloricList = new ArrayList<>();

    private DashboardChartDatasetController() {
    }

    public static synchronized DashboardChartDatasetController getInstance(Context context) {
        if (instance == null) {
            instance = new DashboardChartDatasetController();
        }
        return instance;
    }

    public List<WeekTimeTrack> getTimeList() {
        return timeList;
    }

    public List<WeekCaloricTrack> getCaloricList() {
        return caloricList;
    }

    /** Puts a week loaded again in place of the one at page; a null week leaves its list as it is. */
    public void addItemsAtPage(WeekCaloricTrack caloricTrack, WeekTimeTrack timeTrack, int page) {
        if (caloricTrack != null && page >= 0 && page < caloricList.size()) {
            caloricList.set(page, caloricTrack);
        }
        if (timeTrack != null && page >= 0 && page < timeList.size()) {
            timeList.set(page, timeTrack);
        }
    }
}
