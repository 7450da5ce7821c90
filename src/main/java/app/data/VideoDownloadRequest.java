package app.data;

/**
 * Holds the byte size and source for one step video download; challengeId here carries the step id
 * argument.
 * For a training video (from TrainingContentRepository) the size is already converted to bytes by
 * mbToBytes, and videoId carries the video's id.
 */
class VideoDownloadRequest
{
  final ChallengeRepositoryImpl owner;
  final TrainingContentRepository contentRepository;
  final double sizeBytes;
  final String videoUri;
  final String challengeId;
  final String videoId;

  VideoDownloadRequest(ChallengeRepositoryImpl repository, double sizeBytes, String videoUri, String challengeId)
  {
    owner = repository;
    contentRepository = null;
    this.sizeBytes = sizeBytes;
    this.videoUri = videoUri;
    this.challengeId = challengeId;
    this.videoId = challengeId;
  }

  VideoDownloadRequest(TrainingContentRepository aContentRepository, double sizeBytes, String videoUri, String videoId)
  {
    owner = null;
    this.contentRepository = aContentRepository;
    this.sizeBytes = sizeBytes;
    this.videoUri = videoUri;
    this.videoId = videoId;
    this.challengeId = videoId;
  }
}
