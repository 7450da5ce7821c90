package com.quabenex.presentation.scene.training_program.detail;

/**
 * What the detail screen shows of one training program, as ProgramDetailMapper builds it.
 */
public class DetailState {
    public String programId;
    public String phoneImage;
    public String tabletImage;
    public String videoUrl;
    public boolean hasVideo;
    public boolean hasShareLink;
    public String shareLink;
}
