package app.presentation.listeners;

import H0.BaseView;

/**
 * Adds no methods; it only extends BaseView.
 */
public interface LoginListener extends BaseView {

}
