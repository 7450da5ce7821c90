package event.model;

/** Product data attached to an {@link Event}. */
public abstract class ProductData {
    /**
     * Creates {@link ProductData} with ProductId.
     */
    public static ProductData of(Integer productId) {
        // Accepts a null productId; getProductId then returns null.
        return new ProductDataValue(productId);
    }

    public abstract Integer getProductId();
}
