/*
 * Checks the push notification store built through its DI provider with the payload parser's
 * factory: saving, marking read, listing, counting unread, deleting and clearing, each run
 * blocking on one repository.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quabenex.domain.model.PushNotification;

import java.util.List;

import org.junit.Test;

import parser.PushPayloadParser_Factory;

/** The notification list's store, as the DI graph builds it. */
public class PushNotificationRepositoryTest {

    private static PushNotification push(String id) {
        PushNotification notification = new PushNotification();
        notification.id = id;
        return notification;
    }

    @Test
    public void receivedPushesAreListedNewestFirstAndReadOnesLeaveTheUnreadCount() {
        // get() builds the repository as the graph does, with the payload parser from its own
        // factory.
        PushNotificationRepository repository = PushNotificationRepositoryProvider.create(PushPayloadParser_Factory.create()).get();
        repository.save(push("a")).blockingAwait();
        repository.save(push("b")).blockingAwait();
        // Saving "a" again replaces the first one instead of adding a third and puts it in front:
        // the list below holds two, "a" first.
        repository.save(push("a")).blockingAwait();
        repository.markAsRead("b").blockingAwait();

        List<?> all = (List<?>) repository.getAll().blockingGet();
        assertEquals(2, all.size());
        assertEquals("a", ((PushNotification) all.get(0)).id);
        // Of "a" and "b", only "b" was marked read, leaving one unread.
        assertEquals(1, repository.getUnreadCount().blockingGet());
        assertTrue(((PushNotification) repository.getById("b").blockingGet()).isViewed);

        repository.deleteNotification("a").blockingAwait();
        repository.clear().blockingAwait();
        assertEquals(0, ((List<?>) repository.getAll().blockingGet()).size());
    }
}
