/*
 * Requests rankings through ConnectionManager, passing the body text of the given TextPair; the
 * dialog argument is not kept.
 */
package unnamed;

final class RankingQueryAction implements ActionListener {

    private final TextPair target;

    RankingQueryAction(final RankingDialog dialog, TextPair target) {

        this.target = target;
    }

    public final void execute() {
        ConnectionManager.getInstance().requestRanking(target.body);
    }
}
