/*
 * Immutable card data: title, subtitle and count, set once by the constructor.
 */
package app.model2;

public class CardEntry extends ModelBase {
  public final int count;
  public final String subtitle;
  public final String title;

  public CardEntry(String title, String subtitle, int count) {
    this.title = title;
    this.subtitle = subtitle;
    this.count = count;
  }
}
