/*
 * Declares user, session, subscription, points, ranking and linked-account operations. Linking
 * goes through a separate Credentials type for each of three providers. Unlinking takes a plain
 * String provider, while getAssociation takes a UserAssociateType.
 */
package app.model;

import io.reactivex.Completable;
import io.reactivex.Single;

import usecase.BodytechAssociation;
import usecase.FormulaAssociation;
import usecase.GoogleAccountAssociation;

import com.quabenex.domain.model.SaveUserInfoData;
import com.quabenex.domain.model.UserAssociateType;

/**
 * Profile access; most reads return Single and settings changes return Completable.
 */
public interface ProfileRepository {

  Single getUser();

  Single getSubscriptionDetail();

  /**
   * Linking a Google account completes with no value. The Bodytech and Formula links return a
   * Single.
   */
  Completable linkGoogleAccount(GoogleAccountAssociation.Credentials credentials);

  /**
   * The flag is named disabled, so which meaning true carries depends on the implementation.
   */
  Completable setNotificationsEnabled(boolean disabled);

  Single getLocalUser();

  Single getLocalAccount();

  Single getAccessToken();

  Single linkBodytechAccount(BodytechAssociation.Credentials credentials);

  Completable checkAccountsAvailable();

  Single getSession();

  Single linkFormulaAccount(FormulaAssociation.Credentials credentials);

  Single saveUserInfo(SaveUserInfoData user);

  Completable unlinkAccount(String provider);

  Single getAccount();

  Single getAssociation(UserAssociateType userAssociateType);

  Single getPoints();

  Single getAssociatedAccounts();

  /**
   * Targets one account by String id.
   */
  Completable deleteAccount(String accountId);

  Single getRanking();

  Completable updatePushToken(String token);
}
