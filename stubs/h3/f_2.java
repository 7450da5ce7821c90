package h3;

import android.net.Uri;

/**
 * Stands in for the Facebook SDK's link share content under its shrunk name: a link and a quote,
 * made by its builder a_2 (h setContentUrl, p setQuote, n build).
 */
public class f_2 {
  public final Uri contentUrl;
  public final String quote;

  f_2(Uri contentUrl, String quote) {
    this.contentUrl = contentUrl;
    this.quote = quote;
  }

  public static class a_2 {
    private Uri contentUrl;
    private String quote;

    public a_2 h(Uri contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public a_2 p(String quote) {
      this.quote = quote;
      return this;
    }

    public f_2 n() {
      return new f_2(contentUrl, quote);
    }
  }
}
