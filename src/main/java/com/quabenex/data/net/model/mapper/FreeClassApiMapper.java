/*
 * Converts a FreeClassApi response into the domain FreeClass. Plain fields are copied across and
 * the published date is parsed to milliseconds. The nested video and presenter go to the injected
 * VideoApiMapper and PresenterApiMapper, while activity data and intensity are handled by private
 * overloads of map. Nested objects absent from the response stay null in the result.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.ActivityDataApi;
import com.quabenex.data.net.model.FreeClassApi;
import com.quabenex.domain.model.ActivityData;
import com.quabenex.domain.model.FreeClass;
import com.quabenex.domain.model.Intensity;

import app.log.DateUtils2;

public class FreeClassApiMapper {

  private final VideoApiMapper mVideoApiMapper;
  private final PresenterApiMapper mPresenterApiMapper;

  public FreeClassApiMapper(VideoApiMapper videoApiMapper, PresenterApiMapper presenterApiMapper) {
    mVideoApiMapper = videoApiMapper;
    mPresenterApiMapper = presenterApiMapper;
  }

  public FreeClass map(FreeClassApi freeClassApi) {
    FreeClass freeClass = new FreeClass();
    freeClass.id = freeClassApi.id;
    freeClass.publishedDate = DateUtils2.parseDateMillis(freeClassApi.publishedDate);
    freeClass.isFavorite = freeClassApi.isFavorite;
    freeClass.description = freeClassApi.description;
    freeClass.commentsCount = freeClassApi.commentsCount;
    freeClass.caloriesSpent = freeClassApi.caloriesSpent;
    freeClass.likesCount = freeClassApi.likesCount;
    freeClass.coverUrl = freeClassApi.coverUrl;
    freeClass.thumbnailUrl = freeClassApi.thumbnailUrl;
    freeClass.tags = freeClassApi.tags;
    freeClass.duration = freeClassApi.duration;
    // Each nested object is checked for null before delegating, so a response without video,
    // activity data or presenter yields null there instead of handing null to a mapper.
    freeClass.video = freeClassApi.video != null ? mVideoApiMapper.map(freeClassApi.video) : null;
    freeClass.activityData = freeClassApi.activityData != null ? map(freeClassApi.activityData) : null;
    freeClass.presenter = freeClassApi.presenter != null ? mPresenterApiMapper.map(freeClassApi.presenter) : null;
    // intensityId is a primitive int, so it is always converted; unrecognised codes become NONE
    // instead of failing.
    freeClass.intensity = map(freeClassApi.intensityId);
    return freeClass;
  }

  /**
   * Example: 0 gives EASY, 2 gives HARD, and any other value such as 3 or -1 gives NONE.
   */
  private Intensity map(int intensityId) {
    switch (intensityId) {
      case 0:
        return Intensity.EASY;
      case 1:
        return Intensity.MODERATE;
      case 2:
        return Intensity.HARD;
      default:
        return Intensity.NONE;
    }
  }

  /**
   * Straight field-by-field copy with no null check of its own; the caller invokes it only when
   * activity data is present.
   */
  private ActivityData map(ActivityDataApi activityDataApi) {
    ActivityData activityData = new ActivityData();
    activityData.id = activityDataApi.id;
    activityData.endDate = activityDataApi.endDate;
    activityData.shortDescription = activityDataApi.shortDescription;
    activityData.description = activityDataApi.description;
    activityData.coverUrl = activityDataApi.coverUrl;
    activityData.imageUrl = activityDataApi.imageUrl;
    activityData.shareUrl = activityDataApi.shareUrl;
    activityData.isPremium = activityDataApi.isPremium;
    activityData.tabletUrl = activityDataApi.tabletUrl;
    activityData.isPilot = activityDataApi.isPilot;
    activityData.name = activityDataApi.name;
    activityData.shareText = activityDataApi.shareText;
    return activityData;
  }
}
