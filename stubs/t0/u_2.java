package t0;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stands in for Picasso's entry point under its shrunk name: c(url) or c(resId) starts a
 * request, whose shrunk setters are recorded and handed on to Picasso 2.5.2's RequestCreator
 * once a target gives the context (k(view)), or for h(callback) the context given to init or
 * seen last.
 */
public final class u_2 {
  private static Context context;

  private u_2() {
  }

  /** Gives the context for requests that have no view (h). */
  public static synchronized void init(Context any) {
    context = any.getApplicationContext();
  }

  /** load(url) */
  public static Request c(String url) {
    return new Request(picasso -> picasso.load(url));
  }

  /** load(resourceId) */
  public static Request c(int resourceId) {
    return new Request(picasso -> picasso.load(resourceId));
  }

  /** A request being built; the shrunk names are RequestCreator's. */
  public static final class Request {
    private final java.util.function.Function<Picasso, RequestCreator> start;
    private final List<UnaryOperator<RequestCreator>> steps = new ArrayList<>();

    Request(java.util.function.Function<Picasso, RequestCreator> start) {
      this.start = start;
    }

    private Request step(UnaryOperator<RequestCreator> step) {
      steps.add(step);
      return this;
    }

    private RequestCreator build(Context ctx) {
      RequestCreator creator = start.apply(Picasso.with(ctx));
      for (UnaryOperator<RequestCreator> step : steps) {
        creator = step.apply(creator);
      }
      return creator;
    }

    /** placeholder */
    public Request o(int resourceId) {
      return step(r -> r.placeholder(resourceId));
    }

    /** error */
    public Request e(int resourceId) {
      return step(r -> r.error(resourceId));
    }

    /** fit */
    public Request i() {
      return step(RequestCreator::fit);
    }

    /** centerCrop */
    public Request a() {
      return step(RequestCreator::centerCrop);
    }

    /** transform */
    public Request r(Transformation transformation) {
      return step(r -> r.transform(transformation));
    }

    /** into(view) */
    public void k(ImageView view) {
      init(view.getContext());
      build(view.getContext()).into(view);
    }

    /** fetch(callback) */
    public void h(L5.b_2 callback) {
      Context ctx;
      synchronized (u_2.class) {
        ctx = context;
      }
      if (ctx == null) {
        callback.b(new IllegalStateException("No context to load the image with"));
        return;
      }
      build(ctx).fetch(callback);
    }
  }
}
