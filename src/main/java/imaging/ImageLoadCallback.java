package imaging;

import com.squareup.picasso.Callback;

/**
 * An image load's outcome, with the failure's cause where there is one (Picasso's callback gives
 * none: its failure arrives here with a null cause).
 */
public interface ImageLoadCallback extends Callback {

    void onError(Exception e);

    @Override
    default void onError() {
        onError(null);
    }
}
