/*
 * Runs the custom camera screen: it shows the live preview and the filter list, asks the presenter
 * for the overlay of each tapped filter and shows it in a FilterFragment. On a shutter tap it
 * requests a picture; the callback decodes the bytes, rotates them by EXIF orientation, renders
 * the current overlay's layout to a bitmap, scales that from screen pixels to picture pixels,
 * draws it in the picture's bottom-right corner and hands the result to the presenter. isCapturing
 * blocks repeat taps until a picture arrives or the screen pauses. On every resume, camera
 * permission is checked before the preview starts.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import app.ui.PickerAlertDialog;

import component.api.ComponentProvider;

import app.navigation.ActivityNavigator;

import navigation.Navigator;


import v5.RxView;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.presentation.common.base.BaseFragment;
import com.google.android.cameraview.CameraView;
import com.quabenex.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CameraPreviewFragment extends BaseFragment implements CameraPreviewView,
    ComponentProvider {

  @BindView(R.id.camera_view)
  CameraView mCameraView;
  @BindView(R.id.take_picture_button)
  ImageView mTakePictureButton;
  @BindView(R.id.control_container)
  RelativeLayout mControlContainer;
  @BindView(R.id.camera_filters_recycler_view)
  RecyclerView mRecyclerView;
  CameraPreviewPresenter presenter;
  Navigator permissionManager;

  private CameraPreviewComponent component;
  /**
   * Overlay last delivered by showOverlay; renderInfoBitmap reads its layout before any null
   * check, so a picture can only be composed after the first overlay has arrived.
   */
  private OverlayItem filterItem;
  private CameraPreviewAdapter adapter;
  private boolean isLandscape;
  /**
   * The activity's fragment manager, so FilterFragment goes into the activity's filter container;
   * set in onCreate, so showOverlay relies on onCreate having run.
   */
  private FragmentManager fragmentManager;
  /**
   * Replaced in onCreateView by the FILTER_MODE argument.
   */
  private CameraPreviewActivity.CameraMode filterMode = CameraPreviewActivity.CameraMode.PTO;
  private String featureId;
  /**
   * Set by a shutter tap and cleared by onPictureTaken or onPause; taps in between are ignored.
   */
  private boolean isCapturing = false;

  /**
   * Facing value last read from the camera view; the menu action toggles it between 0 and 1.
   */
  private int facing = 0;
  private final boolean isReady = false;
  /**
   * When a handler is present, onDestroy quits its looper and drops it.
   */
  private Handler handler;
  /**
   * Only onPictureTaken adds behaviour; the two other overrides just defer to the base callback.
   */
  private final CameraView.Callback cameraCallback = new CameraView.Callback() {

    @Override
    public void a(CameraView cameraView) {
      super.a(cameraView);
    }

    @Override
    public void b(CameraView cameraView) {
      super.b(cameraView);
    }

    @Override
    public void onPictureTaken(CameraView cameraView, byte[] bytes) {
      // Cleared before the picture is composed, so a new shutter tap is accepted from here on.
      isCapturing = false;
      Bitmap pictureBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      // rotate the picture according to its EXIF orientation
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // ExifInterface(InputStream) exists from API 24 (N); on older versions the picture is used
        // as decoded, without rotation.
        try {
          ByteArrayInputStream imageInputStream = new ByteArrayInputStream(bytes);
          // A missing tag reads as ORIENTATION_NORMAL, which matches no case and leaves the bitmap
          // as decoded; mirrored orientations are left unchanged too.
          int pictureOrientation = new ExifInterface(imageInputStream)
              .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
          switch (pictureOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
              pictureBitmap = rotateBitmap(pictureBitmap, 90);
              break;
            case ExifInterface.ORIENTATION_ROTATE_180:
              pictureBitmap = rotateBitmap(pictureBitmap, 180);
              break;
            case ExifInterface.ORIENTATION_ROTATE_270:
              pictureBitmap = rotateBitmap(pictureBitmap, 270);
              break;
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      Bitmap filterBitmap = renderInfoBitmap();
      // Screen width in pixels, taken as the width the overlay was sized against.
      float scaleWidth = getDisplayMetrics(getContext()).widthPixels;

      // Determines the width of every pixel
      float pixelWidth = pictureBitmap.getWidth() / scaleWidth;
      // The division is by a float, so the ratio is not truncated; e.g. a 3000 px wide picture on
      // a 1080 px wide screen gives about 2.78, scaling a 300x100 overlay to about 833x277 picture
      // pixels so it covers the same share of the width as on screen.
      float scaledBitmapWidth = filterBitmap.getWidth() * pixelWidth;
      float scaledBitmapHeight = filterBitmap.getHeight() * pixelWidth;
      Bitmap scaledFilterBitmap = scaleBitmap(filterBitmap, scaledBitmapWidth, scaledBitmapHeight);
      Bitmap overlayBitmap = overlayBitmap(pictureBitmap, scaledFilterBitmap);

      // The composed picture goes to the presenter, whose completion leads to onSaveError below.
      if (presenter != null) {
        presenter.savePhoto(new PhotoResult(overlayBitmap, true));
      }
    }
  };

  /**
   * Copies the picture into a new bitmap of the same size and config, then draws the overlay so
   * its bottom-right corner meets the picture's; an overlay larger than the picture gets negative
   * offsets and is clipped at the top and left.
   */
  private Bitmap overlayBitmap(Bitmap thumbnail, Bitmap overlay) {
    Bitmap bmOverlay = Bitmap
        .createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), thumbnail.getConfig());
    Canvas canvas = new Canvas(bmOverlay);
    canvas.drawBitmap(thumbnail, new Matrix(), null);
    canvas.drawBitmap(overlay, canvas.getWidth() - overlay.getWidth(),
        canvas.getHeight() - overlay.getHeight(), null);

    return bmOverlay;
  }

  /**
   * Inflates the current overlay's layout without a parent, fills whichever text views it contains
   * from the overlay's data, lays it out at its natural size and draws it into a transparent
   * ARGB_8888 bitmap. Every known text id is looked up and null-checked, because any given layout
   * may lack some of them.
   */
  private Bitmap renderInfoBitmap() {
    View rootView = LayoutInflater.from(getContext())
        .inflate(filterItem.layoutResId, null);
    TextView textKcal = (TextView) rootView.findViewById(R.id.text_kcal);
    TextView textRun = (TextView) rootView.findViewById(R.id.text_run);
    TextView textRunUnit = (TextView) rootView.findViewById(R.id.text_run_unit);
    TextView textKcalUnit = (TextView) rootView.findViewById(R.id.text_kcal_unit);
    TextView top = (TextView) rootView.findViewById(R.id.top);
    TextView mid = (TextView) rootView.findViewById(R.id.mid);
    TextView bot = (TextView) rootView.findViewById(R.id.bot);
    TextView textChallengeTop = (TextView) rootView.findViewById(R.id.text_challenge_top);
    TextView textChallengeMid = (TextView) rootView.findViewById(R.id.text_challenge_mid);
    TextView textChallengeBot = (TextView) rootView.findViewById(R.id.text_challenge_bot);

    // KCAL reads feedbackInfo; CHALLENGE_INFO and PDT_INFO fill the same challenge text views from
    // their own info objects; any other type, or an info type whose info object is null, falls
    // through to the primary and secondary texts.
    if (filterItem != null && filterItem.type == OverlayType.KCAL) {
      if (top != null) {
        top.setText(filterItem.feedbackInfo.duration);
      }
      if (mid != null) {
        mid.setText(filterItem.feedbackInfo.calories);
      }
      if (bot != null) {
        bot.setText(filterItem.feedbackInfo.load);
      }
    } else if (filterItem != null && filterItem.type == OverlayType.CHALLENGE_INFO
        && filterItem.challengeInfo != null) {
      ChallengeInfo challengeInfo = filterItem.challengeInfo;
      if (textChallengeTop != null) {
        textChallengeTop.setText(challengeInfo.duration);
      }
      if (textChallengeMid != null) {
        textChallengeMid.setText(filterItem.challengeInfo.kcal);
      }
      if (textChallengeBot != null) {
        textChallengeBot.setText(filterItem.challengeInfo.days);
      }
    } else if (filterItem != null && filterItem.type == OverlayType.PDT_INFO
        && filterItem.programInfo != null) {
      ProgramInfo programInfo = filterItem.programInfo;
      if (textChallengeTop != null) {
        textChallengeTop.setText(programInfo.duration);
      }
      if (textChallengeMid != null) {
        textChallengeMid.setText(filterItem.programInfo.kcal);
      }
      if (textChallengeBot != null) {
        textChallengeBot.setText(filterItem.programInfo.days);
      }
    } else if (filterItem != null) {
      // The kcal and run views get the same primary text, and both unit views the same secondary
      // text.
      if (textKcal != null) {
        textKcal.setText(filterItem.text.primary);
      }
      if (textRun != null) {
        textRun.setText(filterItem.text.primary);
      }
      if (textRunUnit != null) {
        textRunUnit.setText(filterItem.text.secondary);
      }
      if (textKcalUnit != null) {
        textKcalUnit.setText(filterItem.text.secondary);
      }
    }
    // UNSPECIFIED specs let the view take its own wrap-content size, since no parent constrains
    // it.
    rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
    Bitmap bitmap = Bitmap
        .createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888);
    // After layout at the measured size, getWidth and getHeight equal the measured size, so this
    // copy has the same dimensions as bitmap.
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, rootView.getWidth(), rootView.getHeight(),
        false);
    Canvas canvas = new Canvas(scaledBitmap);
    // Clearing to transparent keeps any area the layout does not paint see-through when drawn over
    // the photo.
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    rootView.draw(canvas);
    return scaledBitmap;
  }

  /**
   * Reads the default display's metrics; onPictureTaken uses widthPixels as the screen width.
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    WindowManager windowManager = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    return outMetrics;
  }

  /**
   * Must run after view binding and after filterMode and featureId are read, since the adapter
   * takes the mode and every overlay request carries the feature id. Requests HASHTAG as the first
   * overlay, then the tapped overlay on each filter click.
   */
  private void setupContent() {
    adapter = new CameraPreviewAdapter(getContext(), filterMode);
    mRecyclerView.setAdapter(adapter);
    if (presenter != null) {
      presenter.loadOverlay(new OverlayRequest(OverlayType.HASHTAG, featureId));
    }
    adapter.getClickSubject()
        .subscribe(overlayType -> {
          if (presenter != null) {
            presenter.loadOverlay(new OverlayRequest((OverlayType) overlayType, featureId));
          }
        });
    RxView.clicks(mTakePictureButton)
        .subscribe(o -> {
          // Only one capture at a time; the loading shown here is hidden by onSaveError or
          // onPause.
          if (!isCapturing) {
            isCapturing = true;
            mCameraView.f();
            showLoading();
          }
        });
    if (mCameraView != null) {
      mCameraView.a(cameraCallback);
    }
  }

  /**
   * Passes the activity's extras through as arguments; onCreateView reads FILTER_MODE and
   * FEATURE_ID_KEY from them.
   */
  public static CameraPreviewFragment newInstance(Bundle extras) {
    CameraPreviewFragment fragment = new CameraPreviewFragment();
    fragment.setArguments(extras);
    return fragment;
  }

  /**
   * Rotates with a matrix, and createBitmap returns a new bitmap sized to the rotated bounds: a
   * 4000x3000 source at 90 gives 3000x4000. Filtering is on, so the resampling is smoothed.
   */
  public static Bitmap rotateBitmap(Bitmap source, int angle) {
    int w = source.getWidth();
    int h = source.getHeight();
    Matrix mtx = new Matrix();
    mtx.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
  }

  /**
   * Despite its name, the presenter calls this when the save completes (a failed save only
   * hides the loading and shows a message), so the saved picture opens for sharing.
   */
  @Override
  public void onSaveError() {
    hideLoading();
    ActivityNavigator.openShareUserImage(getContext());
  }

  /**
   * Built on the first call and cached, so the injection in onCreate and any later caller share
   * one component, built from this fragment, its activity and the app component.
   */
  @Override
  public CameraPreviewComponent getComponent() {
    if (component == null) {
      component = DaggerCameraPreviewComponent.builder()
          .module(new CameraPreviewModule(this, getActivity()))
          .appComponent(getAppComponent())
          .build();
    }
    return component;
  }

  /**
   * The int casts truncate the float bounds, so 833.3 becomes 833; filtering is off, so pixels are
   * sampled without smoothing.
   */
  public Bitmap scaleBitmap(Bitmap source, float boundX, float boundY) {
    return Bitmap.createScaledBitmap(source, (int) boundX, (int) boundY, false);
  }

  /**
   * Stores the overlay for the next picture, places a new FilterFragment carrying it in the filter
   * container with a fade, and redraws the list so the tapped item shows as selected.
   */
  @Override
  public void showOverlay(OverlayItem overlayItem) {
    this.filterItem = overlayItem;
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(
        R.anim.fade_in,
        R.anim.fade_out);
    Bundle filterArgs = new Bundle();
    filterArgs.putParcelable("FILTER_TYPE_ID", overlayItem);
    FilterFragment fragment = FilterFragment.newInstance(filterArgs);
    transaction.replace(R.id.filter_container, fragment);
    // Allowing state loss lets an overlay that arrives after the activity saved its state still
    // replace the fragment; that change is then not part of the saved state.
    transaction.commitAllowingStateLoss();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs here, before onCreateView calls setupContent.
    getComponent().inject(this);
    fragmentManager = getActivity().getSupportFragmentManager();
    // Taken from the isTablet resource, the same flag the activity uses to lock tablets to
    // landscape.
    isLandscape = getContext().getResources().getBoolean(R.bool.isTablet);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_camera_preview, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_camera_preview, container, false);
    ButterKnife.bind(this, root);
    setupActionBar();
    showHomeAsUp();
    setToolbarAlpha(0);
    configureTransparentToolbar();
    setHasOptionsMenu(true);

    // FILTER_MODE must be present, because the adapter built in setupContent switches on this
    // value.
    filterMode = (CameraPreviewActivity.CameraMode) getArguments()
        .getSerializable("FILTER_MODE");
    // A missing feature id becomes an empty string rather than null.
    featureId = getArguments().getString("FEATURE_ID_KEY", "");
    setupContent();

    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // quitSafely lets messages that are already due run, then stops the looper.
      handler.getLooper()
          .quitSafely();
      handler = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_switch_camera) {
      if (mCameraView != null) {
        facing = mCameraView.getFacing();
        // Toggles between 1 and 0; any facing value other than 1 switches to 1.
        mCameraView.setFacing(facing == 1 ? 0 : 1);
      }
    }
    // The base result is returned even when the switch action was handled here.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    if (mCameraView != null) {
      mCameraView.e();
    }
    // A picture still being taken is lost with the stopped camera; the shutter works again on
    // return, where onResume starts the camera.
    if (isCapturing) {
      isCapturing = false;
      hideLoading();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume. When the event's b flag is set, the camera view is restarted if c() is
    // false and facing is read again; otherwise a false c flag shows a dialog leading to the
    // settings screen, and a true one finishes the activity.
    permissionManager.n(Manifest.permission.CAMERA)
        .subscribe(permissionEvent -> {
          M5.a_2 permission = (M5.a_2) permissionEvent;
          if (permission.b) {
            if (!mCameraView.c()) {
              mCameraView.e();
              mCameraView.d();
              facing = mCameraView.getFacing();
            }
          } else {
            if (!permission.c) {
              new PickerAlertDialog.Builder(getContext(), R.style.AlertDialog_Purchase)
                  .setMessage(getString(R.string.camera_permission_denied_settings))
                  .setNegativeButtonText(getString(R.string.action_cancel).toUpperCase(),
                      (dialog, id) -> dialog.dismiss())
                  .setPositiveButtonText(getString(R.string.music_player_open_settings).toUpperCase(),
                      (dialogInterface, i) -> {
                        // Opens this app's details page in system settings, identified by a
                        // package URI of the app's package name.
                        Intent intent = new Intent();
                        intent.setAction(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                      })
                  .show();
            } else {
              getActivity().finish();
            }
          }
        });
  }
}
