/*
 * Abstract base that holds a title and subtitle, fixed at construction, and a position that can
 * change later through setPosition.
 */
package app.tracking;

public abstract class TitledItem {
  private String title;
  private String subtitle;
  private int position;

  public TitledItem(String title, String subtitle, int position) {
    this.title = title;
    this.subtitle = subtitle;
    this.position = position;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
