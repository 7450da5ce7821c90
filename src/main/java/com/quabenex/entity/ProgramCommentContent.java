package com.quabenex.entity;

import android.content.Context;

import com.quabenex.infrastructure.Utilities;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * One testimonial about a program: author, city, photo and text.
 */
public class ProgramCommentContent implements Serializable {

    private static final long serialVersionUID = -7376023888102248789L;

    public String pictureUrl;

    public String name;

    public String city;

    public String comment;

    /**
     * Transform the {@link java.util.List<GenericContent>} argument parameter<br>
     * into {@link List<ProgramCommentContent>}
     *
     * @param context {@link Context} of operation
     * @param content {@link GenericContent} downloaded from service
     * @return {@link List<ProgramCommentContent>}
     * @throws IllegalArgumentException if the testimonials content is malformed
     */
    public static List<ProgramCommentContent> parseProgramContent(Context context, List<GenericContent> content) throws ParseException {

        // Create a parsing error to throw in case of some inconsistency in parsing.
        IllegalArgumentException parseException = new IllegalArgumentException("Error parsing GenericContent. It was not possible to create FreeClassesComtent from GenericContent.");

        // Null content gives an empty list; content without a PROGRAM_TESTIMONIALS entry also
        // gives an empty list.
        List<ProgramCommentContent> listProgramComments = new ArrayList<ProgramCommentContent>();

        // Check if there's an valid object of GenericContent
        if (content != null) {

            // Creates an iterator for GenericContent
            for (GenericContent genericContent : content) {

                // Only entries tagged PROGRAM_TESTIMONIALS are read, and testimonials from several
                // such entries are merged into one list.
                if ("PROGRAM_TESTIMONIALS".equals(genericContent.tag)) {

                    List<GenericContent.PublishedItem> programComments = genericContent.published.children;
                    // A testimonials entry with no children fails the whole parse instead of being
                    // skipped.
                    if (programComments != null && !programComments.isEmpty()) {

                        for (GenericContent.PublishedItem programComment : programComments) {

                            ProgramCommentContent programCommentItem = new ProgramCommentContent();

                            // Expects the nesting: comment, then name, then city, then one more
                            // level whose children are the image variants; a missing level throws
                            // IndexOutOfBoundsException or NullPointerException rather than the
                            // parse error.
                            List<GenericContent.PublishedItem> childrenImage = programComment.children.get(0).children.get(0).children.get(0).children;

                            // A testimonial with no image variants fails the whole parse,
                            // discarding the testimonials already read.
                            if (childrenImage != null && !childrenImage.isEmpty()) {
                                programCommentItem.comment = programComment.text;
                                programCommentItem.name = programComment.children.get(0).text;
                                programCommentItem.city = programComment.children.get(0).children.get(0).text;
                                programCommentItem.pictureUrl = Utilities.UrlUtils.getAppropriateImageUrl(context, childrenImage);

                                listProgramComments.add(programCommentItem);

                            } else throw parseException;
                        }
                    } else throw parseException;
                }

            }

        }


        return listProgramComments;
    }

}
