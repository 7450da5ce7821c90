package app.model2;

import org.json.JSONObject;

/**
 * Class that relates a Partner and a product
 */
public class PartnerProduct extends ModelBase {
  public Long id;
  public int partnerId;
  public int productId;

  public PartnerProduct() {
  }

  /**
   * Missing keys become 0.
   */
  public PartnerProduct(JSONObject data) {

    id = data.optLong("Id");
    partnerId = data.optInt("PartnerId");
    productId = data.optInt("ProductId");
  }
}
