/*
 * Declares the one injection method that MediaServiceComponent implements for the download
 * service.
 */
package com.quabenex.data.service;

interface MediaServiceInjector {
  void inject(DownloadEnvironmentMediasService service);
}
