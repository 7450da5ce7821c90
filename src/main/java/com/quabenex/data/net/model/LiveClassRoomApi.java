/*
 * Room id, password and url, keyed by their field names under default naming.
 */
package com.quabenex.data.net.model;

public class LiveClassRoomApi {
    public String id;
    public String password;
    public String url;
}
