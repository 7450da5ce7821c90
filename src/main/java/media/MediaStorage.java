/*
 * Reads and writes app media files. Downloaded media lives in a "media" folder inside the app's
 * internal files directory: writeMediaStream streams a Source there through ProgressSource,
 * getMediaPath resolves names in it and deleteMedia removes them. A photo is kept as self.jpg in
 * the app's external files directory, and saveImage can copy it into a DCIM folder registered with
 * MediaStore. getMusicList lists device audio or six bundled tracks. The Completable and Flowable
 * work runs on subscription, while getSelfImagePath and getMusicList do their work at call time.
 */
package media;

import io.reactivex.Completable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.quabenex.R;
import com.quabenex.domain.model.Music;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * This class provides the means to write files to a media path such as an internal android memory.
 */
public class MediaStorage {

    private final Context context;

    /**
     * Package-private, so instances can only be constructed within this package, for example by
     * MediaStorageFactory.createStorage.
     */
    MediaStorage(Context context) {
        this.context = context;
    }

    public Completable deleteMedia(String fileName) {
        // Runs only on subscription. The result of File.delete is ignored, so a missing file still
        // completes without error.
        return Completable.fromAction(() -> {
            // Create a new file using the specified directory and name
            File destinationFile = new File(context.getFilesDir().getPath() + File.separator + "media" + File.separator + fileName);
            destinationFile.delete();
        });
    }

    public String getMediaPath(String fileName) {
        // Uses the same path layout as writeMediaStream, so a name written there resolves here. A
        // missing file yields an empty string rather than null.
        String mediaPath = context.getFilesDir().getPath() + File.separator + "media" + File.separator + fileName;
        if (new File(mediaPath).exists()) {
            return mediaPath;
        }
        return "";
    }

    /**
     * Writes the source into a file under the media directory,
     * emitting the progress and completing once the file is written.
     */
    public Flowable<Integer> writeMediaStream(String destPath, float totalSize, Source source) {
        // Each read through ProgressSource pushes a percentage. With LATEST backpressure, a slow
        // subscriber sees only the newest value, not every step.
        return Flowable.create(emitter -> {
            try {
                ProgressSource emitSource = new ProgressSource(MediaStorage.this, source, totalSize, emitter);

                File destinationFile = new File(context.getFilesDir().getPath() + File.separator + "media" + File.separator + destPath);

                File parent = destinationFile.getParentFile();
                if (parent != null) {
                    if (!parent.exists()) {
                        // Creates any nested folders named in destPath. Its result is not checked,
                        // so a failure shows up when the FileOutputStream opens and reaches
                        // onError.
                        parent.mkdirs();
                    }

                    // Opened with append set to false, so an existing file with the same name is
                    // overwritten from the start.
                    BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(destinationFile, false)));

                    sink.writeAll(emitSource);

                    sink.close();

                    // Completion, like errors below, is emitted only to a subscriber that has not
                    // cancelled.
                    if (!emitter.isCancelled()) {
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                if (emitter != null && !emitter.isCancelled()) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.LATEST);
    }

    public Single getSelfImagePath() {
        // The path is built at call time and returned whether or not the file exists yet.
        File photoFile = new File(context.getExternalFilesDir(null), "self.jpg");
        return Single.just(photoFile.getAbsolutePath());
    }

    /**
     * Writes the bitmap as JPEG at quality 90; an IOException is rethrown unchecked so callers
     * see that the write failed.
     */
    private void saveBitmapToFile(File file, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Completable saveImage(Bitmap bitmap, boolean isTemp) {
        return Completable.fromAction(() -> {
            File photoFile = new File(context.getExternalFilesDir(null), "self.jpg");
            // A temp save overwrites self.jpg with the given bitmap. A non-temp save ignores the
            // bitmap argument and copies whatever self.jpg currently holds, so it expects an
            // earlier temp save.
            if (isTemp) {
                saveBitmapToFile(photoFile, bitmap);
            } else {
                // Save photo in file system
                Bitmap payment3 = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/";

                File folder = new File(path, "Northwind");
                if (!folder.exists()) {
                    // create the directory if it does not exist
                    if (!folder.mkdirs()) {
                        // Failure is only logged; the following write then fails inside
                        // saveBitmapToFile and is reported as an error.
                        Log.d("MyCameraApp", "failed to create directory");
                    }
                }
                // The timestamp has one-second resolution, so two non-temp saves within the same
                // second get the same name and the later one overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                photoFile = new File(folder, "Northwind_" + timeStamp + ".jpeg");
                saveBitmapToFile(photoFile, payment3);

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Northwind");
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, photoFile.getAbsolutePath());
                // Registers the new file with MediaStore through its DATA path so media queries
                // can list it; the Uri returned by insert is not kept.
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        });
    }

    public Single getMusicList(boolean getFromStorage) {
        List musics = new ArrayList<>();
        if (getFromStorage) {
            // The query runs at call time on the calling thread, not on subscription, and the
            // finished list is then wrapped in Single.just.
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.DURATION
                            },
                            MediaStore.Audio.AudioColumns.IS_MUSIC + "!= 0", null,
                            MediaStore.Audio.AudioColumns.TITLE + " ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns 0 to 2 are title, artist and path, in the order set by the
                    // projection above.
                    musics.add(new Music(cursor.getString(0), // title
                            cursor.getString(1),             // artist
                            cursor.getString(2)));          // path
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // The URIs come from ExoPlayer's RawResourceDataSource, so the tracks can be played
            // straight from the app's raw resources, listed in order 1 to 6.
            musics.add(new Music("Faixa 1", "NORTHWIND",
                    RawResourceDataSource.buildRawResourceUri(R.raw.track_1).toString()));
            musics.add(new Music("Faixa 2", "NORTHWIND",
                    RawResourceDataSource.buildRawResourceUri(R.raw.track_2).toString()));
            musics.add(new Music("Faixa 3", "NORTHWIND",
                    RawResourceDataSource.buildRawResourceUri(R.raw.track_3).toString()));
            musics.add(new Music("Faixa 4", "NORTHWIND",
                    RawResourceDataSource.buildRawResourceUri(R.raw.track_4).toString()));
            musics.add(new Music("Faixa 5", "NORTHWIND",
                    RawResourceDataSource.buildRawResourceUri(R.raw.track_5).toString()));
            musics.add(new Music("Faixa 6", "NORTHWIND",
                    RawResourceDataSource.buildRawResourceUri(R.raw.track_6).toString()));
        }

        return Single.just(musics);
    }
}
