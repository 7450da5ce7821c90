/*
 * Interface that adds no members beyond those inherited from BaseView.
 */
package app.presentation.listeners;

import mvp.BaseView;

public interface LoginListener extends BaseView {

}
