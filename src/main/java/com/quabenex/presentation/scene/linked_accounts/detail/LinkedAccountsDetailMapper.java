/*
 * Turns a UserAssociationAccount into the display model. Titles and the plan name come from string
 * resources chosen by account type, dates are formatted with DateUtils2, and the visibility flags
 * come from which values are empty or unset.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.UserAssociationAccount;

import app.log.DateUtils2;

public class LinkedAccountsDetailMapper {
  private final Context context;

  public LinkedAccountsDetailMapper(Context context) {
    this.context = context;
  }

  private String getPlanName(UserAssociationAccount account) {
    // Only BODYTECH and FORMULA have a plan name; GOOGLE and any other type get an empty string.
    switch (account.type) {
      case BODYTECH:
        return context.getResources().getString(R.string.linked_bodytech_plan);
      case FORMULA:
        return context.getResources().getString(R.string.linked_formula_plan);
      default:
        return "";
    }
  }

  /**
   * Types other than FORMULA, BODYTECH and GOOGLE get an empty title, and getSubtitle follows the
   * same rule.
   */
  private String getTitle(UserAssociationAccount account) {
    switch (account.type) {
      case FORMULA:
        return context.getResources().getString(R.string.linked_formula_title);
      case BODYTECH:
        return context.getResources().getString(R.string.linked_bodytech_title);
      case GOOGLE:
        return context.getResources().getString(R.string.linked_google_title);
      default:
        return "";
    }
  }

  private String getSubtitle(UserAssociationAccount account) {
    switch (account.type) {
      case FORMULA:
        return context.getResources().getString(R.string.linked_formula_subtitle);
      case BODYTECH:
        return context.getResources().getString(R.string.linked_bodytech_subtitle);
      case GOOGLE:
        return context.getResources().getString(R.string.linked_google_subtitle);
      default:
        return "";
    }
  }

  public LinkedAccountsDetailViewModel toViewModel(UserAssociationAccount account) {
    LinkedAccountsDetailViewModel viewModel = new LinkedAccountsDetailViewModel();
    viewModel.title = getTitle(account);
    viewModel.subtitle = getSubtitle(account);
    viewModel.email = account.email;
    viewModel.planTitle = getPlanName(account);
    viewModel.planDescription = account.planDescription;
    viewModel.dateDescription = DateUtils2.formatLocalDate(context, account.creationDate);
    viewModel.benefitDescription = account.benefitDescription;
    viewModel.nextDateDescription = DateUtils2.formatLocalDate(context, account.nextRenovation);

    // This flag is keyed on planDescription, not planTitle: a BODYTECH account with an empty or
    // null description hides both plan views even though its plan name is set.
    viewModel.hidePlan = TextUtils.isEmpty(viewModel.planDescription);
    // The container disappears only when all three texts are empty; for example, a present benefit
    // keeps it visible even when both date rows are hidden.
    viewModel.hideContainer = TextUtils.isEmpty(viewModel.dateDescription)
      && TextUtils.isEmpty(viewModel.benefitDescription)
      && TextUtils.isEmpty(viewModel.nextDateDescription);
    // The date rows use the raw timestamps, so a creationDate of 0 hides the date row whatever
    // text formatLocalDate returned for it.
    viewModel.hideDate = account.creationDate <= 0;
    viewModel.hideBenefit = TextUtils.isEmpty(viewModel.benefitDescription);
    viewModel.hideNextDate = account.nextRenovation <= 0;

    return viewModel;
  }
}
