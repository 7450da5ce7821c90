package app.data;

/**
 * Holds the byte size and source for one step video download; challengeId here carries the step id
 * argument.
 */
class VideoDownloadRequest
{
  final ChallengeRepositoryImpl owner;
  final double sizeBytes;
  final String videoUri;
  final String challengeId;

  VideoDownloadRequest(ChallengeRepositoryImpl repository, double sizeBytes, String videoUri, String challengeId)
  {
    owner = repository;
    this.sizeBytes = sizeBytes;
    this.videoUri = videoUri;
    this.challengeId = challengeId;
  }
}
