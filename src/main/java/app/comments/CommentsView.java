/*
 * Adds events(), the stream of program ids that starts loading.
 */
package app.comments;

import io.reactivex.Observable;

public interface CommentsView extends com.quabenex.presentation.common.ui.comments.CommentsView {

    Observable<String> events();

}
