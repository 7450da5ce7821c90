/*
 * Reads a carrier name and an SMS-send flag from JSON; a null object leaves carrier null and
 * smsSend false.
 */
package app.model2;

import org.json.JSONObject;

public class CarrierSettings {
  private String carrier;
  private boolean smsSend;

  public CarrierSettings(JSONObject json) {
    if (json == null) return;

    carrier = json.optString("carrier");
    smsSend = json.optBoolean("sms_send");
  }

  public String getCarrier() {
    return carrier;
  }

  public boolean getSmsSend() {
    return smsSend;
  }
}
