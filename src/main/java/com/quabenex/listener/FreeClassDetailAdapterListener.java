/*
 * Declares click callbacks for a class detail list: download, comment, favorite, see more, and
 * like, report and reply, which also receive an item index and ids.
 */
package com.quabenex.listener;

public interface FreeClassDetailAdapterListener {

    void onDownloadClick();

    void onAddCommentaryClick();

    void onLikeClick( int index, int type, Long aid, Long bid );

    void onFavoriteClick();

    void onReportClick( int index, int type, boolean own, Long aid, Long bid );

    void onSeeMoreClick( Long id );

    void onReplyClick( int index, Long parentId, Long threadId );

}
