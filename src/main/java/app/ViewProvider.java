package app;

import X5.b_2;
import X5.t_2;

/**
 * Supplies the header, content and footer views of a screen.
 */
public interface ViewProvider {
    t_2 getHeaderView();
    b_2 getContentView();
    t_2 getFooterView();
}
