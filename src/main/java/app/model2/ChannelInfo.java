/*
 * Reads a source and a channel type from JSON. A null JSON object or a missing key leaves the
 * field null.
 */
package app.model2;

import java.io.Serializable;

import org.json.JSONObject;

public class ChannelInfo implements Serializable{
  public String src;
  public String channelType;

  public ChannelInfo(JSONObject json) {
    if(json != null ){
      src = json.has("Src") ? json.optString("Src") : null;
      channelType = json.has("ChannelType") ? json.optString("ChannelType") : null;
    }
  }
}
