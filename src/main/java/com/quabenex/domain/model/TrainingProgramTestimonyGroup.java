/*
 * Holds testimony items and carousel items for a training program.
 */
package com.quabenex.domain.model;

import java.util.List;

public class TrainingProgramTestimonyGroup {

    public List<TestimonyItem> testimonyItems;

    public List<TestimonyCarouselItem> carouselItems;
}
