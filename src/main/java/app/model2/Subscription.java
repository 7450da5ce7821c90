/*
 * Subscription record filled from a JSON API object or a database row, and ordered by purchase
 * date through compareTo. The JSON path normalizes the status and formats the price as a
 * two-decimal string. The cursor path reads values as stored, parsing text columns back into
 * booleans and the status integer.
 */
package app.model2;

import android.database.Cursor;
import android.text.TextUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Subscription class
 *
 */
public class Subscription extends ModelBase implements Comparable {

  public static final String[] PERIODS =
      { "monthly", "yearly", "weekly", "semiannually", "permanent" };

  public String cancellationDate;
  public String nextBillingDate;
  public String productId;
  public String productName;
  public String purchaseDate; // timestamp
  /**
   * The Boolean wrappers start null, so an unset value differs from false. Both data constructors
   * replace them with a definite value.
   */
  public Boolean termOfContract = null;
  public String daysOfTrial;
  public String type;
  public String storeCode;
  public int storeType = -1;
  public int status = -1;
  public String price;
  public Boolean anamneseAnswered = null;
  public String planType;
  public String planDescription;

  public Subscription() {
  }

  @Override
  public int compareTo(Object another) {
    if (another instanceof Subscription) {
      Subscription other = (Subscription) another;
      // purchaseDate must hold a numeric string, because an empty or null value makes parseLong
      // throw NumberFormatException. Arguments that are not a Subscription compare as equal.
      return Long.compare(Long.parseLong(purchaseDate), Long.parseLong(other.purchaseDate));
    }
    return 0;
  }

  public Subscription(JSONObject json) {
    this();
    cancellationDate = json.optString("CancellationDateTicksMobile");
    nextBillingDate = json.optString("NextBillingDateTicksMobile");
    productId = json.optString("ProductId");
    productName = json.optString("ProductName");
    purchaseDate = json.optString("PurchaseDateTicksMobile");
    termOfContract = json.optBoolean("TermOfContractAccept");
    daysOfTrial = json.optString("DaysOfTrial");
    type = json.optString("Type");
    storeCode = json.optString("StoreProductCode");
    storeType = json.optInt("StoreType", -1);
    // optInt returns 0 for a missing status, and 0 is kept. For example, a status of 2 becomes 4.
    int status = json.optInt("Status");
    // statuses other than 0, 3 and 4 are stored as 4
    this.status = (status == 0 || status == 3 || status == 4) ? status : 4;
    // An empty or missing Price formats as "0.00". Otherwise the string is parsed as a float and
    // rounded to two decimals, so "9.9" gives "9.90". DecimalFormat uses the default locale's
    // symbols, so the decimal separator can be a comma.
    price = new DecimalFormat("0.00").format(
        TextUtils.isEmpty(json.optString("Price")) ? 0 : Float.parseFloat(json.optString("Price")));
    anamneseAnswered = json.optBoolean("AnamneseAnswered");
    planType = json.optString("PlanType");
    planDescription = json.optString("PlanDescription");
  }

  public Subscription(Cursor cursor) {
    this();
    cancellationDate = cursor.getString(cursor.getColumnIndexOrThrow("cancellation_date"));
    nextBillingDate = cursor.getString(cursor.getColumnIndexOrThrow("next_billing_date"));
    productId = cursor.getString(cursor.getColumnIndexOrThrow("product_id"));
    productName = cursor.getString(cursor.getColumnIndexOrThrow("product_name"));
    purchaseDate = cursor.getString(cursor.getColumnIndexOrThrow("purchase_date"));
    // Boolean.parseBoolean gives true only for "true", ignoring case; null or any other text gives
    // false.
    termOfContract =
        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("term_of_contract_accept")));
    daysOfTrial = cursor.getString(cursor.getColumnIndexOrThrow("days_of_trial"));
    type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
    storeCode = cursor.getString(cursor.getColumnIndexOrThrow("store_code"));
    status = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("status")));
    price = cursor.getString(cursor.getColumnIndexOrThrow("price"));
    anamneseAnswered =
        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("anamnese_answered")));
    planType = cursor.getString(cursor.getColumnIndexOrThrow("plan_type"));
    planDescription = cursor.getString(cursor.getColumnIndexOrThrow("plan_description"));
    storeType = cursor.getInt(cursor.getColumnIndexOrThrow("store_type"));
  }
}
