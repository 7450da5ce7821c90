/*
 * Turns training program groups from the domain into display items for the list. mapToViewModel
 * flattens all groups, orders the programs and converts each with toItem, which picks a subtitle
 * by subscription status and a cover image per device size, falling back to the cover video's
 * image.
 */
package com.quabenex.presentation.scene.training_program.list;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;

import java.util.Comparator;
import java.util.List;


public class TrainingProgramMapper {
    private final Context context;

    public TrainingProgramMapper(Context context) {
        this.context = context;
    }

    /**
     * Prefers the program's own mobile image, then a non-empty cover from the cover video
     * metadata, else null; a null program gives null.
     */
    private String getMobileCoverImage(TrainingProgram program) {
        if (program == null) {
            return null;
        }

        if (!TextUtils.isEmpty(program.mobileCoverImage)) {
            return program.mobileCoverImage;
        }

        if (program.coverVideo != null && program.coverVideo.metadata != null) {
            if (!TextUtils.isEmpty(program.coverVideo.metadata.cover)) {
                return program.coverVideo.metadata.cover;
            }
        }

        return null;
    }

    /**
     * Same fallback as the mobile image, but starting from tabletCoverImage.
     */
    private String getTabletCoverImage(TrainingProgram program) {

        if (program == null) {
            return null;
        }

        if (!TextUtils.isEmpty(program.tabletCoverImage)) {
            return program.tabletCoverImage;
        }

        if (program.coverVideo != null && program.coverVideo.metadata != null) {
            if (!TextUtils.isEmpty(program.coverVideo.metadata.cover)) {
                return program.coverVideo.metadata.cover;
            }
        }

        return null;
    }

    // Subscribed program should have different subtitle
    private String getSubtitle(TrainingProgram program) {
        // Resolves a string resource by the subscribed flag, so the text follows the current
        // locale.
        return context.getString(program.subscribed ?
                R.string.training_program_subtitle_subscribed :
                R.string.training_program_subtitle_new);
    }

    /**
     * Copies id and title as they are; subtitle and cover images are derived by the helpers above.
     */
    private TrainingProgramItem toItem(TrainingProgram program) {
        TrainingProgramItem item = new TrainingProgramItem();
        item.id = program.id;
        item.subtitle = getSubtitle(program);
        item.title = program.title;
        item.mobileCoverImage = getMobileCoverImage(program);
        item.tabletCoverImage = getTabletCoverImage(program);

        return item;
    }

    /**
     * Programs need non-null titles for the comparator. The second sort is stable and false orders
     * before true, so subscribed programs lead and each part stays alphabetical: B subscribed, A
     * new, C subscribed gives B, C, A.
     */
    public TrainingProgramListData mapToViewModel(List groups) {
        // skip groups without a program list

        final List items = Stream.of(groups)
                .filter(g -> ((TrainingProgramGroup) g).trainingPrograms != null)
                .flatMap(g -> Stream.of(((TrainingProgramGroup) g).trainingPrograms))
                // sort by title, then put subscribed programs first
                .sorted(new ComparatorCompat(
                        (Comparator<TrainingProgram>) (a, b) -> a.title.compareTo(b.title)
                ))
                .sortBy(p -> !((TrainingProgram) p).subscribed)
                .map(p -> toItem((TrainingProgram) p))
                .toList();

        return new TrainingProgramListData(items);
    }
}
