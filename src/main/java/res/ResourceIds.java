package res;

import com.quabenex.R;

/**
 * The attribute sets of the project's custom views, read with obtainStyledAttributes.
 */
public final class ResourceIds {
    /** 0 background image, 1 locked, 2 title. */
    public static final int[] roundedButtonAttrs = R.styleable.BTRoundedButton;
    /** 0 radius. */
    public static final int[] roundViewAttrs = R.styleable.BTRoundView;
    /** 0 the layout of the tabs. */
    public static final int[] selectionTabViewAttrs = R.styleable.BTSelectionTabView;
    /** 0 selected background, 1 title, 2 unselected background. */
    public static final int[] tabMeasuresChartsAttrs = R.styleable.TabMeasuresCharts;

    private ResourceIds() {
    }
}
