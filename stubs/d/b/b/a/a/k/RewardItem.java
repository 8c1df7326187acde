// Stand-in for the Google Mobile Ads SDK class RewardItem: the reward a user earned (no members are
// read).
package d.b.b.a.a.k;

public class RewardItem {
}
