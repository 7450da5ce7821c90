/*
 * Plain data filled by LinkedAccountsDetailMapper and read by the fragment; the strings are
 * display text and the flags set view visibility.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

class LinkedAccountsDetailViewModel {
  String title;
  String subtitle;
  String email;
  String planTitle;
  String planDescription;
  String dateDescription;
  String benefitDescription;
  String nextDateDescription;
  boolean hidePlan;
  boolean hideContainer;
  boolean hideDate;
  boolean hideBenefit;
  boolean hideNextDate;
}
