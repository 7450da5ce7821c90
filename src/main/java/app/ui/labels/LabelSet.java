/*
 * Holds the three display strings that each subclass fills from string resources in its
 * constructor.
 */
package app.ui.labels;

public abstract class LabelSet {

	public String titleText;
	public String subtitleText;
	public String actionText;

}
