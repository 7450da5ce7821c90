/*
 * Author details of a comment, read from JSON by the package-private constructor that Comment2
 * uses. A null object leaves every field null. Otherwise missing keys default to id -1, name and
 * photo null, premium false and verified 0.
 */
package app.model2;

import org.json.JSONObject;

/**
 * Classe do usuário.
 */
public class User2 {

  private Long id;
  private String name;
  private String photo;
  private Boolean premium;
  private Integer verified;

  User2(JSONObject jsonObject) {
    if (jsonObject != null) {
      id = jsonObject.optLong("id", -1);
      name = jsonObject.optString("name", null);
      photo = jsonObject.optString("photo", null);
      premium = jsonObject.optBoolean("premium", false);
      verified = jsonObject.optInt("verified", 0);
    }
  }

  public Long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPhoto() {
    return photo;
  }

  public Boolean getPremium() {
    return premium;
  }

  public Integer getVerified() {
    return verified;
  }
}
