/*
 * Mutable byte counts shared by the lambdas of one getStepProgress download subscription.
 */
package app.data;

class ProgressTracker
{
  final ChallengeRepositoryImpl owner;
  double downloadedBytes;
  final double totalBytes;

  ProgressTracker(ChallengeRepositoryImpl repository, double totalBytes)
  {
    owner = repository;
    downloadedBytes = 0.0D;
    this.totalBytes = totalBytes;
  }
}
