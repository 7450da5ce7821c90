package callbacks;

import listeners.ClassSchemaUpdates;

/**
 * Actions of a free class's detail header (download or delete it, favorite, comment, like, older
 * comments), besides the comment-row actions.
 */
public interface ClassDetailCallbacks extends ClassSchemaUpdates {

    void onActionClick();

    void onPremiumActionClick();

    void onFavoriteClick();

    void onFooterClick();

    void onLikeClick();

    void onLoadMoreClick(Long lastTimestamp);
}
