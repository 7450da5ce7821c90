package com.quabenex.presentation.scene.live_class.list;

/**
 * The online room of a live class: its id, its password and the address that joins it.
 */
class RoomInfo {

    final String roomId;
    final String password;
    final String url;

    RoomInfo(String roomId, String password, String url) {
        this.roomId = roomId;
        this.password = password;
        this.url = url;
    }
}
