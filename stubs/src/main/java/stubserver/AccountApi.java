/* Part of the stand-in backend (see StubServer): account endpoints: codes, register, login, password reset, profile, real-name, logout, cancellation. */
package stubserver;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
    }
}
