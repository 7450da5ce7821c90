package app.model2;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for the Authentication Request of the service
 *
 */
public class AuthRequest extends ModelBase {

  public String email;
  public String password;
  public String name;
  public String gender;
  public Long profilePhoto;
  public String zipCode;
  public String street;
  public String number;
  public String address;
  public String city;
  public String state;
  public String country;
  public String birthDate;
  public String providerKey;
  /**
   * -1 marks a weight that was never set.
   */
  public int weight = -1;
  public String accessToken;
  /**
   * Boolean objects start at false rather than null.
   */
  public Boolean newsletter = false;
  public Boolean termsAccepted = false;
  public String pictureUrl;
  /** Stored user fields: ssoId the gender code ("0"/"1"), tag the user id. */
  public String ssoId;
  public String tag;
  /** The access token of a linked gym account. */
  public String phoneNumber;
  /**
   * Constructor for Email and Password
   * @param email
   * @param password
   */
  public AuthRequest(String email, String password) {
    this.email = email;
    this.password = password;
  }

  /**
   * Constructor for Name, Email, providerKey, accessToken and pictureUrl
   * @param name
   * @param email
   * @param providerKey
   * @param accessToken
   * @param pictureUrl
   */
  public AuthRequest(String name, String email, String providerKey, String accessToken, String pictureUrl) {
    this.email = email;
    this.name = name;
    this.providerKey = providerKey;
    this.accessToken = accessToken;
    this.pictureUrl = pictureUrl;
  }

  /**
   * Constructor for Name, Email and Password
   * @param name
   * @param email
   * @param password
   */
  public AuthRequest(String name, String email, String password) {
    this.email = email;
    this.password = password;
    this.name = name;
  }
  /**
   * Leaves every field at its default for callers that fill the public fields directly.
   */
  public AuthRequest() {

  }

  /**
   * The loginProvider code is passed through to the body as given.
   */
  public JSONObject toExternalLoginJson(int loginProvider) {
    JSONObject jsonObject = new JSONObject();
    // A failing put is only logged, so a partly filled object may be returned; never null.
    try {
      jsonObject.put("channel", "Android");
      // Every request body carries the same channel and key strings.
      jsonObject.put("apiKey", "YOUR_API_KEY");
      jsonObject.put("name", name);
      jsonObject.put("email", email);
      jsonObject.put("loginProvider", loginProvider);
      jsonObject.put("providerKey", providerKey);
      jsonObject.put("accessToken", accessToken);
    } catch (JSONException e) {
      Logger.error(e.getMessage(), e);
    }

    return jsonObject;
  }

  /**
   * Sends only email, password, channel and key; other fields are ignored.
   */
  public JSONObject toLoginJson() {

    JSONObject jsonObject = new JSONObject();
    try {

      jsonObject.put("email", email);
      jsonObject.put("password", password);
      jsonObject.put("channel", "Android");
      jsonObject.put("apiKey", "YOUR_API_KEY");
    } catch (JSONException e) {
      Logger.error(e.getMessage(), e);
    }

    return jsonObject;
  }

  /**
   * Sends the fields used at sign-up; address, gender, weight and similar fields are not included.
   */
  public JSONObject toSignUpJson() {

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("email", email);
      jsonObject.put("name", name);
      jsonObject.put("password", password);
      jsonObject.put("channel", "Android");
      jsonObject.put("apiKey", "YOUR_API_KEY");
    } catch (JSONException e) {
      Logger.error(e.getMessage(), e);
    }

    return jsonObject;
  }
}
