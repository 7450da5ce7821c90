/*
 * Converts live-class API payloads into domain LiveClass objects from two sources. The regular
 * class list carries room details. Entries from the favourites list carry no room and are always
 * marked as favourite.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.LiveClassApi;
import com.quabenex.data.net.model.LiveClassFavoriteApi;
import com.quabenex.data.net.model.LiveClassFavoriteListApi;
import com.quabenex.domain.model.LiveClass;

import java.util.List;

import stream.ListStreams;

public class LiveClassApiMapper {

  public LiveClassApiMapper() {
  }

  public List<LiveClass> map(List<LiveClassApi> liveClassApiList) {
    return ListStreams.of(liveClassApiList).map(this::mapToLiveClass).toList();
  }

  public List<LiveClass> mapFavorites(LiveClassFavoriteListApi badTrainingList) {
    return ListStreams.of(badTrainingList.favoriteLiveClasses).map(this::mapFavoriteToLiveClass).toList();
  }

  private LiveClass mapToLiveClass(LiveClassApi liveClassApi) {
    LiveClass liveClass = new LiveClass();
    liveClass.id = liveClassApi.id;
    liveClass.duration = liveClassApi.duration;
    liveClass.activity = liveClassApi.activity;
    // presenter and room are dereferenced without checks, so a payload missing either throws
    // NullPointerException.
    liveClass.presenterName = liveClassApi.presenter.name;
    liveClass.startDate = liveClassApi.startDate;
    liveClass.roomId = liveClassApi.room.id;
    liveClass.roomPassword = liveClassApi.room.password;
    liveClass.roomUrl = liveClassApi.room.url;
    liveClass.isFavorite = liveClassApi.isFavorite;
    return liveClass;
  }

  private LiveClass mapFavoriteToLiveClass(LiveClassFavoriteApi liveClassFavoriteApi) {
    LiveClass liveClass = new LiveClass();
    liveClass.id = liveClassFavoriteApi.id;
    liveClass.duration = liveClassFavoriteApi.duration;
    liveClass.activity = liveClassFavoriteApi.activity;
    liveClass.presenterName = liveClassFavoriteApi.presenter.name;
    liveClass.startDate = liveClassFavoriteApi.startDate;
    // Room fields are not set for favourites and stay at their defaults; isFavorite is set to true
    // because every entry comes from the favourites list.
    liveClass.isFavorite = true;
    return liveClass;
  }
}
