package app.flow;

import android.graphics.Bitmap;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import app.usecase.ActionUseCase;
import io.reactivex.Completable;

/**
 * Saves a photo taken on the camera screen through the training data source.
 */
public class PhotoSaveUseCase extends ActionUseCase {
	private final Audio service;

	PhotoSaveUseCase(LinkedAccountsFragmentMembers lAMProvider2, LinkedAccountsComponent onCheckListener, Audio service) {
		super(lAMProvider2, onCheckListener);
		this.service = service;
	}

	@Override protected Completable execute(Object o) {
		return Completable.wrap(service.savePhoto((PhotoPayload) o));
	}

	/** Runs the save off the calling thread. */
	public Completable save(PhotoPayload payload) {
		return run(payload);
	}

	/**
	 * The picture and whether the gallery should scan the saved file.
	 */
	public static class PhotoPayload {
		public final Bitmap bitmap;
		public final boolean shouldScan;

		public PhotoPayload(Bitmap bitmap, boolean shouldScan) {
			this.bitmap = bitmap;
			this.shouldScan = shouldScan;
		}
	}
}
