/* Part of the stand-in backend (see StubServer): wallet and mine: assets, ledgers, recharge, recharge cards, withdrawals, bank cards, cards, levels, team. */
package stubserver;

final class WalletApi {

    private WalletApi() {
    }

    static void register(StubServer s) {
    }
}
