/*
 * Package-private value implementation of Event, built by Event's static factory methods. The
 * constructor throws NullPointerException for a null payload or priority, while code and product
 * data may be null. equals and hashCode treat a null code or null product data as a value of its
 * own, so two events match exactly when those four stored fields match.
 */
package event.model;

final class AutoValueEvent extends Event {
  private final Integer code;
  private final Object payload;
  private final Priority priority;
  private final ProductData productData;


  AutoValueEvent(
          Integer code,
          Object payload,
          Priority priority,
          ProductData productData,
          EventContext eventContext
  ) {
    this.code = code;
    // Payload is checked before priority, so a call with both null reports the payload.
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    this.productData = productData;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public EventContext getContext() {
    return null;
  }

  @Override
  public Object getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public ProductData getProductData() {
    return productData;
  }

  @Override
  public String toString() {
    return "Event{"
            + "code=" + code + ", "
            + "payload=" + payload + ", "
            + "priority=" + priority + ", "
            + "productData=" + productData + ", "
            + "eventContext=" + null
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Event, not only this class, and reads the other side through its getters, so a
    // different Event subclass with equal values compares equal.
    if (o instanceof Event) {
      Event that = (Event) o;
      if ((this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
              && this.payload.equals(that.getPayload())
              && this.priority.equals(that.getPriority())
              && (this.productData == null ? that.getProductData() == null : this.productData.equals(that.getProductData()))) {
        // the context is read but does not take part in the comparison
        that.getContext();
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash, with a null field
    // contributing 0, so events that are equal under equals get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    h$ *= 1000003;
    h$ ^= (productData == null) ? 0 : productData.hashCode();
    h$ *= 1000003;
    return h$;
  }

}
