package event.model;

/** Immutable object representing a single data event. */
public abstract class Event {

  /** Creates an {@code Event} with the {@code code} and {@code payload} */
  public static Event ofCode(int code, Object payload) {
    // Every factory passes a null context, and a null payload throws NullPointerException. The int
    // code is boxed.
    return new AutoValueEvent(code, payload, Priority.DEFAULT, null, null);
  }

  /** Creates an {@code Event} with the {@code payload} */
  public static Event ofPayload(Object payload) {
    // Leaves the code null, which equals and hashCode accept.
    return new AutoValueEvent(null, payload, Priority.DEFAULT, null, null);
  }

  /** Creates an {@code Event} with the {@code payload} and {@code productData} */
  public static Event ofProductData(Object payload, ProductData productData) {
    // productData may be null here, giving the same result as ofPayload.
    return new AutoValueEvent(null, payload, Priority.DEFAULT, productData, null);
  }

  /** Creates an {@code Event} with {@link Priority#VERY_LOW} priority */
  public static Event ofLowPriority(int code, Object payload) {
    return new AutoValueEvent(code, payload, Priority.VERY_LOW, null, null);
  }

  /** Creates an {@code Event} with {@link Priority#HIGHEST} priority */
  public static Event ofHighestPriority(Object payload) {
    return new AutoValueEvent(null, payload, Priority.HIGHEST, null, null);
  }

  /**
   * Returns the code that defines the event's type.
   *
   * @return event code.
   */
  public abstract Integer getCode();

  /**
   * Returns the event context.
   *
   * @return event context.
   */
  public abstract EventContext getContext();

  /**
   * Returns event payload.
   *
   * @return event payload.
   */
  public abstract Object getPayload();

  /**
   * Returns event priority.
   *
   * @return event priority.
   */
  public abstract Priority getPriority();

  /**
   * Returns the product data.
   *
   * @return product data.
   */
  public abstract ProductData getProductData();
}
