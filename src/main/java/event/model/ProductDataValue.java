/*
 * Package-private value class behind ProductData.of, holding one product id that may be null.
 * Equality accepts any ProductData whose id is equal or also null, and the hash comes from the id
 * alone, with null counting as 0.
 */
package event.model;

final class ProductDataValue extends ProductData {
  private final Integer productId;

  ProductDataValue(
    Integer productId) {
    this.productId = productId;
  }

  @Override
  public Integer getProductId() {
    return productId;
  }

  @Override
  public String toString() {
    return "ProductData{"
        + "productId=" + productId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductData) {
      ProductData that = (ProductData) o;
      return (this.productId == null ? that.getProductId() == null : this.productId.equals(that.getProductId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (productId == null) ? 0 : productId.hashCode();
    return h$;
  }

}
