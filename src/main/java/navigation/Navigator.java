package navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailActivity;

/** The screens' runtime-permission helper: the shrunk M5.b_2, made for a fragment. */
public class Navigator extends M5.b_2 {
  public Navigator(Fragment fragment) {
    super(fragment);
  }

  /** Opens the ranking detail of the friend with the given id. */
  public static void navigateToRankingDetail(Context context, int friendId) {
    context.startActivity(ChallengeRankingDetailActivity.createIntent(context, friendId));
  }
}
