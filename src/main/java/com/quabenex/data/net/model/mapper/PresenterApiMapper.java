/*
 * Converts a PresenterApi into the domain Presenter, copying names and image URLs and translating
 * the numeric honorific code into the Honorific enum.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.PresenterApi;
import com.quabenex.domain.model.Honorific;
import com.quabenex.domain.model.Presenter;

public class PresenterApiMapper {

  public PresenterApiMapper() {
  }

  public Presenter map(PresenterApi presenterApi) {
    Presenter presenter = new Presenter();
    presenter.id = presenterApi.id;
    presenter.photoURL = presenterApi.photoURL;
    presenter.honorific = map(presenterApi.honorific);
    presenter.fullName = presenterApi.fullName;
    presenter.coverURL = presenterApi.coverURL;
    presenter.shortName = presenterApi.shortName;
    return presenter;
  }

  /**
   * Example: 1 gives TEACHER_FEMALE, 3 gives DOCTOR_FEMALE, and any unlisted code such as 4 gives
   * NONE rather than throwing.
   */
  private Honorific map(int presenterId) {
    switch (presenterId) {
      case 0:
        return Honorific.TEACHER;
      case 1:
        return Honorific.TEACHER_FEMALE;
      case 2:
        return Honorific.DOCTOR;
      case 3:
        return Honorific.DOCTOR_FEMALE;
      default:
        return Honorific.NONE;
    }
  }
}
