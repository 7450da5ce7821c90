package event.model;

/** Encoding identified by a name. */
final public class Encoding {

  private final String name;

  private Encoding(String name) {
    // Rejecting null here lets equals and hashCode skip null checks.
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  /**
   * Creates {@link Encoding} based on provided name. Names are case sensitive.
   *
   * @param name encoding name.
   * @return a new {@link Encoding} instance that identifies by provided {@code name}.
   */
  public static Encoding of(String name) {
    return new Encoding(name);
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "Encoding{" + "name=\"" + name + "\"}";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof Encoding)) {
      return false;
    }

    Encoding encoding = (Encoding) o;

    // Exact, case-sensitive comparison, so "UTF-8" and "utf-8" differ.
    return name.equals(encoding.name);
  }

  @Override
  public int hashCode() {
    // Depends on the name only, which keeps it consistent with equals.
    return name.hashCode() ^ 1000003;
  }
}
